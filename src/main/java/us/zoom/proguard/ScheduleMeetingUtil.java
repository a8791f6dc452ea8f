package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.business.jni.DialinCountryForConflictItem;

/**
 * The audio and join-before-host options' answers: a meeting's audio type, the user's defaults, and the dial-in
 * countries a meeting keeps when it allows or blocks joining from regions.
 */
public final class ScheduleMeetingUtil {

    public static final int AUDIO_TYPE_VOIP = 0;
    public static final int AUDIO_TYPE_TELEPHONY = 1;
    public static final int AUDIO_TYPE_BOTH = 2;
    public static final int AUDIO_TYPE_THIRD_PARTY = 3;

    private static final int REGION_TYPE_APPROVE = 0;
    private static final int REGION_TYPE_BLOCK = 1;

    private ScheduleMeetingUtil() {
    }

    @Nullable
    public static MeetingInfoProtos.MeetingInfoProto getMeetingInfo(boolean usePmi, long meetingNo,
                                                                   @Nullable String userId) {
        return ScheduleMeetingHelper.getMeetingInfo(usePmi, meetingNo, userId);
    }

    /** The audio type of a scheduled meeting, from its details as the core keeps them. */
    public static int getAudioType(@NonNull ScheduledMeetingItem meeting, @Nullable String userId) {
        MeetingInfoProtos.MeetingInfoProto info = getMeetingInfo(false, meeting.getMeetingNo(), userId);
        if (info == null) {
            return getDefaultAudioType(userId);
        }
        if (info.getIsSelfTelephonyOn()) {
            return AUDIO_TYPE_THIRD_PARTY;
        }
        if (info.getVoipOff() && !info.getTelephonyOff()) {
            return AUDIO_TYPE_TELEPHONY;
        }
        if (!info.getVoipOff() && info.getTelephonyOff()) {
            return AUDIO_TYPE_VOIP;
        }
        return AUDIO_TYPE_BOTH;
    }

    public static int getDefaultAudioType(@Nullable String userId) {
        PTUserSetting setting = UserSettingProvider.getUserSetting();
        return setting == null ? AUDIO_TYPE_VOIP : setting.getDefaultAudioType(userId);
    }

    /** The series a recurring meeting belongs to: the user's personal meeting, a meeting with no fixed time. */
    @Nullable
    public static ScheduledMeetingItem getRecurringMeetingItem(@Nullable String userId) {
        return ScheduleUtil.getMeetingItem(StringUtil.isEmptyOrNull(userId) ? ScheduleUtil.getMyUserId() : userId);
    }

    public static boolean isDefaultJbhOn(@Nullable String userId) {
        return ScheduleOptionHelper.canJoinBeforeHostByDefault(userId);
    }

    public static boolean isJbhOn(@NonNull ScheduledMeetingItem meeting, @Nullable String userId) {
        return ScheduleOptionHelper.canJoinBeforeHostForMeeting(meeting, userId);
    }

    /** The waiting room lets participants in before the host, so a one-time join-before-host is not offered. */
    public static boolean isSupportNewWaitingRoomJoinFlow(@Nullable String userId) {
        PTUserSetting setting = UserSettingProvider.getUserSetting();
        return setting != null && setting.isNewWaitingRoomJoinFlowSupported(userId);
    }

    /**
     * The dial-in countries a meeting keeps when joining is allowed only from ({@code regionType} 0) or blocked from
     * (1) the regions {@code regions}: an {@code AvailableDialinCountry} of the countries left, and whether any chosen
     * country was taken out.
     */
    @NonNull
    public static DialinCountryForConflictItem getDialinCountryForConflict(@NonNull List<String> dataRegions,
            @NonNull List<String> regions, int regionType, @NonNull List<String> selectedCountries,
            @NonNull List<String> allCountries, @Nullable String userId) {
        List<String> allowed = new ArrayList<>();
        for (String country : allCountries) {
            boolean inRegions = regions.contains(country);
            if ((regionType == REGION_TYPE_APPROVE && !inRegions) || (regionType == REGION_TYPE_BLOCK && inRegions)) {
                continue;
            }
            allowed.add(country);
        }
        List<String> selected = new ArrayList<>(selectedCountries);
        selected.retainAll(allowed);
        MeetingInfoProtos.AvailableDialinCountry countries = MeetingInfoProtos.AvailableDialinCountry.newBuilder()
                .addAllAllCountries(allowed).addAllSelectedCountries(selected).build();
        return new DialinCountryForConflictItem(countries.toByteArray(), selected.size() != selectedCountries.size());
    }
}
