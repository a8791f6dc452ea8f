/*
 * Captures one download-progress report for a resource file and forwards it to the
 * MeetingUISinkObserver passed to invoke.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUISinkObserver

/**
 * Sink dispatch: DownloadResourceFileProgress
 */
internal class ZmMeetingUISinkDownloadResourceFileProgressClosure(private val confInstType: Int, private val roomID: Int, private val requestID: String, private val complete: Double, private val total: Double)

    : (MeetingUISinkObserver) -> Unit {

    override fun invoke(it: MeetingUISinkObserver) {

        // complete and total are passed as raw Doubles, and no ratio is computed here.
        it.DownloadResourceFileProgress(confInstType, roomID, requestID, complete, total)
    }
}
