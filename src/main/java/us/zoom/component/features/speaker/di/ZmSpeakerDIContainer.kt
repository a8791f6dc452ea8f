/*
 * Builds the speaker feature's shared objects lazily: one event bus, one page controller wired to
 * that bus and the context, and a main-thread scope.
 */
package us.zoom.component.features.speaker.di

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import us.zoom.component.features.speaker.events.ZmSpeakerEventBus
import us.zoom.proguard.ZmEventBus
import us.zoom.proguard.ZmSpeakerContextProvider
import us.zoom.proguard.ZmSpeakerPageController

class ZmSpeakerDIContainer {
    companion object {
        private const val TAG = "ZmSpeakerDIContainer"
    }

    val mainScope: CoroutineScope by lazy {
        MainScope()
    }

    val eventBus: ZmEventBus by lazy {
        ZmSpeakerEventBus()
    }

    /**
     * Re-read on each access, but the controller keeps the value it received when it was first
     * created.
     */
    val context: Context
        get() = ZmSpeakerContextProvider.context

    val speakerPageCtrl: ZmSpeakerPageController by lazy {
        ZmSpeakerPageController(
            eventBus = eventBus,
            context = context
        )
    }
}
