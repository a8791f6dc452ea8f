/*
 * Captures the arguments of a suspend-meeting event so that, when applied to a ur0, it replays
 * them through OnSuspendMeetingReceived in their declared order.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnSuspendMeetingReceivedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val senderID: Long,
    private val suspendFeatures: Long
) : (ur0) -> Unit {
    override fun invoke(p1: ur0) {
        p1.OnSuspendMeetingReceived(confInstType, roomID, senderID, suspendFeatures)
    }

}
