package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.Objects;

/**
 * What the schedule form's view model asks about the meeting it schedules or edits ({@code meetingNo}, null for a
 * new meeting): the signed-in user's personal meeting (PMI), whether the meeting may or does use it, and whether it
 * may be a special (advanced) meeting.
 */
public final class ScheduleUtils {

    private ScheduleUtils() {
    }

    /** The signed-in user's personal meeting, or null if the user has none. */
    @Nullable
    public static ScheduledMeetingItem getPmiMeetingItem(@Nullable String meetingNo) {
        return ScheduleUtil.getMeetingItem(ScheduleUtil.getMyUserId());
    }

    /** The meeting may use the personal meeting ID: the user has a personal meeting that is not disabled. */
    public static boolean canUsePmi(@Nullable String meetingNo) {
        ScheduledMeetingItem pmi = getPmiMeetingItem(meetingNo);
        return pmi != null && !pmi.isDisablePMIMeeting();
    }

    /** A new meeting uses the personal meeting ID when the user always uses it. */
    public static boolean isUsePmiDefault(@Nullable String meetingNo) {
        MeetingHelper meetingHelper = MeetingHelperProvider.getMeetingHelper();
        return meetingHelper != null && meetingHelper.alwaysUsePMI();
    }

    /** The meeting is the personal meeting, and the user has one. */
    public static boolean isPmiMeetingValid(boolean isPmi, @Nullable String meetingNo) {
        return isPmi && getPmiMeetingItem(meetingNo) != null;
    }

    /** The meeting number is the user's personal meeting ID. */
    public static boolean isPmiIdFormat(@Nullable String meetingNo) {
        ScheduledMeetingItem pmi = getPmiMeetingItem(meetingNo);
        return pmi != null && meetingNo != null && meetingNo.equals(String.valueOf(pmi.getMeetingNo()));
    }

    /**
     * The personal meeting is edited through its choice options (audio, recording location, alternative hosts);
     * otherwise through its check boxes.
     */
    public static boolean isOptionItemMode(@Nullable String meetingNo) {
        return isPmiIdFormat(meetingNo);
    }

    public static boolean isDialInCountriesChanged(@Nullable String selected, @Nullable String original) {
        return !Objects.equals(selected == null ? "" : selected, original == null ? "" : original);
    }

    /** The account lets the user schedule special (advanced) meetings. */
    public static boolean canUseSpecialMeeting(@Nullable String meetingNo) {
        PTUserSetting setting = UserSettingProvider.getUserSetting();
        return setting != null && setting.isSpecialMeetingSupported(meetingNo);
    }

    /** A new meeting is a special meeting when the account turns it on by default. */
    public static boolean isSpecialMeeting(@Nullable ScheduledMeetingItem meeting, @Nullable String meetingNo) {
        PTUserSetting setting = UserSettingProvider.getUserSetting();
        return meeting == null && setting != null && setting.isSpecialMeetingOnByDefault(meetingNo);
    }
}
