package us.zoom.proguard

/**
 * The settings class of the starred messages list.
 */
class BookmarkConfig
