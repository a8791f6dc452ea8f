/*
 * Captures every field of a received chat message and forwards all ten to an observer's
 * NotifyChatMessageReceived when the closure is invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUISinkObserver

/**
 * Sink dispatch: NotifyChatMessageReceived
 */
internal class ZmMeetingUISinkNotifyChatMessageReceivedClosure(private val confInstType: Int, private val roomID: Int, private val isSelfSend: Boolean, private val msgID: String, private val sender: Long, private val senderDisplayName: String, private val receiver: Long, private val receiverDisplayName: String, private val content: String, private val time: Long)

    : (MeetingUISinkObserver) -> Unit {

    override fun invoke(it: MeetingUISinkObserver) {

        // The argument order must match the observer's signature. The sender and receiver IDs are
        // both Longs and their display names are both Strings, so swapping either pair would still
        // compile.
        it.NotifyChatMessageReceived(confInstType, roomID, isSelfSend, msgID, sender, senderDisplayName, receiver, receiverDisplayName, content, time)
    }
}
