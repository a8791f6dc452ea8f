/*
 * Captures an app id, a redirect URL and HTTPS headers. A later call with the launch logic and
 * manager then loads that URL for the app through ZappLaunchLogic.loadUrl.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.ZappLaunchLogic
import us.zoom.proguard.ZappManager

internal class ZappAppComponentLoadVerifiedUrlClosure(
    private val appId: String,
    private val redirectUrl: String,
    private val httpsHeadersMap: Map<String, String>
) : (ZappLaunchLogic, ZappManager) -> Unit {
    override fun invoke(zappLaunchLogic: ZappLaunchLogic, zappManager: ZappManager) {
        zappLaunchLogic.loadUrl(
            zappManager,
            1,
            appId,
            redirectUrl,
            httpsHeadersMap
        )
    }
}
