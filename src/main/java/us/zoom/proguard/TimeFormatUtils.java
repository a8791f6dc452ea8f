/*
 * Compares and formats times by local calendar day, using the default time zone that
 * Calendar.getInstance() gives. Day checks reduce each time to its local midnight with getDayStart
 * and compare those. Relative days such as yesterday or tomorrow come from calendar offsets of
 * today's midnight, so a day that gains or loses an hour to daylight saving still counts as one
 * day. Formatting follows the context's or LocaleProvider's locale, except formatDuration, which
 * always uses US digits.
 */
package us.zoom.proguard;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Times are in milliseconds since the epoch, durations in seconds. */
public final class TimeFormatUtils {

    /**
     * Used only to turn a difference of midnights into days. The rounding absorbs 23- or 25-hour
     * days: 82,800,000 / 86,400,000 ≈ 0.96, which rounds to 1.
     */
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private TimeFormatUtils() {
    }

    /**
     * Clears the fields below the hour so the result is the start of the time's local day, the key
     * that every same-day check compares.
     */
    public static long getDayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isSameDay(long time1, long time2) {
        return getDayStart(time1) == getDayStart(time2);
    }

    private static long dayStartOffset(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStart(System.currentTimeMillis()));
        // add, unlike roll, carries into the month and year, so Dec 31 plus one day gives Jan 1 of
        // the next year.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTimeInMillis();
    }

    public static boolean isToday(long time) {
        return isSameDay(time, System.currentTimeMillis());
    }

    public static boolean isYesterday(long time) {
        return getDayStart(time) == dayStartOffset(-1);
    }

    public static boolean isTomorrow(long time) {
        return getDayStart(time) == dayStartOffset(1);
    }

    /** Whether the time is after the end of today. */
    public static boolean endsBeyondToday(long endTime) {
        // Tomorrow's midnight is the first instant that is not today, so an end time exactly at
        // that midnight counts as beyond today.
        return endTime >= dayStartOffset(1);
    }

    /** Calendar days from time1 to time2 (negative when time2 is the earlier day). */
    public static int daysBetween(long time1, long time2) {
        return (int) Math.round((getDayStart(time2) - getDayStart(time1)) / (double) DAY_MS);
    }

    /** Calendar days between the two times, whichever comes first. */
    public static int getDaysBetween(long time1, long time2) {
        return Math.abs(daysBetween(time1, time2));
    }

    public static String formatTime(Context context, long time) {
        // With no context, the device's 12/24-hour setting can't be read, so the short time format
        // of LocaleProvider's locale is used instead.
        if (context == null) {
            return formatTime(time);
        }
        return DateFormat.getTimeFormat(context).format(new Date(time));
    }

    public static String formatTime(long time) {
        return java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, LocaleProvider.getLocale())
                .format(new Date(time));
    }

    public static String formatTimeOnly(Context context, long time) {
        return formatTime(context, time);
    }

    public static String formatTodayTime(Context context, long time) {
        return formatTime(context, time);
    }

    public static String formatDate(Context context, long time) {
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /** The date of one end of a range: with its year when that is not this year. */
    public static String formatDateForRange(Context context, long time) {
        // The year is compared with the current time, not with the other end of the range.
        return isSameYear(time, System.currentTimeMillis()) ? formatDate(context, time) : formatDateWithYear(context, time);
    }

    public static boolean isSameYear(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR);
    }

    public static String formatDateWithYear(Context context, long time) {
        return DateUtils.formatDateTime(context, time,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
    }

    public static String formatDateTime(Context context, long time) {
        return DateUtils.formatDateTime(context, time,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /** Time of day for today, else the date with the time of day. */
    public static String formatStyleV4(Context context, long time) {
        if (isToday(time)) {
            return formatTime(context, time);
        }
        return formatDateTime(context, time);
    }

    /** "m:ss", or "h:mm:ss" from one hour on. */
    public static String formatDuration(long seconds) {
        // A negative duration is shown as "0:00".
        if (seconds < 0) {
            seconds = 0;
        }
        // For example, 3725 s gives hours 1, minutes 125/60 = 2 and seconds 5, so "1:02:05". 125 s
        // gives "2:05", and minutes are padded only when hours are shown.
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }
}
