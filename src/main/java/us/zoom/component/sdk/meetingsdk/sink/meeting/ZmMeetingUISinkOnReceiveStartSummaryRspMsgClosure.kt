/*
 * Passes a conference instance type, room ID, isTimeout and isDecline to an observer's
 * OnReceiveStartSummaryRspMsg, and the two Boolean flags could be swapped without a compile error.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnReceiveStartSummaryRspMsgClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val isTimeout: Boolean,
    private val isDecline: Boolean,
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnReceiveStartSummaryRspMsg(
            confInstType,
            roomID,
            isTimeout,
            isDecline
        )
    }
}
