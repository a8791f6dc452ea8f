/*
 * Carries a far-end camera control command with its three participant IDs, camera index, reason
 * and userInfo, and replays all nine values to OnVideoFECCCmd on a ur0.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnVideoFECCCmdClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val command: Int,
    private val commander: Long,
    private val executive: Long,
    private val receiver: Long,
    private val cameraIndex: Long,
    private val reason: Int,
    private val userInfo: Long
) : (ur0) -> Unit {
    /**
     * Commander, executive and receiver are all Long, so swapping them here would still compile
     * while sending the command to the wrong participants.
     */
    override fun invoke(p1: ur0) {
        p1.OnVideoFECCCmd(
            confInstType,
            roomID,
            command,
            commander,
            executive,
            receiver,
            cameraIndex,
            reason,
            userInfo
        )
    }

}
