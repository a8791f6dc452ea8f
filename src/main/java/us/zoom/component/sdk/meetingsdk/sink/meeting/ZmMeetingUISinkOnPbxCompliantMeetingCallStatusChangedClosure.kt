/*
 * Holds a conference instance type, room ID and status code, and passes them to an observer's
 * OnPbxCompliantMeetingCallStatusChanged each time the closure is invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnPbxCompliantMeetingCallStatusChangedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val status: Int,
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnPbxCompliantMeetingCallStatusChanged(
            confInstType,
            roomID,
            status
        )
    }
}
