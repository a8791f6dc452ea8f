package us.zoom.proguard;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The incoming-call notification (meeting invitations and pushed phone calls), the calendar side of the
 * meeting list, and the meeting a reminder notification asked to join or to show.
 */
public class ZmCallNotificationHelper {

    private static final String TAG = "ZmCallNotificationHelper";

    /** Id of the incoming-call notification; one incoming call is shown at a time. */
    public static final int CALL_NOTIFICATION_ID = 11;

    // Repeat types of a recurring meeting.
    private static final int REPEAT_DAILY = 1;
    private static final int REPEAT_WEEKLY = 2;
    private static final int REPEAT_BIWEEKLY = 3;
    private static final int REPEAT_MONTHLY = 4;
    private static final int REPEAT_YEARLY = 5;

    private static volatile boolean sNeedJoinReminder = false;
    private static volatile boolean sNeedGoDetails = false;
    private static volatile long sReminderJoinMeetingNum = 0;

    private ZmCallNotificationHelper() {
    }

    // region incoming-call notification

    /**
     * Shows a full-screen incoming-call notification that opens {@code intent}.
     * @param type the kind of call; it names the notification channel
     */
    public static void showCallNotification(@NonNull Context context, @NonNull Intent intent, @NonNull String type,
                                            @Nullable String callerName) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (!manager.areNotificationsEnabled()) {
            Logger2.w(TAG, "showCallNotification, notifications are off");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(type) == null) {
                nm.createNotificationChannel(new NotificationChannel(type, type, NotificationManager.IMPORTANCE_HIGH));
            }
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, CALL_NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, type)
                .setSmallIcon(android.R.drawable.sym_call_incoming)
                .setContentTitle(StringUtil.isEmptyOrNull(callerName) ? appName : callerName)
                .setContentText(appName)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true);
        try {
            manager.notify(CALL_NOTIFICATION_ID, builder.build());
        } catch (SecurityException e) {
            Logger2.error(TAG, e, "showCallNotification failed");
        }
    }

    public static void cancelCallNotification(@NonNull Context context) {
        NotificationManagerCompat.from(context).cancel(CALL_NOTIFICATION_ID);
    }

    // endregion

    // region calendar

    /** Calendar events can be shown when the user let the app read the calendar. */
    public static boolean isCalendarEnabled() {
        Context context = VideoBoxApplication.getNonNullInstance();
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the user has added a calendar, so that the "add calendar" row is not needed. */
    public static boolean isCalendarItemAdded() {
        return isCalendarEnabled();
    }

    /** The meeting list item of a calendar event, or null if the event has no start. */
    @Nullable
    public static ScheduledMeetingItem convertCalendarEvent(@Nullable PTAppProtos.GoogCalendarEvent event) {
        if (event == null || event.getStartTime() <= 0) {
            return null;
        }
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        item.setTopic(event.getTopic());
        item.setStartTime(event.getStartTime());
        long end = Math.max(event.getEndTime(), event.getStartTime());
        item.setDuration((int) ((end - event.getStartTime()) / DateUtils.MINUTE_IN_MILLIS));
        item.setMeetingNo(event.getMeetingNumber());
        item.setJoinMeetingUrl(event.getJoinUrl());
        item.setmIsAllDayEvent(event.getIsAllDay());
        item.setmIsZoomMeeting(event.getMeetingNumber() > 0);
        return item;
    }

    // endregion

    // region recurring meetings and upcoming refresh

    /**
     * The start of the occurrence of a recurring meeting on or after the day of {@code currentTime}
     * (the last occurrence if the series ends before).
     */
    public static long getRecurringStartTime(long currentTime, @NonNull ScheduledMeetingItem item) {
        long startTime = item.getStartTime();
        int field;
        int amount;
        switch (item.getRepeatType()) {
            case REPEAT_DAILY:
                field = Calendar.DAY_OF_YEAR;
                amount = 1;
                break;
            case REPEAT_WEEKLY:
                field = Calendar.WEEK_OF_YEAR;
                amount = 1;
                break;
            case REPEAT_BIWEEKLY:
                field = Calendar.WEEK_OF_YEAR;
                amount = 2;
                break;
            case REPEAT_MONTHLY:
                field = Calendar.MONTH;
                amount = 1;
                break;
            case REPEAT_YEARLY:
                field = Calendar.YEAR;
                amount = 1;
                break;
            default:
                return startTime;
        }
        Calendar dayStart = Calendar.getInstance();
        dayStart.setTimeInMillis(currentTime);
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        long repeatEnd = item.getRepeatEndTime();
        Calendar occurrence = Calendar.getInstance();
        occurrence.setTimeInMillis(startTime);
        long result = startTime;
        while (occurrence.getTimeInMillis() < dayStart.getTimeInMillis()) {
            occurrence.add(field, amount);
            if (repeatEnd > 0 && occurrence.getTimeInMillis() > repeatEnd) {
                return result;
            }
            result = occurrence.getTimeInMillis();
        }
        return result;
    }

    /** The times from now to each start and end of the meetings, so that the list refreshes then. */
    @NonNull
    public static List<Long> collectIntervals(@Nullable List<ScheduledMeetingItem> meetings) {
        List<Long> intervals = new ArrayList<>();
        if (meetings == null) {
            return intervals;
        }
        long now = System.currentTimeMillis();
        for (ScheduledMeetingItem item : meetings) {
            if (item == null) {
                continue;
            }
            long start = item.ismIsRecCopy() ? item.getRealStartTime() : item.getStartTime();
            long end = start + item.getDuration() * DateUtils.MINUTE_IN_MILLIS;
            if (start > now) {
                intervals.add(start - now);
            }
            if (end > now) {
                intervals.add(end - now);
            }
        }
        return intervals;
    }

    // endregion

    // region reminder

    public static boolean needJoinReminder() {
        return sNeedJoinReminder;
    }

    public static void setNeedJoinReminder(boolean need) {
        sNeedJoinReminder = need;
    }

    public static boolean needGoDetails() {
        return sNeedGoDetails;
    }

    public static void setNeedGoDetails(boolean need) {
        sNeedGoDetails = need;
    }

    public static long getReminderJoinMeetingNum() {
        return sReminderJoinMeetingNum;
    }

    public static void setReminderJoinMeetingNum(long meetingNum) {
        sReminderJoinMeetingNum = meetingNum;
    }

    // endregion
}
