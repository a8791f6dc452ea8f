/*
 * Sends speaker events through one shared flow with no replay or buffer, so emit waits for every
 * current collector and events sent while none listen are lost.
 */
package us.zoom.component.features.speaker.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import us.zoom.proguard.ZmEventBus
import us.zoom.proguard.ZmSpeakerEvent

class ZmSpeakerEventBus : ZmEventBus {
    companion object {
        private const val TAG = "ZmMeetingEventBus"
    }

    private val eventFlow = MutableSharedFlow<ZmSpeakerEvent>()

    override fun collectIn(scope: CoroutineScope, action: suspend (ZmSpeakerEvent) -> Unit): Job {
        return eventFlow.onEach(action).launchIn(scope)
    }

    override fun emitIn(scope: CoroutineScope, event: ZmSpeakerEvent): Job {
        // Lets non-suspending callers send an event, and any wait for slow collectors happens
        // inside the returned job.
        return scope.launch {
            eventFlow.emit(event)
        }
    }

    override suspend fun emit(event: ZmSpeakerEvent) {
        eventFlow.emit(event)
    }
}
