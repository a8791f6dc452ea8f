/*
 * Writes one info log line under a fixed tag for each of three meeting-list actions; the class
 * keeps no state, so the calls may come in any order.
 */
package us.zoom.proguard;

/** Logs what the user does in the meeting list. */
public final class MeetingListTracker {

    private static final String TAG = "MeetingListTracker";

    private MeetingListTracker() {
    }

    public static void onStartMeeting() {
        Logger2.info(TAG, "start meeting from the list");
    }

    public static void onStartPmiMeeting() {
        Logger2.info(TAG, "start personal meeting from the list");
    }

    public static void onInviteMeeting() {
        Logger2.info(TAG, "invite to a meeting from the list");
    }
}
