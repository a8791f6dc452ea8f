/*
 * Carries only the conference instance type and room ID of an annotation draw start to an
 * observer's OnAnnotationDrawStart.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUISinkObserver

/**
 * Sink dispatch: OnAnnotationDrawStart
 */
internal class ZmMeetingUISinkOnAnnotationDrawStartClosure(private val confInstType: Int, private val roomID: Int)

    : (MeetingUISinkObserver) -> Unit {

    override fun invoke(it: MeetingUISinkObserver) {

        it.OnAnnotationDrawStart(confInstType, roomID)
    }
}
