/*
 * Carries only conference type and room, because OnWaitingRoomPresetVideoStatusChanged takes no
 * further arguments from this notification.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnWaitingRoomPresetVideoStatusChangedClosure(
    private val confInstType: Int,
    private val roomID: Int
) : (ur0) -> Unit {
    override fun invoke(p1: ur0) {
        p1.OnWaitingRoomPresetVideoStatusChanged(confInstType, roomID)
    }

}
