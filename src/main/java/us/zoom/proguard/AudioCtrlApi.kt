package us.zoom.proguard

/** The meeting SDK's audio controller, as the controls container hands it out. */
interface AudioCtrlApi
