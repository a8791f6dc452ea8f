/*
 * Turns the picture-in-picture window's button presses into calls on the running meeting: audio
 * and video go to the meeting SDK's audio and video controls, and back-to-meeting brings the
 * meeting's screen to the front. The controls are looked up afresh on each call, so nothing is
 * held between presses.
 */
package us.zoom.proguard

import android.content.Intent
import us.zoom.component.businessline.meeting.ZmMainMeetingActivity
import us.zoom.uicommon.activity.ZMActivity

/** What the picture-in-picture window's buttons do to the running meeting: my audio and video on and off, and back to the meeting's screen. */
class ConfPipActionController : PipActionController {
    private val controls get() = MeetingHost.meetingSdk().controlsContainer

    override fun turnOnAudio() {
        controls.audioCtrl.muteMyAudio(false)
    }

    override fun turnOffAudio() {
        controls.audioCtrl.muteMyAudio(true)
    }

    override fun turnOnVideo() {
        controls.videoCtrl.setMyVideoOn(true)
    }

    override fun turnOffVideo() {
        controls.videoCtrl.setMyVideoOn(false)
    }

    /**
     * Walks the in-process activity stack from the top down and reopens the first meeting screen
     * it meets; with none, it does nothing. For example, with Home, Meeting and Settings stacked
     * (count 3), it tries index 2 (Settings), then 1 (Meeting), and stops there.
     */
    override fun backToMeeting() {
        val count = ZMActivity.getInProcessActivityCountInStack()
        val screen = (count - 1 downTo 0).map { ZMActivity.getInProcessActivityInStackAt(it) }
            .firstOrNull { it is ZmMainMeetingActivity } ?: return
        // Launched from the application context, which needs a new-task flag; reorder-to-front
        // brings the existing screen forward.
        val intent = Intent(screen, screen.javaClass)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        ActivityLauncher.startActivity(MeetingHost.appContext(), intent)
    }
}
