/*
 * Captures the eight values of a room-system invite result and delivers them to an observer's
 * OnPTInviteRoomSystemResult.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnPTInviteRoomSystemResultClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val result: Boolean,
    private val name: String,
    private val ip: String,
    private val e164num: String,
    private val type: Int,
    private val encryptedType: Int,
) : (ur0) -> Unit {
    /**
     * The argument order matters here: name, ip and e164num are all Strings, so swapping them
     * would still compile.
     */
    override fun invoke(observer: ur0) {
        observer.OnPTInviteRoomSystemResult(
            confInstType,
            roomID,
            result,
            name,
            ip,
            e164num,
            type,
            encryptedType
        )
    }
}
