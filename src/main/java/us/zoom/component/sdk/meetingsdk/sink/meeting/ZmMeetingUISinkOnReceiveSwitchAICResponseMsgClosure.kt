/*
 * Holds a conference instance type, room ID, timeout and agree flags, and a switch action, and
 * forwards all five to an observer's OnReceiveSwitchAICResponseMsg on each invocation.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnReceiveSwitchAICResponseMsgClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val isTimeout: Boolean,
    private val isAgree: Boolean,
    private val switchAction: Int,
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnReceiveSwitchAICResponseMsg(
            confInstType,
            roomID,
            isTimeout,
            isAgree,
            switchAction
        )
    }
}
