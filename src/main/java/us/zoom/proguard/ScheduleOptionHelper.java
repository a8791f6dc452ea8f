/*
 * Answers the schedule form's check-box options from the account settings of the user a meeting is
 * for. Each method reads the settings fresh from UserSettingProvider. The ...ByDefault methods
 * give a new meeting's starting value and return false when no settings are loaded. The
 * ...ForMeeting methods first ask whether the account locks the setting: if it does, they return
 * the account default; otherwise they return the meeting's own flag. The watermark methods list
 * what the account offers.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The check-box options' answers from the settings of the user a meeting is for: what a new meeting gets by
 * default, what a meeting being edited has (a locked setting wins over the meeting's own), and what is blocked.
 */
public final class ScheduleOptionHelper {

    private ScheduleOptionHelper() {
    }

    /**
     * False when no user settings are loaded, like the other ...ByDefault methods here.
     */
    public static boolean isHostVideoOnByDefault(@Nullable String userId) {
        PTUserSetting setting = UserSettingProvider.getUserSetting();
        return setting != null && setting.isHostVideoOnByDefault(userId);
    }

    public static boolean isAttendeeVideoOnByDefault(@Nullable String userId) {
        PTUserSetting setting = UserSettingProvider.getUserSetting();
        return setting != null && setting.isAttendeeVideoOnByDefault(userId);
    }

    /**
     * A locked host-video setting overrides the meeting: locked with the default on gives true
     * even if the meeting stored video off. When the setting is unlocked, or no settings are
     * loaded, the answer is the inverse of the meeting's own off flag.
     */
    public static boolean isHostVideoOnForMeeting(@NonNull ScheduledMeetingItem meeting, @Nullable String userId) {
        PTUserSetting setting = UserSettingProvider.getUserSetting();
        if (setting != null && setting.isHostVideoLocked(userId)) {
            return setting.isHostVideoOnByDefault(userId);
        }
        return !meeting.isHostVideoOff();
    }

    /**
     * Same lock-first rule as host video, using the attendee lock and the attendee default.
     */
    public static boolean isAttendeeVideoOnForMeeting(@NonNull ScheduledMeetingItem meeting, @Nullable String userId) {
        PTUserSetting setting = UserSettingProvider.getUserSetting();
        if (setting != null && setting.isAttendeeVideoLocked(userId)) {
            return setting.isAttendeeVideoOnByDefault(userId);
        }
        return !meeting.isAttendeeVideoOff();
    }

    public static boolean isAudioWaterMarkOnByDefault(@Nullable String userId) {
        PTUserSetting setting = UserSettingProvider.getUserSetting();
        return setting != null && setting.isAudioWaterMarkOnByDefault(userId);
    }

    public static boolean canJoinBeforeHostByDefault(@Nullable String userId) {
        PTUserSetting setting = UserSettingProvider.getUserSetting();
        return setting != null && setting.isJoinBeforeHostOnByDefault(userId);
    }

    /**
     * Same lock-first rule: an unlocked setting, or no settings loaded, defers to the
     * join-before-host flag stored on the meeting.
     */
    public static boolean canJoinBeforeHostForMeeting(@NonNull ScheduledMeetingItem meeting, @Nullable String userId) {
        PTUserSetting setting = UserSettingProvider.getUserSetting();
        if (setting != null && setting.isJoinBeforeHostLocked(userId)) {
            return setting.isJoinBeforeHostOnByDefault(userId);
        }
        return meeting.getCanJoinBeforeHost();
    }

    /** The account locks joining before the host off. */
    public static boolean isJoinBeforeHostBlocked(@Nullable String userId) {
        // Unlike the defaults above, missing settings count as blocked. Otherwise blocking needs
        // both the lock and an off default, so a setting locked on is not blocked.
        PTUserSetting setting = UserSettingProvider.getUserSetting();
        return setting == null || (setting.isJoinBeforeHostLocked(userId) && !setting.isJoinBeforeHostOnByDefault(userId));
    }

    /** The watermarks (audio, video) the account offers for the meetings of {@code userId}. */
    @NonNull
    public static List<String> getWaterMarkAllowedList(@Nullable String userId, boolean usePmi) {
        // Audio is added before video, so both supported gives [audio, video] and neither gives an
        // empty list.
        List<String> allowed = new ArrayList<>();
        PTUserSetting setting = UserSettingProvider.getUserSetting();
        if (setting != null && setting.isAudioWaterMarkSupported(userId)) {
            allowed.add("audio");
        }
        if (setting != null && setting.isWaterMarkSupported(userId)) {
            allowed.add("video");
        }
        return allowed;
    }

    public static boolean checkMeetingWaterMarkAllowed(@NonNull ScheduledMeetingItem meeting, @Nullable String userId,
                                                       boolean usePmi) {
        // True when the account offers at least one watermark type.
        return !getWaterMarkAllowedList(userId, usePmi).isEmpty();
    }

    @Nullable
    public static MeetingInfoProtos.MeetingInfoProto getMeetingInfo(boolean usePmi, long meetingNo,
                                                                   @Nullable String userId) {
        // Same lookup as ScheduleMeetingUtil.getMeetingInfo; both hand over to
        // ScheduleMeetingHelper.
        return ScheduleMeetingHelper.getMeetingInfo(usePmi, meetingNo, userId);
    }
}
