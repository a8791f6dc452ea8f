/*
 * Captures a CMA region name and its Int status, and passes both to an observer's
 * OnCMARegionStatusChanged when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUISinkObserver

/**
 * Sink dispatch: OnCMARegionStatusChanged
 */
internal class ZmMeetingUISinkOnCMARegionStatusChangedClosure(private val confInstType: Int, private val roomID: Int, private val region: String, private val status: Int)

    : (MeetingUISinkObserver) -> Unit {

    override fun invoke(it: MeetingUISinkObserver) {

        // region and status reach the observer unchanged.
        it.OnCMARegionStatusChanged(confInstType, roomID, region, status)
    }
}
