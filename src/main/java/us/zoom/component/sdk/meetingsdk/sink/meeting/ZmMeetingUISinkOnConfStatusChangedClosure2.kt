/*
 * Stores a conference status command and its Long result, then forwards them after the conference
 * and room values to OnConfStatusChanged on the invoked ur0.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnConfStatusChangedClosure2(
    private val confInstType: Int,
    private val roomID: Int,
    private val cmd: Int,
    private val ret: Long
) : (ur0) -> Unit {

    override fun invoke(dispatchToObservers: ur0) {
        dispatchToObservers.OnConfStatusChanged(
            confInstType,
            roomID,
            cmd,
            ret,
        )
    }
}
