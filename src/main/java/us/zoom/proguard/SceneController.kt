package us.zoom.proguard

import kotlinx.coroutines.flow.StateFlow

/** The controller of a scene page with sub-scenes: the route of the sub-scene it shows. */
abstract class SceneController : PageController() {
    abstract fun currentRouteFlow(): StateFlow<String>

    /** The navigation reached [route]; null when the page leaves the screen (the route stays). */
    abstract fun setCurrentRoute(route: String?)
}
