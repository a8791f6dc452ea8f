package us.zoom.proguard;

import android.content.Context;
import android.text.format.DateUtils;

/** The label of a day in the meeting list, such as "Mon, Mar 3". */
public final class TimeLabelFormatter {

    private TimeLabelFormatter() {
    }

    public static String formatTimeLabel(Context context, long time, boolean showWeekday, boolean showTime) {
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL;
        if (showWeekday) {
            flags |= DateUtils.FORMAT_SHOW_WEEKDAY;
        }
        if (showTime) {
            flags |= DateUtils.FORMAT_SHOW_TIME;
        }
        return DateUtils.formatDateTime(context, time, flags);
    }
}
