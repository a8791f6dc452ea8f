package us.zoom.business.notification;

/**
 * The kinds of notification the app shows; a kind's name names its notification channel.
 */
public enum NotificationType {
    /** Someone calls the user into a meeting. */
    MEETING_CALL_NOTIFICATION
}
