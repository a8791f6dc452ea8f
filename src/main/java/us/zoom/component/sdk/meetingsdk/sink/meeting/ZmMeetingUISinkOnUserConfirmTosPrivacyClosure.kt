/*
 * Keeps the title and description of a terms and privacy confirmation and forwards them, with
 * conference type and room, to OnUserConfirmTosPrivacy on a ur0.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnUserConfirmTosPrivacyClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val title: String,
    private val description: String
) : (ur0) -> Unit {
    override fun invoke(p1: ur0) {
        p1.OnUserConfirmTosPrivacy(confInstType, roomID, title, description)
    }

}
