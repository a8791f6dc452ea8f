package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope

/** Carries each native event of the meeting core onto the meeting's [EventBus], in [scope]. */
class MeetingCallbackHandler(private val scope: CoroutineScope, private val eventBus: EventBus) : MeetingCallback {
    override fun onNativeEvent(type: Int, param: Int) {
        eventBus.emitNativeEventInScope(scope, MeetingEvent.NativeEvent(type, param))
    }
}
