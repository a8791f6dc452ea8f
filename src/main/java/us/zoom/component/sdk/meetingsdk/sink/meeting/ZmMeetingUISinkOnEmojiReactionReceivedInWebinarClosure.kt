/*
 * Holds a webinar emoji tally and hands it unchanged to whichever observer the closure is called
 * with.
 */
package us.zoom.component.sdk.meetingsdk.sink.meeting

import us.zoom.proguard.ur0

internal class ZmMeetingUISinkOnEmojiReactionReceivedInWebinarClosure(
    private val confInstType: Int,
    private val roomID: Int,
    private val emojis: Array<out String>,
    private val counts: IntArray
) : (ur0) -> Unit {
    /**
     * emojis and counts are kept as the references passed in, not copied, so any change to either
     * array before invoke is what the observer sees.
     */
    override fun invoke(observer: ur0) {
        observer.OnEmojiReactionReceivedInWebinar(confInstType, roomID, emojis, counts)
    }
}
