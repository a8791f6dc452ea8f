package us.zoom.proguard

import com.belrozo.videobox.ptapp.IMProtos

/** The meeting of a card that the user acted on (its recurring tip, its details). */
class ScheduleMeetingActionData(val meetingInfo: IMProtos.ScheduleMeetingInfo) : MessageActionData()

/** The meeting of a card that the user acted on, in the session of the card (start, join, members). */
class MeetingActionParams @JvmOverloads constructor(
    val meetingInfo: IMProtos.ScheduleMeetingInfo?,
    val sessionId: String? = null
) : MessageActionData()

/**
 * The cloud recording of a card's meeting: state 0 none, 1 ready (its thumbnail and duration), 2 waiting for the
 * host to share it, 3 being processed.
 */
class MeetingRecordingInfo(val recordingState: Int, val thumbnailUrl: String?, val duration: String?) {
    companion object {
        /** A meeting with no recording. */
        @JvmField
        val NONE = MeetingRecordingInfo(0, null, null)
    }
}
