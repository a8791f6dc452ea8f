/*
 * Reopens the launcher page only when the refreshed app is the one currently shown in the
 * container's web view; otherwise it does nothing.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappLauncherLogic
import us.zoom.proguard.ZappManager

internal class ZappLauncherComponentOnRefreshAppClosure(
    private val appId: String,
    private val component: ZappLauncherComponent
) : Function2<ZappLauncherLogic, ZappManager, Unit> {
    override fun invoke(logic: ZappLauncherLogic, manager: ZappManager) {
        // With no container or web view the right side is null, which never equals the non-null
        // appId, so nothing happens.
        if (appId == manager.containerLayout()?.zappWebView?.currentAppId()) {
            component.openLauncherPageFromCallback()
        }
    }
}
