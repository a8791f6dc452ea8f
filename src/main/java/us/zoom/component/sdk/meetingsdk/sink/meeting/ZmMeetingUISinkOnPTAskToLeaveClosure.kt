/*
 * Keeps a conference instance type, room ID and reason code, and forwards all three to an
 * observer's OnPTAskToLeave on invoke.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnPTAskToLeaveClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val reason: Int,
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnPTAskToLeave(confInstType, roomID, reason)
    }
}
