/*
 * Stores a conference instance type, room ID, sponsor user ID and action code, and forwards them
 * to an observer's OnRecvMoveGRIndication each time it is invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnRecvMoveGRIndicationClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val sponsorUserID: Long,
    private val action: Int,
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnRecvMoveGRIndication(
            confInstType,
            roomID,
            sponsorUserID,
            action
        )
    }
}
