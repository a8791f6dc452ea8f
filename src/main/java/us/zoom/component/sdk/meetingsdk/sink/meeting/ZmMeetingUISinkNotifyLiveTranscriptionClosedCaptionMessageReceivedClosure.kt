/*
 * Captures a live-transcription caption as raw bytes with an Int type, and hands both to an
 * observer's matching callback.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUISinkObserver

/**
 * Sink dispatch: NotifyLiveTranscriptionClosedCaptionMessageReceived
 */
internal class ZmMeetingUISinkNotifyLiveTranscriptionClosedCaptionMessageReceivedClosure(private val confInstType: Int, private val roomID: Int, private val contentBytes: ByteArray, private val type: Int)

    : (MeetingUISinkObserver) -> Unit {

    override fun invoke(it: MeetingUISinkObserver) {

        // contentBytes is passed by reference, so every observer receives the same array object.
        it.NotifyLiveTranscriptionClosedCaptionMessageReceived(confInstType, roomID, contentBytes, type)
    }
}
