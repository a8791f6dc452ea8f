/*
 * Holds a conference instance type and room ID, then forwards both to an observer's
 * OnMyRosterCompleted when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnMyRosterCompletedClosure(
    private val confInstType: Int,
    private val roomID: Int,
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnMyRosterCompleted(confInstType, roomID)
    }
}
