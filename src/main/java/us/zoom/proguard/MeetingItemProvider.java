package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.videomeetings.R;

/** The user's meetings as the meeting list shows them, read from the core's meeting helper. */
public final class MeetingItemProvider {

    private MeetingItemProvider() {
    }

    /** Whether the signed-in user is the host {@code hostId}. */
    public static boolean isHostedByMe(String hostId) {
        PTUserProfile profile = PTUserProfileProvider.getProfile();
        return profile != null && hostId != null && hostId.equals(profile.getUserID());
    }

    /** Whether the user gets meeting reminders (the setting of the meeting-reminder page). */
    public static boolean isReminderSupported() {
        return MeetingReminderPrefs.isMeetingReminderEnabled();
    }

    /** Whether the tablet list shows the personal meeting's card. */
    public static boolean isTabletPmiEnabled() {
        return VideoBoxApplication.getNonNullInstance().getResources().getBoolean(R.bool.zm_config_pmi_enabled);
    }

    /** The signed-in user's personal meeting, or null. */
    @Nullable
    public static ScheduledMeetingItem getTabletPmiItem() {
        PTUserProfile profile = PTUserProfileProvider.getProfile();
        MeetingHelper meetingHelper = MeetingHelperProvider.getMeetingHelper();
        if (profile == null || meetingHelper == null) {
            return null;
        }
        MeetingInfoProtos.MeetingInfoProto pmi = meetingHelper.getPmiMeetingItemByUserId(profile.getUserID());
        return pmi == null ? null : ScheduledMeetingItem.fromMeetingInfo(pmi);
    }

    /** The meeting {@code meetingNumber}, or null if the core does not know it. */
    @Nullable
    public static ScheduledMeetingItem getMeetingItemByNumber(long meetingNumber) {
        MeetingHelper meetingHelper = MeetingHelperProvider.getMeetingHelper();
        if (meetingHelper == null) {
            return null;
        }
        MeetingInfoProtos.MeetingInfoProto meeting = meetingHelper.getMeetingItemDataByNumber(meetingNumber, 0, "");
        return meeting == null ? null : ScheduledMeetingItem.fromMeetingInfo(meeting);
    }
}
