/*
 * Holds one app id, and when invoked asks the manager to refresh that app.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappLaunchLogic
import us.zoom.proguard.ZappManager

internal class ZappAppComponentOnRefreshAppClosure(
    private val appId: String
) : (ZappLaunchLogic, ZappManager) -> Unit {
    override fun invoke(zappLaunchLogic: ZappLaunchLogic, zappManager: ZappManager) {
        // If the manager knows no app with this id, getApp yields null and nothing is refreshed.
        zappManager.getApp(appId)?.refresh()
    }
}
