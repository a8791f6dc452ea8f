/*
 * Stores a toggle state with its conference type and room, then passes all three to
 * OnToggleZappFeature when invoked on a ur0.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnToggleZappFeatureClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val state: Int
) : (ur0) -> Unit {
    override fun invoke(p1: ur0) {
        p1.OnToggleZappFeature(confInstType, roomID, state)
    }

}
