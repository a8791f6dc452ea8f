package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.ScheduledMeetingItem;

public final class ScheduledMeetingUtils {

    private ScheduledMeetingUtils() {
    }

    /** The meeting {@code meetingNumber}, or null if the core does not know it. */
    @Nullable
    public static ScheduledMeetingItem getMeetingItemByNumber(long meetingNumber) {
        return MeetingItemProvider.getMeetingItemByNumber(meetingNumber);
    }
}
