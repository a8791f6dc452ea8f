/*
 * Holds the result of one session membership check and hands it to OnCheckIfMeBelongsToSession on
 * the ur0 passed when the closure is invoked.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnCheckIfMeBelongsToSessionClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val isBelongTo: Boolean,
    private val sessionID: String,
    private val isNewSession: Boolean
) : (ur0) -> Unit {

    /**
     * Arguments go out in the same order as the constructor parameters.
     */
    override fun invoke(dispatchToObservers: ur0) {
        dispatchToObservers.OnCheckIfMeBelongsToSession(
            confInstType,
            roomID,
            isBelongTo,
            sessionID,
            isNewSession,
        )
    }
}
