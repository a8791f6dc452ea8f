package us.zoom.proguard

/** What the meeting's closed-caption module asks of the app. */
interface CloseCaptionApi {
    fun enableMeetingManualCaption(enabled: Boolean)
}
