/*
 * Holds the type, index and category values of one thumbnail download event and reports them
 * through OnCustom3DAvatarElementThumbDownloaded on the ur0 the closure is invoked with.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnCustom3DAvatarElementThumbDownloadedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val type: Int,
    private val index: Int,
    private val category: Int
) : (ur0) -> Unit {

    /**
     * All five values go out in constructor order.
     */
    override fun invoke(dispatchToObservers: ur0) {
        dispatchToObservers.OnCustom3DAvatarElementThumbDownloaded(
            confInstType,
            roomID,
            type,
            index,
            category,
        )
    }
}
