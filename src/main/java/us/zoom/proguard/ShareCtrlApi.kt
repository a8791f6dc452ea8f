package us.zoom.proguard

/** The meeting SDK's share controller. */
interface ShareCtrlApi
