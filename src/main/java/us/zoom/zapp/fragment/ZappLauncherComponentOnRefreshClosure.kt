/*
 * Handles a refresh by comparing the launcher ID with the web view's current URL after dropping
 * query and fragment from both. If they name the same page, the launcher page is reopened.
 * Otherwise the current URL is opened again through the launcher logic, with the context's HTTPS
 * headers.
 */
package us.zoom.zapp.fragment

import android.net.Uri
import us.zoom.proguard.ZappLauncherLogic
import us.zoom.proguard.ZappManager
import us.zoom.zapp.protos.ZappProtos

internal class ZappLauncherComponentOnRefreshClosure(
    private val launcherId: String,
    private val component: ZappLauncherComponent,
    private val launcherContext: ZappProtos.ZappContext
) : Function2<ZappLauncherLogic, ZappManager, Unit> {
    override fun invoke(logic: ZappLauncherLogic, manager: ZappManager) {
        val parsedLauncherId = Uri.parse(launcherId)
        val simpleLauncherId = Uri.Builder().scheme(parsedLauncherId.scheme)
            .authority(parsedLauncherId.authority).path(parsedLauncherId.path)
            .build().toString()
        val launcherComp = manager.containerLayout()
        // Nothing happens when there is no container, web view or current URL.
        launcherComp?.zappWebView?.currentUrl()?.let {
            val parsedCurUrlId = Uri.parse(it)
            val simpleCurUrlId = Uri.Builder().scheme(parsedCurUrlId.scheme).authority(
                parsedCurUrlId.authority
            ).path(parsedCurUrlId.path)
                .build().toString()
            // Same page ignoring query and fragment: reopen the launcher, otherwise reload the current url
            if (simpleCurUrlId == simpleLauncherId) {
                component.openLauncherPageFromCallback()
            } else {
                // Passes the full current URL, query included, and uses launcherId as the app
                // identifier.
                logic.openApp(
                    manager,
                    launcherId,
                    parsedCurUrlId.toString(),
                    launcherContext.httpsHeadersMap

                )
            }
        }
    }
}
