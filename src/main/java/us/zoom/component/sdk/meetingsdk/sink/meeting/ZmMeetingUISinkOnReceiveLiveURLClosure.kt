/*
 * Stores a conference instance type, room ID and live URL string, and forwards them to an
 * observer's OnReceiveLiveURL on invoke.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnReceiveLiveURLClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val liveURL: String,
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnReceiveLiveURL(confInstType, roomID, liveURL)
    }
}
