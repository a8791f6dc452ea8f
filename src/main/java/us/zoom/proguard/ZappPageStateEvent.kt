package us.zoom.proguard

/**
 * A change of an app's page: it started loading, finished loading, or its web renderer went away.
 */
data class ZappPageStateEvent(val appId: String, val state: Int) {
    companion object {
        const val STATE_LOADING = 0
        const val STATE_LOADED = 1
        const val STATE_GONE = 2
    }
}
