/*
 * Holds the four values of one CTA URL result and forwards them unchanged when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnRequestCTAUrlResultClosure(
  private val confInstType: Int,
  private val roomID: Int,
  private val success: Boolean,
  private val destURL: String,
) : (ur0) -> Unit {
    /**
     * Arguments go out in constructor order, and none are checked or altered.
     */
    override fun invoke(dispatchToObservers: ur0) {
        return dispatchToObservers.OnRequestCTAUrlResult(confInstType, roomID, success, destURL)
    }
}
