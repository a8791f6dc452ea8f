/*
 * Stores a device status command and its Int result and forwards them, after the conference and
 * room values, to OnDeviceStatusChanged on the invoked ur0.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnDeviceStatusChangedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val cmd: Int,
    private val ret: Int
) : (ur0) -> Unit {

    override fun invoke(dispatchToObservers: ur0) {
        dispatchToObservers.OnDeviceStatusChanged(
            confInstType,
            roomID,
            cmd,
            ret,
        )
    }
}
