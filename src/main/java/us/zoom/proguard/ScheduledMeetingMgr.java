package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The scheduled meetings the user is reminded of, by meeting number: a reminder push adds, updates or removes one.
 */
public class ScheduledMeetingMgr {

    private static final String TAG = "ScheduledMeetingMgr";

    private static final ScheduledMeetingMgr INSTANCE = new ScheduledMeetingMgr();

    private final Map<Long, ScheduledMeetingItem> mMeetings = new LinkedHashMap<>();

    private ScheduledMeetingMgr() {
    }

    public static ScheduledMeetingMgr getInstance() {
        return INSTANCE;
    }

    /** Adds the meeting, or replaces the one of the same number. */
    public synchronized void addMeeting(@Nullable ScheduledMeetingItem meeting) {
        if (meeting == null) {
            return;
        }
        mMeetings.put(meeting.getMeetingNo(), meeting);
        Logger2.info(TAG, "addMeeting, %d, count:%d", meeting.getMeetingNo(), mMeetings.size());
    }

    public synchronized void removeMeeting(long meetingNumber) {
        ScheduledMeetingItem removed = mMeetings.remove(meetingNumber);
        Logger2.info(TAG, "removeMeeting, %d, %b", meetingNumber, removed != null);
    }
}
