/*
 * Hosts the meeting's root navigation, which switches between a blank child page and the meeting
 * scene child page. The controller's state flow supplies the route to show. The page collects that
 * flow, clears the outgoing child and prepares the incoming one before navigating. A destination
 * listener then records the active child page and passes the route to the controller as its title.
 * Both child pages are built once, at construction, and are looked up by their route strings.
 */
package us.zoom.component.businessline.meeting.business.page.root

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import us.zoom.component.businessline.meeting.api.IZmMeetingState
import us.zoom.component.businessline.meeting.business.controller.root.ZmMeetingRootPageController
import us.zoom.component.businessline.meeting.business.page.ZmBlankPage
import us.zoom.component.businessline.meeting.business.page.root.scene.ZmMeetingScenePage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingHost
import us.zoom.proguard.PageHost

class ZmMeetingRootPage(
    private val rootController: ZmMeetingRootPageController,
    rootHost: PageHost,
    rootParentPage: ZmAbsComposePage?
) : ZmAbsComposePage(rootController, rootHost, rootParentPage) {

    companion object {

        private const val TAG = "ZmMeetingRootPage"

        private const val BLANK_ROUTE = "meeting_root_blank"

        private const val SCENE_ROUTE = "meeting_root_scene"

        val blankRoute
            get() = BLANK_ROUTE

        val sceneRoute
            get() = SCENE_ROUTE

        /** The route the root starts on: the scenes once the meeting is ready, the blank page before. */
        fun initialRoute(): String =
            if (MeetingHost.meetingComponents().lifecycleMgr.getState() >= IZmMeetingState.Ready) sceneRoute else blankRoute

        /**
         * Always the scene route, whatever the meeting state.
         */
        fun connectedRoute(): String = sceneRoute

    }

    init {
        // Setup child pages.
        childPages = mutableMapOf<String, ZmAbsComposePage>().apply {
            this[BLANK_ROUTE] = ZmBlankPage(MeetingHost.instance.pageDependencies().blankPageController(), rootHost, this@ZmMeetingRootPage)
            this[SCENE_ROUTE] = ZmMeetingScenePage(MeetingHost.instance.pageDependencies().sceneDependencies(), rootHost, this@ZmMeetingRootPage)
        }
    }

    @Composable
    override fun MainPage() {
        super.MainPage()
        val navController = rememberNavController()

        // Read once, at first composition; later state changes reach the screen through the
        // collector below, not through the start destination.
        val startDestination = remember {
            rootController.state.value
        }

        NavHost(navController = navController, startDestination = startDestination) {
            // Blank Route
            composable(blankRoute) {
                childPages?.get(blankRoute)?.MainPage()
            }

            // Scene Route
            composable(sceneRoute) {
                childPages?.get(sceneRoute)?.MainPage()
            }
        }

        // Launch collector for route info.
        LaunchedEffect(true) {
            rootController.state.collect { route ->
                val currentRoute = navController.currentDestination?.route
                // If the emitted route matches the current destination, for example the first
                // emission equalling the start destination, nothing is cleared, prepared or
                // navigated.
                if (currentRoute != route) {
                    // With no current destination there is nothing to clear, but the new route is
                    // still prepared.
                    currentRoute?.let {
                        // Clear current route.
                        childPages?.get(it)?.clear()
                    }
                    // Prepare new route.
                    childPages?.get(route)?.prepare()
                    navController.navigate(route)
                }
            }
        }

        // Setup destination changed listener.
        DisposableEffect(navController) {
            val onChangedListener = NavController.OnDestinationChangedListener { _, destination, _ ->
                Logger2.log(TAG, "onDestinationChanged called, route=${destination.route}")
                rootController.setTitle(destination.route)
                // Tracks the destination actually shown; a route missing from the map sets
                // childPage to null.
                childPage = childPages?.get(destination.route)
            }
            navController.addOnDestinationChangedListener(onChangedListener)
            // Resets the title and detaches the listener, so a disposed navController no longer
            // updates the controller.
            onDispose {
                rootController.setTitle(null)
                navController.removeOnDestinationChangedListener(onChangedListener)
            }
        }
    }
}
