/*
 * Stores six values of a switch request and forwards them to an observer's
 * OnReceiveSwitchAICRequestMsg.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnReceiveSwitchAICRequestMsgClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val requestID: String,
    private val senderID: Long,
    private val aicOption: Long,
    private val switchAction: Int,
) : (ur0) -> Unit {
    /**
     * The senderID and aicOption arguments are both Longs, so swapping them would still compile.
     */
    override fun invoke(observer: ur0) {
        observer.OnReceiveSwitchAICRequestMsg(
            confInstType,
            roomID,
            requestID,
            senderID,
            aicOption,
            switchAction
        )
    }
}
