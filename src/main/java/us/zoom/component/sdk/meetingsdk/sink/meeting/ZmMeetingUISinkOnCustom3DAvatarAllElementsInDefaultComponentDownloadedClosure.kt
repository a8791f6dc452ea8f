/*
 * Captures a conference type, room ID and Boolean result, forwarding them unchanged to
 * OnCustom3DAvatarAllElementsInDefaultComponentDownloaded on the ur0 given to invoke.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnCustom3DAvatarAllElementsInDefaultComponentDownloadedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val result: Boolean
) : (ur0) -> Unit {

    override fun invoke(dispatchToObservers: ur0) {
        dispatchToObservers.OnCustom3DAvatarAllElementsInDefaultComponentDownloaded(
            confInstType,
            roomID,
            result,
        )
    }
}
