/*
 * Holds one status value and, when invoked with a ur0, passes it to OnDownLoadTempVBStatus after
 * the conference and room values.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnDownLoadTempVBStatusClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val status: Int
) : (ur0) -> Unit {

    override fun invoke(dispatchToObservers: ur0) {
        dispatchToObservers.OnDownLoadTempVBStatus(
            confInstType,
            roomID,
            status,
        )
    }
}
