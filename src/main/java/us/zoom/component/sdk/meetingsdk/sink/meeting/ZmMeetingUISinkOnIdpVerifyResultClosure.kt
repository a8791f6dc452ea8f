/*
 * Defers delivery of a verification result for one user; verifyError is an Int passed on without
 * interpretation when the closure runs.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnIdpVerifyResultClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val userID: Long,
    private val verifyError: Int
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnIdpVerifyResult(confInstType, roomID, userID, verifyError)
    }
}
