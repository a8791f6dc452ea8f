/*
 * Forwards a conference instance type, room ID and byte array to an observer's
 * OnProctoringModeContextChanged, and the same array object goes to every invocation.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnProctoringModeContextChangedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val contextBytes: ByteArray,
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnProctoringModeContextChanged(
            confInstType,
            roomID,
            contextBytes
        )
    }
}
