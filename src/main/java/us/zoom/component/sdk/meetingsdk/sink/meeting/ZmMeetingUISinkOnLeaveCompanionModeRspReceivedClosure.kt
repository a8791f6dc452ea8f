/*
 * Captures a reply to a leave request, made up of the agree flag and its sender, and replays it to
 * an observer on invoke.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnLeaveCompanionModeRspReceivedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val isAgree: Boolean,
    private val senderID: Long
) : (ur0) -> Unit {
    /**
     * isAgree precedes senderID here, matching the constructor's parameter order.
     */
    override fun invoke(observer: ur0) {
        observer.OnLeaveCompanionModeRspReceived(confInstType, roomID, isAgree, senderID)
    }
}
