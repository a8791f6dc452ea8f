/*
 * Captures the result of a resource-file download. When the closure is invoked, it replays that
 * result on the MeetingUISinkObserver it is given.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUISinkObserver

/**
 * Sink dispatch: DownloadResourceFileDone
 */
internal class ZmMeetingUISinkDownloadResourceFileDoneClosure(private val confInstType: Int, private val roomID: Int, private val success: Boolean, private val requestID: String, private val savedPath: String)

    : (MeetingUISinkObserver) -> Unit {

    override fun invoke(it: MeetingUISinkObserver) {

        // The arguments go through in constructor order and are not checked or converted.
        it.DownloadResourceFileDone(confInstType, roomID, success, requestID, savedPath)
    }
}
