/*
 * Opens an app by id for the component. It tries the launch logic's cache first and otherwise
 * hands the open to the UI view model. A cache hit restores the app in place, and a miss passes
 * the component's open parameters.
 */
package us.zoom.zapp.fragment

import us.zoom.proguard.Logger2
import us.zoom.proguard.ZappLaunchLogic
import us.zoom.proguard.ZappManager

internal class ZappAppComponentOpenAppByAppIdClosure(
    private val appId: String,
    private val component: ZappAppComponent,
    private val homeUrl: String?
) : (ZappLaunchLogic, ZappManager) -> Unit {
    override fun invoke(zappLaunchLogic: ZappLaunchLogic, zappManager: ZappManager) {
        // When openFromCache returns true, the UI view model is never asked to open the app.
        if (zappLaunchLogic.openFromCache(zappManager, appId)) {
            Logger2.e("ZappAppComponent", "Open opened zapp from cache.")
            (component.getFragment() as ZappAppFragment).requestTitleFocus()
            component.getCommonZapp()?.triggerJsEventOnRunningContextChange(appId)
            component.onOpenedFromCache()
            component.getHandler().removeCallbacks(component.getRunnable())
        } else {
            // not in the cache: let the UI view model open it
            val openParams = component.getOpenParams()
            // A null homeUrl skips this step. Otherwise the home URL is set before openApp is
            // called.
            homeUrl?.let { component.getUIViewModel()?.setHomeUrl(appId, it) }
            component.getUIViewModel()?.openApp(appId, openParams)
        }
    }
}
