/*
 * Holds the conference instance type, room ID and approval flag, then passes all three to an
 * observer's OnWebinarNeedRegister when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUIObserver

internal class ZmMeetingUISinkOnWebinarNeedRegisterClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val needApproval: Boolean,
) : (MeetingUIObserver) -> Unit {
    override fun invoke(meetingUIObserver: MeetingUIObserver) {
        meetingUIObserver.OnWebinarNeedRegister(confInstType, roomID, needApproval)
    }
}
