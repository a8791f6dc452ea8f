package us.zoom.proguard;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import androidx.annotation.Nullable;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.view.ScheduledMeetingItem;
import com.belrozo.videobox.view.meetinglist.ZmMeetingListViewModel;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.storage.PreferenceUtil;

/**
 * The reminders of today's meetings and of those a reminder push added (ScheduledMeetingMgr): an alarm for each
 * meeting, as long before its start as the meeting-reminder setting says (MeetingReminderPrefs). At the alarm the user
 * gets the reminder notification (id 20); tapping it opens the meeting list, which joins the meeting
 * ({@link #EXTRA_REMINDER_MEETING_NUMBER}).
 */
public class MeetingReminderManager {

    private static final String TAG = "MeetingReminderManager";
    private static final MeetingReminderManager INSTANCE = new MeetingReminderManager();

    public static final int NOTIFICATION_ID = 20;
    private static final String CHANNEL_REMINDER = "MEETING_REMINDER_NOTIFICATION";
    public static final String ACTION_REMIND = "us.zoom.videomeetings.action.MEETING_REMINDER";
    public static final String EXTRA_REMINDER_MEETING_NUMBER = "reminderMeetingNumber";
    private static final String EXTRA_TOPIC = "topic";

    /** Minutes before the start, by reminder type (0 none, 1 at the start, 2 five ... 6 one hour). */
    private static final int[] MINUTES_BEFORE = {0, 0, 5, 10, 15, 30, 60};

    @Nullable
    private ZmMeetingListViewModel listener;
    private final List<ScheduledMeetingItem> reminderMeetings = new ArrayList<>();
    private final List<PendingIntent> alarms = new ArrayList<>();

    protected MeetingReminderManager() {
    }

    public static MeetingReminderManager getInstance() {
        return INSTANCE;
    }

    /** The meeting list that gives today's meetings. */
    public void addListener(ZmMeetingListViewModel listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    /** Sets the reminders again after the setting changed, for the meetings of the list. */
    public void refreshReminders() {
        List<ScheduledMeetingItem> meetings = listener != null ? listener.getReminderMeetings()
                : new ArrayList<>(reminderMeetings);
        refreshReminders(meetings, VideoBoxApplication.getNonNullInstance(), true);
    }

    /**
     * Sets a reminder for each of {@code meetings} that starts later than its reminder time.
     * @param replace true to drop the reminders set before
     */
    public void refreshReminders(List<ScheduledMeetingItem> meetings, Context context, boolean replace) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (replace) {
            for (PendingIntent alarm : alarms) {
                alarmManager.cancel(alarm);
            }
            alarms.clear();
            reminderMeetings.clear();
        }
        if (meetings != null) {
            reminderMeetings.addAll(meetings);
        }
        int type = PreferenceUtil.readIntValue(MeetingReminderPrefs.getReminderTypeKey(), 0);
        if (!MeetingReminderPrefs.isMeetingReminderEnabled() || type <= 0 || type >= MINUTES_BEFORE.length) {
            Logger2.info(TAG, "refreshReminders, reminders off");
            return;
        }
        long now = System.currentTimeMillis();
        List<ScheduledMeetingItem> reminded = new ArrayList<>(reminderMeetings);
        reminded.addAll(ScheduledMeetingMgr.getInstance().getMeetings());
        for (ScheduledMeetingItem meeting : reminded) {
            long at = meeting.getRealStartTime() - MINUTES_BEFORE[type] * DateUtils.MINUTE_IN_MILLIS;
            if (at <= now) {
                continue;
            }
            Intent intent = new Intent(context, ReminderReceiver.class).setAction(ACTION_REMIND)
                    .putExtra(EXTRA_REMINDER_MEETING_NUMBER, meeting.getMeetingNo())
                    .putExtra(EXTRA_TOPIC, meeting.getTopic());
            PendingIntent alarm = PendingIntent.getBroadcast(context, (int) meeting.getMeetingNo(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, at, alarm);
            alarms.add(alarm);
            Logger2.info(TAG, "refreshReminders, meeting %d at %d", meeting.getMeetingNo(), at);
        }
    }

    /** At a reminder's alarm: shows the reminder notification, which opens the meeting list to join. */
    public static class ReminderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            long meetingNumber = intent.getLongExtra(EXTRA_REMINDER_MEETING_NUMBER, 0);
            Intent open = new Intent(context, IMActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra(IMActivity.EXTRA_TAB, IMActivity.TAB_MEETINGS)
                    .putExtra(EXTRA_REMINDER_MEETING_NUMBER, meetingNumber);
            ZmNotificationHelper.show(context, CHANNEL_REMINDER, null, NOTIFICATION_ID,
                    new ZmNotificationHelper.ZmNotificationParams(intent.getStringExtra(EXTRA_TOPIC),
                            StringUtil.formatMeetingNumber(meetingNumber)), open, 0, false);
        }
    }
}
