/*
 * Defers an OnGetPtUserZappStatus call: the three ints are captured at construction and delivered
 * only when the closure is invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnGetPtUserZappStatusClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val state: Int
) : (ur0) -> Unit {
    /**
     * state is forwarded raw; its meaning is left to the observer.
     */
    override fun invoke(observer: ur0) {
        observer.OnGetPtUserZappStatus(confInstType, roomID, state)
    }
}
