/*
 * Holds driver-feature dependencies: a main-thread coroutine scope created once on first use, and
 * a context re-read from ZmDriverContextProvider on every access.
 */
package us.zoom.component.features.driver.di

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import us.zoom.proguard.ZmDriverContextProvider

class ZmDriverDIContainer {
    companion object {
        private const val TAG = "ZmSpeakerDIContainer"
    }

    val mainScope: CoroutineScope by lazy {
        MainScope()
    }

    val context: Context
        get() = ZmDriverContextProvider.context
}
