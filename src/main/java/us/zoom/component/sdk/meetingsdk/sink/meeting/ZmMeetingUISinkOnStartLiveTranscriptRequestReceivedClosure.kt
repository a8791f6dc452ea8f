/*
 * Holds a start live transcript request from a user, with an anonymity flag, and forwards it to
 * the receiver when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnStartLiveTranscriptRequestReceivedClosure(
  private val confInstType: Int,
  private val roomID: Int,
  private val fromUserID: Long,
  private val isAnonymous: Boolean,
) : (ur0) -> Unit {
    /**
     * The sender ID is passed even when isAnonymous is true.
     */
    override fun invoke(dispatchToObservers: ur0) {
        return dispatchToObservers.OnStartLiveTranscriptRequestReceived(confInstType, roomID,
                fromUserID, isAnonymous)
    }
}
