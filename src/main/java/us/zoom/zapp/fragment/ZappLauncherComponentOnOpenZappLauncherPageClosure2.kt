/*
 * Creates a web view for the app's home URL and stores it in the shared atomic reference. The
 * caller reads the created view from that reference after this callback runs.
 */
package us.zoom.zapp.fragment

import java.util.concurrent.atomic.AtomicReference
import us.zoom.proguard.ZappApp
import us.zoom.proguard.ZappLauncherLogic
import us.zoom.proguard.ZappManager
import us.zoom.zapp.protos.ZappProtos

internal class ZappLauncherComponentOnOpenZappLauncherPageClosure2(
    private val zappWebview: AtomicReference<ZappApp?>,
    private  val zappContext: ZappProtos.ZappContext,
) : Function2<ZappLauncherLogic, ZappManager, Unit> {
    override fun invoke(logic: ZappLauncherLogic, manager: ZappManager) {
        // Replaces whatever the reference held before this call.
        zappWebview.set(
            manager.createWebView(
                zappContext.appId,
                zappContext.homeUrl,
                zappContext.httpsHeadersMap,
                logic,
            )
        )
    }
}
