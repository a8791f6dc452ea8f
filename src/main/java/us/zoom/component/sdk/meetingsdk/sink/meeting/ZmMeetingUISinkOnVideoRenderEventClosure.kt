/*
 * Holds a render event type and the affected user ID, and delivers them with conference type and
 * room to OnVideoRenderEvent on a ur0.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnVideoRenderEventClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val type: Int,
    private val userID: Long
) : (ur0) -> Unit {
    override fun invoke(p1: ur0) {
        p1.OnVideoRenderEvent(confInstType, roomID, type, userID)
    }

}
