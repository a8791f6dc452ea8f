/*
 * Captures a waiting-room video download percentage and forwards it to an observer's
 * NotifyWaitingRoomVideoDownloadProgress when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUISinkObserver

/**
 * Sink dispatch: NotifyWaitingRoomVideoDownloadProgress
 */
internal class ZmMeetingUISinkNotifyWaitingRoomVideoDownloadProgressClosure(private val confInstType: Int, private val roomID: Int, private val percentage: Int)

    : (MeetingUISinkObserver) -> Unit {

    override fun invoke(it: MeetingUISinkObserver) {

        // percentage is passed on as received, and no range is enforced here.
        it.NotifyWaitingRoomVideoDownloadProgress(confInstType, roomID, percentage)
    }
}
