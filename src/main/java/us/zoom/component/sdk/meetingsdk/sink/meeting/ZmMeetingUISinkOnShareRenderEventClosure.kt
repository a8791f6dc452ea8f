/*
 * Records a share render event type and user ID, and replays them with the instance type and room
 * ID when invoked on a receiver.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnShareRenderEventClosure(
  private val confInstType: Int,
  private val roomID: Int,
  private val type: Int,
  private val userID: Long,
) : (ur0) -> Unit {
    override fun invoke(dispatchToObservers: ur0) {
        return dispatchToObservers.OnShareRenderEvent(confInstType, roomID, type, userID)
    }
}
