package us.zoom.proguard

/**
 * An intent sent to the share source view model: a change of the share source's status, a control of the share
 * source, or a refresh of what is displayed.
 */
interface ShareSourceIntent
