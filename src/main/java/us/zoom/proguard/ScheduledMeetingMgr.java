package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The scheduled meetings the user is reminded of, by meeting number: a reminder push adds, updates or removes one,
 * and the reminders (MeetingReminderManager) are set again for them.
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
    public void addMeeting(@Nullable ScheduledMeetingItem meeting) {
        if (meeting == null) {
            return;
        }
        synchronized (this) {
            mMeetings.put(meeting.getMeetingNo(), meeting);
            Logger2.info(TAG, "addMeeting, %d, count:%d", meeting.getMeetingNo(), mMeetings.size());
        }
        MeetingReminderManager.getInstance().refreshReminders();
    }

    public void removeMeeting(long meetingNumber) {
        synchronized (this) {
            ScheduledMeetingItem removed = mMeetings.remove(meetingNumber);
            Logger2.info(TAG, "removeMeeting, %d, %b", meetingNumber, removed != null);
        }
        MeetingReminderManager.getInstance().refreshReminders();
    }

    public synchronized List<ScheduledMeetingItem> getMeetings() {
        return new ArrayList<>(mMeetings.values());
    }
}
