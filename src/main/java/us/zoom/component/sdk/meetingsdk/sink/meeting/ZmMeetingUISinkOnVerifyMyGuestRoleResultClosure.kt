/*
 * Records the outcome of a guest-role check, success flag and guest flag, and delivers both with
 * conference type and room to OnVerifyMyGuestRoleResult.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnVerifyMyGuestRoleResultClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val isSuccess: Boolean,
    private val isGuest: Boolean
) : (ur0) -> Unit {
    override fun invoke(p1: ur0) {
        p1.OnVerifyMyGuestRoleResult(confInstType, roomID, isSuccess, isGuest)
    }

}
