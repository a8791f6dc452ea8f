package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import us.zoom.component.businessline.meeting.events.ZmMeetingEventBus

/**
 * The meeting's event bus: native events of the core ([MeetingEvent]), the UI's own events
 * ([MeetingCustomEvent]) and join events ([MeetingJoinEvent]), each on its own stream. Collectors run in the
 * scope they pass; emitters either suspend or launch the emission in a scope.
 */
interface EventBus {
    fun collectNativeEvent(scope: CoroutineScope, block: suspend (MeetingEvent) -> Unit): Job

    fun collectCustomEvent(scope: CoroutineScope, block: suspend (MeetingCustomEvent) -> Unit): Job

    fun collectJoinEvent(scope: CoroutineScope, block: suspend (MeetingJoinEvent) -> Unit): Job

    fun emitCustomEventInScope(scope: CoroutineScope, event: MeetingCustomEvent): Job

    fun emitNativeEventInScope(scope: CoroutineScope, event: MeetingEvent): Job

    fun emitJoinEventInScope(scope: CoroutineScope, event: MeetingJoinEvent): Job

    suspend fun emitCustomEvent(event: MeetingCustomEvent)

    suspend fun emitNativeEvent(event: MeetingEvent)

    suspend fun emitJoinEvent(event: MeetingJoinEvent)

    /** Runs [block] in [scope] for each native event; the page controllers listen this way. */
    fun on(scope: CoroutineScope, block: suspend (MeetingEvent) -> Unit): Job = collectNativeEvent(scope, block)

    /** Runs [block] in [scope] for each native event; the lifecycle manager listens this way. */
    fun subscribe(scope: CoroutineScope, block: suspend (MeetingEvent) -> Unit): Job =
        collectNativeEvent(scope, block)

    /**
     * Posts a message of a native sink (which runs outside any coroutine) as a native event, on the main thread
     * in the order posted.
     */
    fun post(event: NativeMessageEvent): Job = emitNativeEventInScope(postScope, event)

    companion object {
        private val postScope: CoroutineScope by lazy { MainScope() }

        private val processBus: EventBus by lazy { ZmMeetingEventBus() }

        /** The process-wide bus that the conference core's sinks post to. */
        @JvmStatic
        fun getInstance(): EventBus = processBus
    }
}
