package us.zoom.proguard

/** A receiver of the meeting core's native events, registered with [MeetingHost]. */
interface MeetingCallback {
    /** The core raised native event [type] with its integer [param] (8: the meeting is ready; param 1: the meeting). */
    fun onNativeEvent(type: Int, param: Int)
}
