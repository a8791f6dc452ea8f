/*
 * Bundles a user status change, including whether it concerns the local user, and replays all six
 * values in declared order to OnUserStatusChanged on whichever ur0 it is applied to.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnUserStatusChangedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val cmd: Int,
    private val userID: Long,
    private val userAction: Int,
    private val isMyself: Boolean

) : (ur0) -> Unit {
    override fun invoke(p1: ur0) {
        p1.OnUserStatusChanged(confInstType, roomID, cmd, userID, userAction, isMyself)
    }

}
