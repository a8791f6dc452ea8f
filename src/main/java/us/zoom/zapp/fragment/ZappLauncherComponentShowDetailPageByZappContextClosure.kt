/*
 * Opens the given launcher's home URL as an app page through the launcher logic, using the
 * supplied header map.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappLauncherLogic
import us.zoom.proguard.ZappManager

internal class ZappLauncherComponentShowDetailPageByZappContextClosure(
    private val launcherId: String,
    private val homeUrl: String,
    private val httpHeaders: HashMap<String, String>
) : Function2<ZappLauncherLogic, ZappManager, Unit> {
    override fun invoke(logic: ZappLauncherLogic, manager: ZappManager) {
        logic.openAppPage(
            manager,
            0,
            launcherId,
            homeUrl,
            httpHeaders,
        )
    }
}
