/*
 * Stores one face-attribute status value with its conference type and room and passes them to
 * OnVideoFaceAttributeStatusChanged when applied.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnVideoFaceAttributeStatusChangedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val status: Int
) : (ur0) -> Unit {
    override fun invoke(p1: ur0) {
        p1.OnVideoFaceAttributeStatusChanged(confInstType, roomID, status)
    }

}
