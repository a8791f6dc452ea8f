/*
 * Keeps the page in step with navigation: each destination change is logged, its route becomes the
 * controller's active tab, and the child page for that route is shown.
 */
package us.zoom.feature.videoeffects.ui

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import us.zoom.proguard.Logger

class DestinationListener internal constructor(
    private val page: ZmVideoEffectsPage
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        Logger.log("ZmVideoEffectsPage", "onDestinationChanged called, route=${destination.route}")
        page.controller.setActiveTabId(destination.route)
        // An unknown route, or a null map, passes null to the page.
        page.showChildPage(page.getChildPageMap()?.get(destination.route))
    }
}
