package us.zoom.proguard;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.ScheduledMeetingItem;

/**
 * Helpers of the schedule screens and the meeting reminders: the signed-in user's id, the meetings kept by
 * the meeting helper, the reminder setting and the alert shown when scheduling fails.
 */
public class ScheduleUtil {
    private static final String TAG = "ScheduleUtil";

    private ScheduleUtil() {
    }

    /** Whether the user turned meeting reminders on. */
    public static boolean isMeetingReminderEnabled() {
        return MeetingReminderPrefs.isMeetingReminderEnabled();
    }

    /** The id of the signed-in user, or null if nobody is signed in. */
    public static String getMyUserId() {
        PTUserProfile profile = UserProfileProvider.getProfile();
        return profile == null ? null : profile.getUserID();
    }

    /**
     * The meeting {@code meetingNumber} (its occurrence at {@code occurrenceTime} for a recurring meeting,
     * the calendar event {@code meetingMasterEventId} for a calendar meeting); null if the meeting helper does
     * not know it.
     */
    public static ScheduledMeetingItem findMeeting(long meetingNumber, long occurrenceTime, String meetingMasterEventId) {
        MeetingHelper meetingHelper = MeetingHelperProvider.getMeetingHelper();
        if (meetingHelper == null) {
            return null;
        }
        MeetingInfoProtos.MeetingInfoProto meetingInfo =
                meetingHelper.getMeetingItemDataByNumber(meetingNumber, occurrenceTime, meetingMasterEventId);
        return meetingInfo == null ? null : ScheduledMeetingItem.fromMeetingInfo(meetingInfo);
    }

    /** The personal meeting (PMI) of the user {@code userId}; null if the meeting helper does not know it. */
    public static ScheduledMeetingItem getMeetingItem(String userId) {
        MeetingHelper meetingHelper = MeetingHelperProvider.getMeetingHelper();
        if (meetingHelper == null || userId == null) {
            return null;
        }
        MeetingInfoProtos.MeetingInfoProto meetingInfo = meetingHelper.getPmiMeetingItemByUserId(userId);
        return meetingInfo == null ? null : ScheduledMeetingItem.fromMeetingInfo(meetingInfo);
    }

    /**
     * Tells the user that scheduling the meeting {@code meetingId} failed with {@code errorCode}, showing
     * {@code title} (if any) and {@code message}.
     */
    public static void showScheduleAlert(int errorCode, String title, String meetingId, Activity activity,
                                         String message) {
        Logger2.e(TAG, "showScheduleAlert errorCode=" + errorCode + ", meetingId=" + meetingId);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, null);
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        builder.show();
    }
}
