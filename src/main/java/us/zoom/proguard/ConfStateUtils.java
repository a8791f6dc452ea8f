package us.zoom.proguard;

public final class ConfStateUtils {

    private ConfStateUtils() {
    }

    /** Whether the user is in a meeting. */
    public static boolean isInMeeting() {
        return MeetingStateHelper.hasActiveMeeting();
    }
}
