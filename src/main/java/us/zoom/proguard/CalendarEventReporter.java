package us.zoom.proguard;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

/** Logs that a scheduled meeting was added to a calendar, and from where. */
public final class CalendarEventReporter {

    private static final String TAG = "CalendarEventReporter";

    private CalendarEventReporter() {
    }

    public static void report(MeetingInfoProtos.MeetingInfoProto meeting, String source) {
        Logger2.info(TAG, "meeting %d added to a calendar from %s", meeting.getMeetingNumber(), source);
    }
}
