/*
 * Stores a conference instance type, room ID and name, then passes them unchanged to an observer's
 * OnPTInvitationSent when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnPTInvitationSentClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val name: String,
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnPTInvitationSent(confInstType, roomID, name)
    }
}
