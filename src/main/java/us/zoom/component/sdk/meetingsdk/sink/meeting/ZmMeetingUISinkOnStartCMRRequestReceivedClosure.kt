/*
 * Captures an incoming start-CMR request, with its request ID and sender ID, for later delivery to
 * a receiver through invoke.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnStartCMRRequestReceivedClosure(
  private val confInstType: Int,
  private val roomID: Int,
  private val requestID: String,
  private val senderID: Long,
) : (ur0) -> Unit {
    override fun invoke(dispatchToObservers: ur0) {
        return dispatchToObservers.OnStartCMRRequestReceived(confInstType, roomID, requestID,
                senderID)
    }
}
