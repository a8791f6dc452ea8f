/*
 * Stores the values of one webinar role change event and, when invoked as a function, forwards
 * them to OnChangeWebinarRoleReceive on the given ur0.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnChangeWebinarRoleReceiveClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val isPromote: Boolean
) : (ur0) -> Unit {

    /**
     * Each call repeats the same forwarding with the same stored values.
     */
    override fun invoke(dispatchToObservers: ur0) {
        dispatchToObservers.OnChangeWebinarRoleReceive(
            confInstType,
            roomID,
            isPromote,
        )
    }
}
