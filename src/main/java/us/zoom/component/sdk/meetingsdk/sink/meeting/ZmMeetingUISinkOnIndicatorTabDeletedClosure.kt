/*
 * Holds a tab id with its conference and room ids, then on call forwards all three, including a
 * null tabID, unchanged.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnIndicatorTabDeletedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val tabID: String?
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnIndicatorTabDeleted(confInstType, roomID, tabID)
    }
}
