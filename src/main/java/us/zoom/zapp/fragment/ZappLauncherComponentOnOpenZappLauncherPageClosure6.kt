/*
 * Opens an app page through the launcher logic for a given URL and header map, instead of creating
 * a web view directly.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappLauncherLogic
import us.zoom.proguard.ZappManager
import us.zoom.zapp.protos.ZappProtos

internal class ZappLauncherComponentOnOpenZappLauncherPageClosure6(
    private val zappContext: ZappProtos.ZappContext,
    private val url: String,
    private val httpHeaders: HashMap<String, String>
) : Function2<ZappLauncherLogic, ZappManager, Unit> {
    override fun invoke(logic: ZappLauncherLogic, manager: ZappManager) {
        // Only the app ID comes from the context; the URL and headers are the constructor values.
        logic.openAppPage(
            manager,
            0,
            zappContext.appId,
            url,
            httpHeaders
        )
    }
}
