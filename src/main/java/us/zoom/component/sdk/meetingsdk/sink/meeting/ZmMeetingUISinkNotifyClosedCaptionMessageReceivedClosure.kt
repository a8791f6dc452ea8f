/*
 * Captures a closed-caption message by ID, text and time, and passes it to an observer's
 * NotifyClosedCaptionMessageReceived on invoke.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUISinkObserver

/**
 * Sink dispatch: NotifyClosedCaptionMessageReceived
 */
internal class ZmMeetingUISinkNotifyClosedCaptionMessageReceivedClosure(private val confInstType: Int, private val roomID: Int, private val msgId: String, private val content: String, private val time: Long)

    : (MeetingUISinkObserver) -> Unit {

    override fun invoke(it: MeetingUISinkObserver) {

        // msgId and content are both Strings, so the compiler does not check their order here.
        it.NotifyClosedCaptionMessageReceived(confInstType, roomID, msgId, content, time)
    }
}
