/*
 * Holds the values of one deleted chat message and, when invoked, passes them in constructor order
 * to OnChatMessageDeleted on the given ur0.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnChatMessageDeletedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val msgID: String,
    private val deleteBy: Int
) : (ur0) -> Unit {

    override fun invoke(dispatchToObservers: ur0) {
        dispatchToObservers.OnChatMessageDeleted(
            confInstType,
            roomID,
            msgID,
            deleteBy,
        )
    }
}
