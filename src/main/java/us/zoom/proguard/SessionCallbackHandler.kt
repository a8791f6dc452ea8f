package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import us.zoom.component.businessline.meeting.ZmMeetingCtrl

/**
 * Follows the meeting session for the platform: once the core says the meeting is ready (native event 8 for the
 * meeting, param 1), it records that in the settings the platform and the meeting share ("meeting_ready").
 */
class SessionCallbackHandler(
    private val scope: CoroutineScope,
    private val eventBus: EventBus,
    private val meetingService: BusinessLineController,
) : MeetingCallback {
    companion object {
        private const val TAG = "SessionCallbackHandler"
        private const val NATIVE_EVENT_READY = 8
        private const val PROCESS_TYPE_MEETING = 1
    }

    override fun onNativeEvent(type: Int, param: Int) {
        if (type == NATIVE_EVENT_READY && param == PROCESS_TYPE_MEETING) {
            Logger2.i(TAG, "meeting ready, meetingPid=${meetingService.getMeetingPid()}")
            BlUtils.writeSetting(MeetingHost.appContext(), ZmMeetingCtrl.KEY_MEETING_READY, true.toString())
        }
    }
}
