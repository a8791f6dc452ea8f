/*
 * Holds the values of one emoji reaction and, when called with an observer, forwards them
 * unchanged; a null emojiContent is passed on as is.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnEmojiReactionReceivedClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val senderID: Long,
    private val emojiContent: String?
) : (ur0) -> Unit {
    override fun invoke(observer: ur0) {
        observer.OnEmojiReactionReceived(confInstType, roomID, senderID, emojiContent)
    }
}
