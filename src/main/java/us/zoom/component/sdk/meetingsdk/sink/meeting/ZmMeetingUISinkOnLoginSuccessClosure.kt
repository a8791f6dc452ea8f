/*
 * Defers an OnLoginSuccess call, storing the login type with conference and room ids until an
 * observer is supplied.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnLoginSuccessClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val type: Int
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnLoginSuccess(confInstType, roomID, type)
    }
}
