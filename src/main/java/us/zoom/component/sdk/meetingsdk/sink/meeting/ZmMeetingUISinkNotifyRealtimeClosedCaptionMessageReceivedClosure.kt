/*
 * Captures realtime caption text for one conference instance and room. On invoke, it passes the
 * text to an observer's NotifyRealtimeClosedCaptionMessageReceived.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUISinkObserver

/**
 * Sink dispatch: NotifyRealtimeClosedCaptionMessageReceived
 */
internal class ZmMeetingUISinkNotifyRealtimeClosedCaptionMessageReceivedClosure(private val confInstType: Int, private val roomID: Int, private val content: String)

    : (MeetingUISinkObserver) -> Unit {

    override fun invoke(it: MeetingUISinkObserver) {

        // The same content is delivered on every invocation.
        it.NotifyRealtimeClosedCaptionMessageReceived(confInstType, roomID, content)
    }
}
