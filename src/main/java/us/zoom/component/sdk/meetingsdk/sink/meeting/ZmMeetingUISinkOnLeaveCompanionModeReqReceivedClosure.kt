/*
 * Captures the sender of a leave request and passes sender, conference and room ids to the
 * observer when called.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnLeaveCompanionModeReqReceivedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val senderID: Long
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnLeaveCompanionModeReqReceived(confInstType, roomID, senderID)
    }
}
