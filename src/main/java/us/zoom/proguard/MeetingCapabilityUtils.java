package us.zoom.proguard;

/** What the user may do with the meeting they are in. */
public final class MeetingCapabilityUtils {

    private MeetingCapabilityUtils() {
    }

    /** Whether the user may invite others to the meeting they are in. */
    public static boolean isInviteEnabled() {
        return MeetingStateHelper.hasActiveMeeting();
    }
}
