/*
 * Forwards an external URL string to the observer exactly as received; no parsing or null check
 * happens before delivery.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnJumpToExternalURLClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val externalURL: String?
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnJumpToExternalURL(confInstType, roomID, externalURL)
    }
}
