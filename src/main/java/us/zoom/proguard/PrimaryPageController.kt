/*
 * Holds the primary scene's current route in a state flow, starting at the primary scene page's
 * route; setCurrentRoute replaces it and collectors of currentRouteFlow see the change.
 */
package us.zoom.proguard

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.businessline.meeting.business.page.root.scene.ZmPrimaryScenePage

/** The controller of the meeting's primary scene: its sub-scene (the speaker's). */
class PrimaryPageController(private val eventBus: EventBus, override val context: Context) : SceneController() {
    private val route = MutableStateFlow(ZmPrimaryScenePage.getRoute())

    override fun currentRouteFlow(): StateFlow<String> = route

    override fun setCurrentRoute(route: String?) {
        // A null route is ignored, keeping the last value; an equal string causes no new emission.
        route?.let { this.route.value = it }
    }
}
