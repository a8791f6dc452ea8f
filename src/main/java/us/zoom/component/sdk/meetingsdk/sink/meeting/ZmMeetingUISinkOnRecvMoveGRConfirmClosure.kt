/*
 * Stores a conference instance type, room ID, action code and isOK flag, and forwards them to an
 * observer's OnRecvMoveGRConfirm each time it is invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnRecvMoveGRConfirmClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val action: Int,
    private val isOK: Boolean,
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnRecvMoveGRConfirm(
            confInstType,
            roomID,
            action,
            isOK
        )
    }
}
