/*
 * Packages six values and, once called with an observer, passes them to its
 * OnFaceMakeupDataDownloaded method in constructor order.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnFaceMakeupDataDownloadedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val result: Boolean,
    private val type: Int,
    private val index: Int,
    private val category: Int
) : (ur0) -> Unit {
    /**
     * result, type, index and category are not interpreted here; their meaning is left to the
     * observer.
     */
    override fun invoke(observer: ur0) {
        observer.OnFaceMakeupDataDownloaded(confInstType, roomID, result, type, index, category)
    }
}
