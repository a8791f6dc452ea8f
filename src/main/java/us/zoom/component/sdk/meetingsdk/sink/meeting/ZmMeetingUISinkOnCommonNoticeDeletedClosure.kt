/*
 * Keeps a content byte array with its conference and room values and, when invoked, passes all
 * three to OnCommonNoticeDeleted on the given ur0.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnCommonNoticeDeletedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val contentBytes: ByteArray
) : (ur0) -> Unit {

    override fun invoke(dispatchToObservers: ur0) {
        dispatchToObservers.OnCommonNoticeDeleted(
            confInstType,
            roomID,
            contentBytes,
        )
    }
}
