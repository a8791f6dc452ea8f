/*
 * Forwards the login-success and logout callbacks to an account manager that each concrete
 * subclass must supply.
 */
package us.zoom.zapp

import us.zoom.module.api.zapp.IZmZappService
import us.zoom.proguard.ZappAccountManager

abstract class AbsZappServiceImpl : IZmZappService {
    abstract val accountManager: ZappAccountManager

    override fun onLoginSuccess() {
        accountManager.handleLoginSuccess()
    }

    override fun onLogout() {
        accountManager.handleLogout()
    }
}
