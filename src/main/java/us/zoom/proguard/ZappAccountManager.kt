package us.zoom.proguard

// What the Zoom Apps module does about the signed-in account (AbsZappServiceImpl): each process's service supplies one.
interface ZappAccountManager {
    fun handleLoginSuccess()

    fun handleLogout()
}
