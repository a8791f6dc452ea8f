/*
 * Holds the route shown by the meeting root page, starting from ZmMeetingRootPage's initial route.
 * After prepare, it subscribes to the event bus in the page scope. It switches to the connected
 * route when a native event of type 8 carries param 1. Nothing in this class switches the route
 * back.
 */
package us.zoom.component.businessline.meeting.business.controller.root

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.businessline.meeting.business.page.root.ZmMeetingRootPage
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.EventBus
import us.zoom.proguard.MeetingEvent

class ZmMeetingRootPageController(
    private val eventBus: EventBus,
    private val appContext: Context
) : ZmAbsComposePageController() {

    private var title: String? = null

    private val _state = MutableStateFlow(ZmMeetingRootPage.initialRoute())

    override fun onPrepare() {
        super.onPrepare()
        listenToNativeEvent()
    }

    override val context: Context get() = appContext

    /**
     * Exposes the same flow instance as a read-only type, so collectors see each route change.
     */
    val state: StateFlow<String> = _state

    fun setTitle(title: String?) {
        this.title = title
    }

    private fun onTipEvent(type: Int) {
        if (type == 1) {
            // Other params leave the route unchanged.
            _state.value = ZmMeetingRootPage.connectedRoute()
        }
    }
    private fun listenToNativeEvent() {
        eventBus.on(pageScope) { event ->
            when (event) {
                is MeetingEvent.NativeEvent -> {
                    if (event.type == EventType) onTipEvent(event.param)
                }
                else -> {}
            }
        }
    }
    companion object {
        private const val TAG = "ZmMeetingRootPageController"
        private const val EventType = 8
    }
}
