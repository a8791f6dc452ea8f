/*
 * Logs the system's configuration and memory callbacks for the process through one shared
 * instance; none of the callbacks changes any state.
 */
package us.zoom.proguard

import android.content.ComponentCallbacks2
import android.content.res.Configuration

/** The process's receiver of the system's configuration and memory callbacks, registered at its start-up. */
class AppComponentCallbacks private constructor() : ComponentCallbacks2 {
    companion object {
        private const val TAG = "AppComponentCallbacks"
        /**
         * The private constructor and this eagerly created field make getInstance return the same
         * object on every call.
         */
        private val instance = AppComponentCallbacks()

        @JvmStatic
        fun getInstance(): AppComponentCallbacks = instance
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        Logger2.i(TAG, "onConfigurationChanged, orientation=${newConfig.orientation}")
    }

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() {
        Logger2.w(TAG, "onLowMemory")
    }

    /**
     * The level is the platform's raw trim-memory constant, logged as a number.
     */
    override fun onTrimMemory(level: Int) {
        Logger2.i(TAG, "onTrimMemory, level=$level")
    }
}
