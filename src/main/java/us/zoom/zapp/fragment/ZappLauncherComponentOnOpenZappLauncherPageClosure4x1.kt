/*
 * Works like the home-page variant, but the web view is created for a URI supplied by the caller
 * instead of the context's home URL. The result goes into the shared atomic reference for the
 * caller to read.
 */
package us.zoom.zapp.fragment

import android.net.Uri
import java.util.concurrent.atomic.AtomicReference
import us.zoom.proguard.ZappApp
import us.zoom.proguard.ZappLauncherLogic
import us.zoom.proguard.ZappManager
import us.zoom.zapp.protos.ZappProtos

internal class ZappLauncherComponentOnOpenZappLauncherPageClosure4x1(
    private val zappWebview: AtomicReference<ZappApp?>,
    private val zappContext: ZappProtos.ZappContext,
    private val uri: Uri,
) : Function2<ZappLauncherLogic, ZappManager, Unit> {
    override fun invoke(logic: ZappLauncherLogic, manager: ZappManager) {
        // The app ID and HTTPS headers still come from the context; only the address comes from
        // uri.
        zappWebview.set(
            manager.createWebView(
                zappContext.appId,
                uri.toString(),
                zappContext.httpsHeadersMap,
                logic,
            )
        )
    }
}
