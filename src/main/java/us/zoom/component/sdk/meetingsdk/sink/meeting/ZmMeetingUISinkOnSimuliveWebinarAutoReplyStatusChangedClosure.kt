/*
 * Stores a Simulive webinar auto-reply flag with its reply text and passes them to the receiver
 * when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnSimuliveWebinarAutoReplyStatusChangedClosure(
  private val confInstType: Int,
  private val roomID: Int,
  private val isAutoReply: Boolean,
  private val replyText: String,
) : (ur0) -> Unit {
    /**
     * The reply text is forwarded even when isAutoReply is false.
     */
    override fun invoke(dispatchToObservers: ur0) {
        return dispatchToObservers.OnSimuliveWebinarAutoReplyStatusChanged(confInstType, roomID,
                isAutoReply, replyText)
    }
}
