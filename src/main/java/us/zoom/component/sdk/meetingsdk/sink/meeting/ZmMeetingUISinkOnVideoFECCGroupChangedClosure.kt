/*
 * Captures a change to a camera-control group and forwards it, unchanged and in declared order, to
 * OnVideoFECCGroupChanged on the ur0 it is invoked with.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnVideoFECCGroupChangedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val isControlled: Boolean,
    private val isAdded: Boolean,
    private val userID: Long,
    private val isSuccess: Boolean,
    private val error: Int
) : (ur0) -> Unit {
    /**
     * The isSuccess and error values travel together, so callers read error alongside the success
     * flag.
     */
    override fun invoke(p1: ur0) {
        p1.OnVideoFECCGroupChanged(confInstType, roomID, isControlled, isAdded, userID, isSuccess, error)
    }

}
