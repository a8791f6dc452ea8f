/*
 * Captures a conference instance type, room ID, request ID string and sender ID, then passes them
 * to an observer's OnReceiveRequestToStartSummaryMsg each time it is invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnReceiveRequestToStartSummaryMsgClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val requestID: String,
    private val senderID: Long,
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnReceiveRequestToStartSummaryMsg(
            confInstType,
            roomID,
            requestID,
            senderID
        )
    }
}
