package us.zoom.proguard

/** The meeting SDK's video controller, as the controls container hands it out. */
interface VideoCtrlApi
