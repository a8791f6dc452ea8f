/*
 * Holds the tip state for the meeting page. On prepare, it shows a connecting message while the
 * lifecycle state is before Ready. It then listens on the event bus within the page scope and
 * clears the message when a native event of type 8 carries param 1. Observers read the read-only
 * state flow.
 */
package us.zoom.component.businessline.meeting.business.controller

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.businessline.meeting.api.IZmMeetingState
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.EventBus
import us.zoom.proguard.LifecycleManager
import us.zoom.proguard.MeetingEvent
import us.zoom.proguard.TipState
import us.zoom.videomeetings.R

class ZmMeetingTipPageController (private val lifecycleManager: LifecycleManager, private val eventBus: EventBus, private val appContext: Context): ZmAbsComposePageController() {
    private val _state = MutableStateFlow(TipState())

    override val context: Context get() = appContext

    val state: StateFlow<TipState> get() = _state
    private val connectingMessage: Int?
        get() = lifecycleManager.getState().takeIf { it < IZmMeetingState.Ready }?.let {
            R.string.zm_msg_connecting
        }
    override fun onPrepare() {
        super.onPrepare()
        _state.value = _state.value.copy(
            message = connectingMessage
        )
        listenToNativeEvent()
    }

    private fun onTipEvent(type: Int) {
        if (type == 1) {
            // Other params leave the message untouched.
            _state.value = _state.value.copy(message = null)
        }
    }
    private fun listenToNativeEvent() {
        eventBus.collectNativeEvent(pageScope) { event ->
            when (event) {
                is MeetingEvent.NativeEvent -> {
                    // Events of other types and non-native events are ignored.
                    if (event.type == EventType) onTipEvent(event.param)
                }
                else -> {}
            }
        }
    }
    companion object {
        private const val TAG = "ZmMeetingTipPageController"
        private const val EventType = 8
    }
}
