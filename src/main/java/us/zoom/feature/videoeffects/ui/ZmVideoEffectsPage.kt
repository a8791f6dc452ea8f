/*
 * Hosts the video effects screen. It builds one child page per route when constructed, renders the
 * matching child inside a navigation host under a dark theme, and then draws the bottom sheet and
 * dialog layers. Route changes from the controller's flow drive navigation, and
 * DestinationListener reads the same child page map to show the matching child.
 */
package us.zoom.feature.videoeffects.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.feature.videoeffects.data.ZmVideoEffectsServiceImpl
import us.zoom.feature.videoeffects.ui.avatar.create.ZmCreateAvatarPage
import us.zoom.prism.compose.theme.ZMPrismFlavor
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.proguard.PageHost

class ZmVideoEffectsPage(
    internal val controller: ZmVideoEffectsPageController,
    private val host: PageHost,
    private val parentPage: ZmAbsComposePage?
) : ZmAbsComposePage(controller, host, parentPage) {

    companion object {
        private const val TAG = "ZmVideoEffectsPage"
    }

    init {
        // Keys come from the same getRoute() values used as graph routes below, so route lookups
        // here, in the graph and in the listener all find the same page objects.
        val childPages = mutableMapOf<String, ZmAbsComposePage>()
        childPages[ZmVideoEffectsHomePage.getRoute()] = ZmVideoEffectsHomePage(
            ZmVideoEffectsServiceImpl.getInstance().videoEffectsDiContainer.getHomeController(),
            host,
            this
        )
        childPages[ZmCreateAvatarPage.getRoute()] = ZmCreateAvatarPage(
            ZmVideoEffectsServiceImpl.getInstance().videoEffectsDiContainer.getCreateAvatarPageController(),
            host,
            this
        )
        this@ZmVideoEffectsPage.childPages = childPages
    }

    // Gives the destination listener access to the inherited child page members.
    internal fun getChildPageMap() = childPages

    /**
     * Null is accepted and is what an unmatched route produces.
     */
    internal fun showChildPage(page: ZmAbsComposePage?) {
        childPage = page
    }

    @Composable
    private fun dialogLayer() {
        val dialogState by controller.veGlobalState.getDialogFlow().collectAsStateWithLifecycle()
        dialogState.getPage()?.renderMainPage()
    }

    @Composable
    private fun bottomSheetLayer() {
        val bottomSheetState by controller.veGlobalState.getBottomSheetFlow().collectAsStateWithLifecycle()
        bottomSheetState.getPage()?.renderMainPage()
    }

    @Composable
    override fun renderMainPage() {
        super.renderMainPage()

        val navController = rememberNavController()
        // Read once and remembered, so later flow values never move the start destination and
        // reach navigation only through the collector below.
        val startRoute = remember { controller.stateFlow.value }
        ZMPrismTheme(ZMPrismFlavor.Dark) {
            NavHost(
                navController = navController,
                startDestination = startRoute
            ) {
                composable(route = ZmVideoEffectsHomePage.getRoute()) {
                    childPages?.get(ZmVideoEffectsHomePage.getRoute())
                        ?.renderMainPage()
                }
                composable(route = ZmCreateAvatarPage.getRoute()) {
                    childPages?.get(ZmCreateAvatarPage.getRoute())
                        ?.renderMainPage()
                }
            }
            bottomSheetLayer()
            dialogLayer()
        }
        LaunchedEffect(true) {
            controller.stateFlow.collect { route ->
                val currentRoute = navController.currentDestination?.route
                // The state flow first emits its current value, which equals the remembered start
                // route, so no navigation happens until the route actually changes.
                if (currentRoute != route) {
                    // The page being left is cleared before navigating, and a missing current
                    // destination or unknown route clears nothing.
                    childPages?.get(currentRoute)?.clear()
                    navController.navigate(route)
                }
            }
        }

        DisposableEffect(navController, ZmVideoEffectsPageMainPageClosure3(navController, this))
    }
}
