package us.zoom.zmsg.ptapp;

/**
 * Reports the user's actions to the core's usage tracking.
 */
public class ZoomLogEventTracking {

    private static native void eventTrackOpenFileImpl(boolean isGroup);

    /** A file of a chat message was opened; isGroup: in a group chat rather than a one-to-one chat. */
    public static void eventTrackOpenFile(boolean isGroup) {
        eventTrackOpenFileImpl(isGroup);
    }

    private static native void eventTrackHomeTabMeetingBarImpl(int buttonType);

    /** A button of the meeting bar of the home tab was tapped (111: join, 110: start, 1: schedule, 10: share screen). */
    public static void eventTrackHomeTabMeetingBar(int buttonType) {
        eventTrackHomeTabMeetingBarImpl(buttonType);
    }
}
