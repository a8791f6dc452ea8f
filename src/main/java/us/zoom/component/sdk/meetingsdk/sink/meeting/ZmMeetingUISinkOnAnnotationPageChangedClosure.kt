/*
 * Captures an annotation page change, made up of the page index, page count, operation and page
 * ID. On invoke, it passes the change to an observer's OnAnnotationPageChanged.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.MeetingUISinkObserver

/**
 * Sink dispatch: OnAnnotationPageChanged
 */
internal class ZmMeetingUISinkOnAnnotationPageChangedClosure(private val confInstType: Int, private val roomID: Int, private val curPageIndex: Int, private val totalPageNum: Int, private val pageOp: Int, private val pageID: Int)

    : (MeetingUISinkObserver) -> Unit {

    override fun invoke(it: MeetingUISinkObserver) {

        // All six arguments are Ints, so the compiler does not check their order.
        it.OnAnnotationPageChanged(confInstType, roomID, curPageIndex, totalPageNum, pageOp, pageID)
    }
}
