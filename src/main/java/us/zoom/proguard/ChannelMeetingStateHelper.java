package us.zoom.proguard;

/** The state of a channel's start-a-meeting button: 0 start a meeting, 2 the user is in a meeting (invite to it). */
public final class ChannelMeetingStateHelper {

    public static final int STATE_IDLE = 0;
    public static final int STATE_IN_MEETING = 2;

    private ChannelMeetingStateHelper() {
    }

    public static int getButtonState() {
        return MeetingStateHelper.hasActiveMeeting() ? STATE_IN_MEETING : STATE_IDLE;
    }
}
