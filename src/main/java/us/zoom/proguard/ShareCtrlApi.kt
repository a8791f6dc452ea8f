package us.zoom.proguard

/** The meeting SDK's share controller, as the controls container hands it out. */
interface ShareCtrlApi
