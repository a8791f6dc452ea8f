package us.zoom.proguard;

import android.content.Context;

import com.belrozo.videobox.VideoBoxApplication;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.videomeetings.R;

/**
 * The user's meeting reminder setting, kept in the preferences: whether reminders are on, and the reminder type
 * (0 none, 1 at the time of the meeting, 2 five, 3 ten, 4 fifteen, 5 thirty minutes, 6 one hour before).
 */
public class MeetingReminderPrefs {

    private static final String KEY_REMINDER_ENABLED = "meeting_reminder_enabled";
    private static final String KEY_REMINDER_TYPE = "meeting_reminder_type";

    private static final int[] REMINDER_TYPE_NAMES = {
            R.string.zm_lbl_meeting_reminder_none,
            R.string.zm_lbl_meeting_reminder_at_time,
            R.string.zm_lbl_meeting_reminder_5_mins,
            R.string.zm_lbl_meeting_reminder_10_mins,
            R.string.zm_lbl_meeting_reminder_15_mins,
            R.string.zm_lbl_meeting_reminder_30_mins,
            R.string.zm_lbl_meeting_reminder_1_hour
    };

    private MeetingReminderPrefs() {
    }

    /** The preference key of whether meeting reminders are on. */
    public static String getReminderEnabledKey() {
        return KEY_REMINDER_ENABLED;
    }

    /** The preference key of the reminder type. */
    public static String getReminderTypeKey() {
        return KEY_REMINDER_TYPE;
    }

    /** Whether the user turned meeting reminders on. */
    public static boolean isMeetingReminderEnabled() {
        return PreferenceUtil.readBooleanValue(KEY_REMINDER_ENABLED, false);
    }

    /** The name of the reminder type {@code type} shown to the user; empty for an unknown type. */
    public static String getReminderTypeName(int type) {
        if (type < 0 || type >= REMINDER_TYPE_NAMES.length) {
            return "";
        }
        Context context = VideoBoxApplication.getNonNullInstance();
        return context.getString(REMINDER_TYPE_NAMES[type]);
    }
}
