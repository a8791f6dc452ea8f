package us.zoom.proguard

/** A request the meeting's service answers for the meeting's features, matched to its asker by request id. */
sealed class MeetingRequest {
    /** The screen capture (media projection) the feature with [requestId] asked for has started. */
    data class MediaProjectionStarted(val requestId: Int) : MeetingRequest()
}
