package us.zoom.proguard

/** The meeting SDK's user controller: the natives for one user and for the user list. */
interface UserController {
    val userNative: UserSource

    val userListNative: UserListSource
}
