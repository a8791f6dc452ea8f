/*
 * Carries a raw byte payload to the observer; the array is neither copied nor decoded here, and
 * null is forwarded as is.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnIndicatorAppStatusUpdatedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val contentBytes: ByteArray?
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnIndicatorAppStatusUpdated(confInstType, roomID, contentBytes)
    }
}
