/*
 * Keeps a session branding appearance success flag and, when invoked, passes it with the instance
 * type and room ID to the receiver.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnSetSessionBrandingAppearanceResultClosure(
  private val confInstType: Int,
  private val roomID: Int,
  private val success: Boolean,
) : (ur0) -> Unit {
    override fun invoke(dispatchToObservers: ur0) {
        return dispatchToObservers.OnSetSessionBrandingAppearanceResult(confInstType, roomID,
                success)
    }
}
