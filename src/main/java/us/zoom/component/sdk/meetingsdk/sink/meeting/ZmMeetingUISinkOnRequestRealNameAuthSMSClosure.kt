/*
 * Packages a real-name SMS auth request ID and result code for later forwarding to a receiver.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnRequestRealNameAuthSMSClosure(
  private val confInstType: Int,
  private val roomID: Int,
  private val requestID: String,
  private val result: Int,
) : (ur0) -> Unit {
    /**
     * Each call forwards the same stored values, so calling it again repeats the notification.
     */
    override fun invoke(dispatchToObservers: ur0) {
        return dispatchToObservers.OnRequestRealNameAuthSMS(confInstType, roomID, requestID, result)
    }
}
