package us.zoom.proguard

/** The meeting SDK's native for the meeting's user list. */
class UserListNativeImpl : UserListSource
