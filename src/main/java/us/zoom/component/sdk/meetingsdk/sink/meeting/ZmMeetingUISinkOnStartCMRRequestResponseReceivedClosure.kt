/*
 * Records how a start-CMR request was answered, as timeout and decline flags, and forwards both
 * unchanged when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnStartCMRRequestResponseReceivedClosure(
  private val confInstType: Int,
  private val roomID: Int,
  private val isTimeout: Boolean,
  private val isDecline: Boolean,
) : (ur0) -> Unit {
    /**
     * Both flags are passed as given, and no combination of them is rejected.
     */
    override fun invoke(dispatchToObservers: ur0) {
        return dispatchToObservers.OnStartCMRRequestResponseReceived(confInstType, roomID,
                isTimeout, isDecline)
    }
}
