/*
 * Stores a sender's transparency value with its conference and room ids and delivers all four to
 * whichever observer the closure is called with.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnGalleryPlusTransparencyChangedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val senderId: Long,
    private val transparency: Int
) : (ur0) -> Unit {
    /**
     * senderId is a Long and transparency an Int, so swapping them in this call would fail to
     * compile.
     */
    override fun invoke(observer: ur0) {
        observer.OnGalleryPlusTransparencyChanged(
            confInstType,
            roomID,
            senderId,
            transparency
        )
    }
}
