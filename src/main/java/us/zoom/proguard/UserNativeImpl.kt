package us.zoom.proguard

/** The user controller's native side of a meeting user. */
class UserNativeImpl : UserSource
