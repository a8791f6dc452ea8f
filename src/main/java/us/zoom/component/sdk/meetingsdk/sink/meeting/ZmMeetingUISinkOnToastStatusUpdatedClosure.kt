/*
 * Holds a toast status update and forwards it to a ur0 through OnToastStatusUpdated, passing the
 * same contentBytes array that was given to the constructor.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnToastStatusUpdatedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val contentBytes: ByteArray
) :(ur0) -> Unit {
    override fun invoke(p1: ur0) {
        p1.OnToastStatusUpdated(confInstType, roomID, contentBytes)
    }

}
