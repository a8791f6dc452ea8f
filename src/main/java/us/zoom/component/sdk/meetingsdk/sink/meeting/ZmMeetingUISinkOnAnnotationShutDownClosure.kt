/*
 * Captures an annotation shutdown with its renderInfo value and forwards it to an observer's
 * OnAnnotationShutDown when invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUISinkObserver

/**
 * Sink dispatch: OnAnnotationShutDown
 */
internal class ZmMeetingUISinkOnAnnotationShutDownClosure(private val confInstType: Int, private val roomID: Int, private val renderInfo: Long)

    : (MeetingUISinkObserver) -> Unit {

    override fun invoke(it: MeetingUISinkObserver) {

        // renderInfo reaches the observer unchanged as a Long.
        it.OnAnnotationShutDown(confInstType, roomID, renderInfo)
    }
}
