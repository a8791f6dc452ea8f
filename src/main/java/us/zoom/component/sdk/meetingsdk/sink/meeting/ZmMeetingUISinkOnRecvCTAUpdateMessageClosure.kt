/*
 * Captures a conference instance type, room ID, CTA ID string and update action code, then passes
 * them to an observer's OnRecvCTAUpdateMessage when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnRecvCTAUpdateMessageClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val ctaID: String,
    private val updateAction: Int,
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnRecvCTAUpdateMessage(
            confInstType,
            roomID,
            ctaID,
            updateAction
        )
    }
}
