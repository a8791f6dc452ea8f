/*
 * Captures an annotation start-up, including whether it is the local user's own annotation and its
 * renderInfo. When invoked, it forwards these to an observer's OnAnnotationStartedUp.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUISinkObserver

/**
 * Sink dispatch: OnAnnotationStartedUp
 */
internal class ZmMeetingUISinkOnAnnotationStartedUpClosure(private val confInstType: Int, private val roomID: Int, private val isMyselfAnnotation: Boolean, private val renderInfo: Long)

    : (MeetingUISinkObserver) -> Unit {

    override fun invoke(it: MeetingUISinkObserver) {

        it.OnAnnotationStartedUp(confInstType, roomID, isMyselfAnnotation, renderInfo)
    }
}
