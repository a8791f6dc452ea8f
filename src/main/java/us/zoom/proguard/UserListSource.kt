package us.zoom.proguard

/** The native side of the meeting's user list, as the user controller hands it out. */
interface UserListSource
