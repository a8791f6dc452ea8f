/*
 * Stores only the conference instance type and room ID of a call timeout. When invoked, it
 * delivers them to an observer's NotifyCallTimeout.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUISinkObserver

/**
 * Sink dispatch: NotifyCallTimeout
 */
internal class ZmMeetingUISinkNotifyCallTimeoutClosure(private val confInstType: Int, private val roomID: Int)

    : (MeetingUISinkObserver) -> Unit {

    override fun invoke(it: MeetingUISinkObserver) {

        it.NotifyCallTimeout(confInstType, roomID)
    }
}
