/*
 * Captures a conference instance type, room ID, agree flag and user ID, then hands all four to an
 * observer's OnPromoteConfirmReceive when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnPromoteConfirmReceiveClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val agree: Boolean,
    private val userID: Long,
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnPromoteConfirmReceive(
            confInstType,
            roomID,
            agree,
            userID
        )
    }
}
