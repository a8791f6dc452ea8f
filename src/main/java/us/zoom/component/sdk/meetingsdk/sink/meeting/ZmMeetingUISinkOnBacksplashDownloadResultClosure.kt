/*
 * Captures the success flag of a backsplash download and delivers it to an observer's
 * OnBacksplashDownloadResult when the closure is invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUISinkObserver

/**
 * Sink dispatch: OnBacksplashDownloadResult
 */
internal class ZmMeetingUISinkOnBacksplashDownloadResultClosure(private val confInstType: Int, private val roomID: Int, private val success: Boolean)

    : (MeetingUISinkObserver) -> Unit {

    override fun invoke(it: MeetingUISinkObserver) {

        it.OnBacksplashDownloadResult(confInstType, roomID, success)
    }
}
