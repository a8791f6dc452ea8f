package us.zoom.proguard

/** The meeting SDK's native for one user of the meeting. */
class UserNativeImpl : UserSource
