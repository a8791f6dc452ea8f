package us.zoom.proguard

/** The native side of a meeting user, as the user controller hands it out. */
interface UserSource
