/*
 * Carries meeting events on three separate shared flows, one each for native, custom and join
 * events, so a collector sees only the kind it subscribed to. Each collect function launches a job
 * in the caller's scope, and cancelling that job or scope ends the collection. Events go out
 * either from a suspending caller or from a job launched in a given scope.
 */
package us.zoom.component.businessline.meeting.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import us.zoom.proguard.EventBus
import us.zoom.proguard.MeetingCustomEvent
import us.zoom.proguard.MeetingEvent
import us.zoom.proguard.MeetingJoinEvent

class ZmMeetingEventBus : EventBus {
    companion object {
        private const val TAG = "ZmMeetingEventBus"
    }

    /**
     * These flows use the defaults: no replay and no buffer. An event emitted while nobody
     * collects is dropped, and a late collector never sees it. While collectors exist, emit waits
     * for all of them.
     */
    private val nativeEventFlow = MutableSharedFlow<MeetingEvent>()
    private val customEventFlow = MutableSharedFlow<MeetingCustomEvent>()
    private val joinEventFlow = MutableSharedFlow<MeetingJoinEvent>()


    /**
     * block runs for one event at a time in the collecting coroutine. A slow block delays this
     * collector's later events and, with no buffer, the emitter too.
     */
    override fun collectNativeEvent(scope: CoroutineScope, block: suspend (MeetingEvent) -> Unit): Job {
        return nativeEventFlow.onEach {
            block(it)
        }.launchIn(scope)
    }

    override fun collectCustomEvent(scope: CoroutineScope, block: suspend (MeetingCustomEvent) -> Unit): Job {
        return customEventFlow.onEach {
            block(it)
        }.launchIn(scope)
    }

    override fun collectJoinEvent(scope: CoroutineScope, block: suspend (MeetingJoinEvent) -> Unit): Job {
        return joinEventFlow.onEach {
            block(it)
        }.launchIn(scope)
    }

    /**
     * Returns at once and emits in a new coroutine. Order between two calls follows the scope's
     * dispatcher, and the event is lost if the scope is cancelled first.
     */
    override fun emitCustomEventInScope(scope: CoroutineScope, event: MeetingCustomEvent): Job {
        return scope.launch {
            customEventFlow.emit(event)
        }
    }

    override fun emitNativeEventInScope(scope: CoroutineScope, event: MeetingEvent): Job {
        return scope.launch {
            nativeEventFlow.emit(event)
        }
    }

    override fun emitJoinEventInScope(scope: CoroutineScope, event: MeetingJoinEvent): Job {
        return scope.launch {
            joinEventFlow.emit(event)
        }
    }

    /**
     * Suspends the caller until every current collector has taken the event.
     */
    override suspend fun emitCustomEvent(event: MeetingCustomEvent) {
        customEventFlow.emit(event)
    }

    override suspend fun emitNativeEvent(event: MeetingEvent) {
        nativeEventFlow.emit(event)
    }

    override suspend fun emitJoinEvent(event: MeetingJoinEvent) {
        joinEventFlow.emit(event)
    }
}
