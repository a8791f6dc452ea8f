package us.zoom.proguard

/** The user controller's native side of the meeting's user list. */
class UserListNativeImpl : UserListSource
