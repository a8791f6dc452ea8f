package us.zoom.proguard

/** The meeting's ongoing notification, which its foreground service shows while a meeting runs. */
object MeetingNotificationConfig {
    private const val MEETING_NOTIFICATION_ID = 5

    @JvmStatic
    fun getNotificationId(): Int = MEETING_NOTIFICATION_ID
}
