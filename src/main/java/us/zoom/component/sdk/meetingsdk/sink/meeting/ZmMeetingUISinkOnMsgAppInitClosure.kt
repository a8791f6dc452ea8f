/*
 * Captures only conference and room ids and, when called with an observer, triggers its
 * OnMsgAppInit with them.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnMsgAppInitClosure(
    private val confInstType: Int,
    private val roomID: Int
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnMsgAppInit(confInstType, roomID)
    }
}
