/*
 * Captures a notification that names two users, the operator and the bound one, and forwards it to
 * an observer when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnHostBindTelNotificationClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val operatorUserID: Long,
    private val boundUserID: Long,
    private val isBound: Boolean
) : (ur0) -> Unit {
    /**
     * operatorUserID and boundUserID are both Long, so the compiler cannot catch them being
     * swapped; keep this order matching the constructor's.
     */
    override fun invoke(observer: ur0) {
        observer.OnHostBindTelNotification(
            confInstType,
            roomID,
            operatorUserID,
            boundUserID,
            isBound
        )
    }
}
