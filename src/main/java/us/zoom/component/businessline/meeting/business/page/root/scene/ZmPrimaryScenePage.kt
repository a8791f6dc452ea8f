/*
 * Shows a scene page whose visible child page follows a route held by a SceneController, using a
 * Compose navigation graph. The constructor registers one child page under a fixed route.
 * renderMainPage builds the graph, starting at the controller's current route. An effect navigates
 * whenever the controller's route flow emits a route other than the one shown. A destination
 * listener writes each shown route back to the controller and switches to the matching child page.
 */
package us.zoom.component.businessline.meeting.business.page.root.scene

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.Logger
import us.zoom.proguard.PageHost
import us.zoom.proguard.SceneController
import us.zoom.proguard.SpeakerSubscenePageFactory

class ZmPrimaryScenePage(
    private val controller: SceneController,
    host: PageHost,
    parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmPrimaryScenePage"
        private val PRIMARY_ROUTE = "primary_subscene_speaker"
        fun getRoute() = PRIMARY_ROUTE
    }
    /**
     * Child pages are looked up by route when rendering and when the destination changes, so they
     * are registered here before any rendering.
     */
    init {
        childPages = mutableMapOf<String, ZmAbsComposePage>().apply {
            put(
                getRoute(),
                SpeakerSubscenePageFactory.create(
                    host,
                    this@ZmPrimaryScenePage,
                )
            )
        }
    }

    @Composable
    override fun renderMainPage() {
        super.renderMainPage()

        val navController = rememberNavController()
        // The start route is read once and remembered, so later controller changes arrive through
        // the effect below rather than by rebuilding the graph.
        NavHost(
            navController = navController,
            startDestination = remember { controller.currentRouteFlow().value },
        ) {
            composable(
                route = getRoute(),
            ) {
                childPages?.get(getRoute())?.renderMainPage()
            }
        }

        // Keep the navigation stack in step with the controller's current route.
        LaunchedEffect(true) {
            controller.currentRouteFlow().collect {
                val route = navController.currentDestination?.route
                if (route != it) {
                    // The child page being left is cleared before navigating to the new route.
                    childPages?.get(route)?.clear()
                    navController.navigate(it)
                }
            }
        }

        DisposableEffect(navController) {
            val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
                Logger.log(TAG, "onDestinationChanged called, route=${destination.route}")
                // Echoes the shown route back to the controller, so a later emission of that same
                // route fails the check above and triggers no navigation.
                controller.setCurrentRoute(destination.route)
                switchPage(childPages?.get(destination.route))
            }
            navController.addOnDestinationChangedListener(listener)

            onDispose {
                // When this leaves composition, the controller's route is reset to null and the
                // listener is detached.
                controller.setCurrentRoute(null)
                navController.removeOnDestinationChangedListener(listener)
            }
        }
    }
}
