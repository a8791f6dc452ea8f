/*
 * Holds the three values of one conference status change and replays them, unchanged, onto
 * whichever ur0 it is invoked with.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnConfStatusChangedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val eStatus: Int
) : (ur0) -> Unit {

    override fun invoke(dispatchToObservers: ur0) {
        dispatchToObservers.OnConfStatusChanged(
            confInstType,
            roomID,
            eStatus,
        )
    }
}
