/*
 * Stores the conference instance type and room ID, and when invoked with an observer passes both
 * to its OnWebinarNeedInputScreenName callback.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ZmMeetingUISinkOnWebinarNeedInputScreenNameClosure(
    private val confInstType: Int,
    private val roomID: Int,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(meetingUIObserver: MeetingUIObserver) {
        meetingUIObserver.OnWebinarNeedInputScreenName(confInstType, roomID)
    }
}
