/*
 * Carries only the instance type and room ID, and invoking it signals that shared meeting chat
 * info changed.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnShareMeetingChatInfoChangedClosure(
  private val confInstType: Int,
  private val roomID: Int,
) : (ur0) -> Unit {
    override fun invoke(dispatchToObservers: ur0) {
        return dispatchToObservers.OnShareMeetingChatInfoChanged(confInstType, roomID)
    }
}
