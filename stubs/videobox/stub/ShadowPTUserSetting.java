/*
 * Stand-in for the native core's copy of the account's meeting settings (com.belrozo.videobox.common.user.PTUserSetting),
 * served to its natives under Robolectric (listed in robolectric.properties), and for the web settings behind it: for
 * each user the meetings are scheduled for ("" is the signed-in user; a user with no settings of their own has the
 * signed-in user's) it keeps which schedule options the account supports, turns on by default and locks, the default
 * join-before-host time and audio type, the dial-in countries, the meeting templates with the settings each imposes,
 * the data-center regions and the regions joining may be allowed or blocked from. Everything starts unset (off, 0,
 * none); the account's admin sets it on the web, so a test or the start puts it in through the public static methods.
 * The defaults follow the account's plan: an unpaid account (the licence server's answer) has the paid-only options
 * (Q&A, the automatic meeting summary and questions) off by default, whatever the admin set.
 */
package videobox.stub;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.ZmPTApp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Implements(className = "com.belrozo.videobox.common.user.PTUserSetting", isInAndroidSdk = false)
public class ShadowPTUserSetting {

    /** One user's meeting settings. */
    private static class Settings {
        final Set<String> flags = new HashSet<>();
        int defaultJbhTime;
        int defaultAudioType;
        MeetingInfoProtos.AvailableDialinCountry dialinCountries;
        final Map<String, MeetingInfoProtos.MeetingTemplate> templates = new LinkedHashMap<>();
        final Map<String, MeetingInfoProtos.templateSetting> templateSettings = new HashMap<>();
        final List<String> additionalDataRegions = new ArrayList<>();
        MeetingInfoProtos.JoinMeetingRegionSetting joinRegionSetting;
    }

    private static final Map<String, Settings> users = new HashMap<>();

    /** The defaults that only a paid plan turns on. */
    private static final Set<String> PAID_ONLY_DEFAULTS = Set.of("isMeetingQAOnByDefault",
            "isAutoMeetingSummaryOnByDefault", "isAutoMeetingQueryOnByDefault");

    private static Settings of(String userId) {
        Settings settings = users.get(userId == null ? "" : userId);
        if (settings == null) {
            settings = users.get("");
        }
        return settings == null ? new Settings() : settings;
    }

    private static Settings edit(String userId) {
        return users.computeIfAbsent(userId == null ? "" : userId, id -> new Settings());
    }

    static boolean flag(String userId, String name) {
        if (PAID_ONLY_DEFAULTS.contains(name) && !ZmPTApp.getInstance().getLoginApp().isPaidUser()) {
            return false;
        }
        return of(userId).flags.contains(name);
    }

    /**
     * Turns the settings {@code names} on for the meetings of {@code userId}: each is the name of PTUserSetting's
     * question, e.g. "isHostVideoLocked", "isAttendeeVideoOnByDefault", "isAlternativeHostEnabled".
     */
    public static void turnOn(String userId, String... names) {
        for (String name : names) {
            edit(userId).flags.add(name);
        }
    }

    public static void turnOff(String userId, String... names) {
        for (String name : names) {
            edit(userId).flags.remove(name);
        }
    }

    public static void setDefaultJbhTime(String userId, int minutes) {
        edit(userId).defaultJbhTime = minutes;
    }

    public static void setDefaultAudioType(String userId, int audioType) {
        edit(userId).defaultAudioType = audioType;
    }

    public static void setDialinCountries(String userId, MeetingInfoProtos.AvailableDialinCountry countries) {
        edit(userId).dialinCountries = countries;
    }

    /** The account has the meeting template {@code template}, which imposes {@code setting} on its meetings. */
    public static void addTemplate(String userId, MeetingInfoProtos.MeetingTemplate template,
                                   MeetingInfoProtos.templateSetting setting) {
        edit(userId).templates.put(template.getTemplateId(), template);
        edit(userId).templateSettings.put(template.getTemplateId(), setting);
    }

    /** The account deleted the template {@code templateId}. */
    public static void deleteTemplate(String userId, String templateId) {
        edit(userId).templates.remove(templateId);
        edit(userId).templateSettings.remove(templateId);
    }

    public static void setAdditionalDataRegions(String userId, String... regions) {
        edit(userId).additionalDataRegions.clear();
        edit(userId).additionalDataRegions.addAll(List.of(regions));
    }

    public static void setJoinMeetingRegionSetting(String userId, MeetingInfoProtos.JoinMeetingRegionSetting setting) {
        edit(userId).joinRegionSetting = setting;
    }

    @Implementation
    protected int getDefaultJbhTimeImpl(long nativeHandle, String userId) {
        return of(userId).defaultJbhTime;
    }

    @Implementation
    protected int getDefaultAudioTypeImpl(long nativeHandle, String userId) {
        return of(userId).defaultAudioType;
    }

    @Implementation
    protected byte[] getAvailableDialinCountryImpl(long nativeHandle, String userId) {
        MeetingInfoProtos.AvailableDialinCountry countries = of(userId).dialinCountries;
        return countries == null ? null : countries.toByteArray();
    }

    @Implementation
    protected byte[] getTemplateSettingImpl(long nativeHandle, String templateId, String userId) {
        MeetingInfoProtos.templateSetting setting = of(userId).templateSettings.get(templateId);
        return setting == null ? null : setting.toByteArray();
    }

    @Implementation
    protected byte[] getMeetingTemplatesImpl(long nativeHandle, String userId) {
        return MeetingInfoProtos.MeetingTemplateList.newBuilder().addAllTemplates(of(userId).templates.values())
                .build().toByteArray();
    }

    @Implementation
    protected String[] getAdditionalDataRegionsImpl(long nativeHandle, String userId) {
        return of(userId).additionalDataRegions.toArray(new String[0]);
    }

    @Implementation
    protected byte[] getJoinMeetingRegionSettingImpl(long nativeHandle, String userId) {
        MeetingInfoProtos.JoinMeetingRegionSetting setting = of(userId).joinRegionSetting;
        return setting == null ? null : setting.toByteArray();
    }

    @Implementation
    protected boolean isAlterHostEnabledImpl(long nativeHandle, String status) {
        return flag(status, "isAlterHostEnabled");
    }

    @Implementation
    protected boolean isAiCompanionQueryEnabledImpl(long nativeHandle, String userId) {
        return flag(userId, "isAiCompanionQueryEnabled");
    }

    @Implementation
    protected boolean isAltHostLaunchPollLockedImpl(long nativeHandle, String userId) {
        return flag(userId, "isAltHostLaunchPollLocked");
    }

    @Implementation
    protected boolean isAltHostLaunchPollOnByDefaultImpl(long nativeHandle, String userId) {
        return flag(userId, "isAltHostLaunchPollOnByDefault");
    }

    @Implementation
    protected boolean isAltHostLaunchPollSupportedImpl(long nativeHandle, String userId) {
        return flag(userId, "isAltHostLaunchPollSupported");
    }

    @Implementation
    protected boolean isAlternativeHostEnabledImpl(long nativeHandle, String userId) {
        return flag(userId, "isAlternativeHostEnabled");
    }

    @Implementation
    protected boolean isAttendeeVideoLockedImpl(long nativeHandle, String userId) {
        return flag(userId, "isAttendeeVideoLocked");
    }

    @Implementation
    protected boolean isAudioTypeLockedImpl(long nativeHandle, String userId) {
        return flag(userId, "isAudioTypeLocked");
    }

    @Implementation
    protected boolean isAudioWaterMarkLockedImpl(long nativeHandle, String userId) {
        return flag(userId, "isAudioWaterMarkLocked");
    }

    @Implementation
    protected boolean isAudioWaterMarkSupportedImpl(long nativeHandle, String userId) {
        return flag(userId, "isAudioWaterMarkSupported");
    }

    @Implementation
    protected boolean isAutoAddExternalUsersLockedImpl(long nativeHandle, String userId) {
        return flag(userId, "isAutoAddExternalUsersLocked");
    }

    @Implementation
    protected boolean isAutoAddExternalUsersOnByDefaultImpl(long nativeHandle, String userId) {
        return flag(userId, "isAutoAddExternalUsersOnByDefault");
    }

    @Implementation
    protected boolean isAutoAddExternalUsersSupportedImpl(long nativeHandle, String userId) {
        return flag(userId, "isAutoAddExternalUsersSupported");
    }

    @Implementation
    protected boolean isAutoAddParticipantsSupportedImpl(long nativeHandle, String userId) {
        return flag(userId, "isAutoAddParticipantsSupported");
    }

    @Implementation
    protected boolean isAutoMeetingQueryLockedImpl(long nativeHandle, String userId) {
        return flag(userId, "isAutoMeetingQueryLocked");
    }

    @Implementation
    protected boolean isAutoMeetingQueryOnByDefaultImpl(long nativeHandle, String userId) {
        return flag(userId, "isAutoMeetingQueryOnByDefault");
    }

    @Implementation
    protected boolean isAutoMeetingQuerySupportedImpl(long nativeHandle, String userId) {
        return flag(userId, "isAutoMeetingQuerySupported");
    }

    @Implementation
    protected boolean isAutoMeetingSummaryLockedImpl(long nativeHandle, String userId) {
        return flag(userId, "isAutoMeetingSummaryLocked");
    }

    @Implementation
    protected boolean isAutoMeetingSummaryOnByDefaultImpl(long nativeHandle, String userId) {
        return flag(userId, "isAutoMeetingSummaryOnByDefault");
    }

    @Implementation
    protected boolean isAutoMeetingSummarySupportedImpl(long nativeHandle, String userId) {
        return flag(userId, "isAutoMeetingSummarySupported");
    }

    @Implementation
    protected boolean isAutoRecordingCloudByDefaultImpl(long nativeHandle, String userId) {
        return flag(userId, "isAutoRecordingCloudByDefault");
    }

    @Implementation
    protected boolean isAutoRecordingLockedImpl(long nativeHandle, String userId) {
        return flag(userId, "isAutoRecordingLocked");
    }

    @Implementation
    protected boolean isAutoRecordingOnByDefaultImpl(long nativeHandle, String userId) {
        return flag(userId, "isAutoRecordingOnByDefault");
    }

    @Implementation
    protected boolean isCloudRecordingEnabledImpl(long nativeHandle, String userId) {
        return flag(userId, "isCloudRecordingEnabled");
    }

    @Implementation
    protected boolean isFocusModeSupportedImpl(long nativeHandle, String userId) {
        return flag(userId, "isFocusModeSupported");
    }

    @Implementation
    protected boolean isForceUsePmiImpl(long nativeHandle, String userId) {
        return flag(userId, "isForceUsePmi");
    }

    @Implementation
    protected boolean isHostVideoLockedImpl(long nativeHandle, String userId) {
        return flag(userId, "isHostVideoLocked");
    }

    @Implementation
    protected boolean isInternalMeetingLockedImpl(long nativeHandle, String userId) {
        return flag(userId, "isInternalMeetingLocked");
    }

    @Implementation
    protected boolean isInternalMeetingSupportedImpl(long nativeHandle, String userId) {
        return flag(userId, "isInternalMeetingSupported");
    }

    @Implementation
    protected boolean isJbhLockedImpl(long nativeHandle, String userId) {
        return flag(userId, "isJbhLocked");
    }

    @Implementation
    protected boolean isJbhPriorTimeEnabledImpl(long nativeHandle, String userId) {
        return flag(userId, "isJbhPriorTimeEnabled");
    }

    @Implementation
    protected boolean isJoinBeforeHostLockedImpl(long nativeHandle, String userId) {
        return flag(userId, "isJoinBeforeHostLocked");
    }

    @Implementation
    protected boolean isJoinRegionEnabledByDefaultImpl(long nativeHandle, String userId) {
        return flag(userId, "isJoinRegionEnabledByDefault");
    }

    @Implementation
    protected boolean isJoinRegionLockedImpl(long nativeHandle, String userId) {
        return flag(userId, "isJoinRegionLocked");
    }

    @Implementation
    protected boolean isLanguageInterpretationOnByDefaultImpl(long nativeHandle, String userId) {
        return flag(userId, "isLanguageInterpretationOnByDefault");
    }

    @Implementation
    protected boolean isLanguageInterpretationSupportedImpl(long nativeHandle, String userId) {
        return flag(userId, "isLanguageInterpretationSupported");
    }

    @Implementation
    protected boolean isLocalRecordingEnabledImpl(long nativeHandle, String userId) {
        return flag(userId, "isLocalRecordingEnabled");
    }

    @Implementation
    protected boolean isMeetingQALockedImpl(long nativeHandle, String userId) {
        return flag(userId, "isMeetingQALocked");
    }

    @Implementation
    protected boolean isMeetingQAOnByDefaultImpl(long nativeHandle, String userId) {
        return flag(userId, "isMeetingQAOnByDefault");
    }

    @Implementation
    protected boolean isMeetingQASupportedImpl(long nativeHandle, String userId) {
        return flag(userId, "isMeetingQASupported");
    }

    @Implementation
    protected boolean isMeetingTemplateSupportedImpl(long nativeHandle, String userId) {
        return flag(userId, "isMeetingTemplateSupported");
    }

    @Implementation
    protected boolean isMeetingToPublicLockedImpl(long nativeHandle, String userId) {
        return flag(userId, "isMeetingToPublicLocked");
    }

    @Implementation
    protected boolean isMeetingToPublicOnByDefaultImpl(long nativeHandle, String userId) {
        return flag(userId, "isMeetingToPublicOnByDefault");
    }

    @Implementation
    protected boolean isMeetingToPublicSupportedImpl(long nativeHandle, String userId) {
        return flag(userId, "isMeetingToPublicSupported");
    }

    @Implementation
    protected boolean isPersistentMeetingChatSupportedImpl(long nativeHandle, String userId) {
        return flag(userId, "isPersistentMeetingChatSupported");
    }

    @Implementation
    protected boolean isPmcEnabledImpl(long nativeHandle, String userId) {
        return flag(userId, "isPmcEnabled");
    }

    @Implementation
    protected boolean isPollEnabledImpl(long nativeHandle, String userId) {
        return flag(userId, "isPollEnabled");
    }

    @Implementation
    protected boolean isRequestUnmuteOnByDefaultImpl(long nativeHandle, String userId) {
        return flag(userId, "isRequestUnmuteOnByDefault");
    }

    @Implementation
    protected boolean isRequestUnmuteSupportedImpl(long nativeHandle, String userId) {
        return flag(userId, "isRequestUnmuteSupported");
    }

    @Implementation
    protected boolean isSignLangInterpretationOnByDefaultImpl(long nativeHandle, String userId) {
        return flag(userId, "isSignLangInterpretationOnByDefault");
    }

    @Implementation
    protected boolean isSignLangInterpretationSupportedImpl(long nativeHandle, String userId) {
        return flag(userId, "isSignLangInterpretationSupported");
    }

    @Implementation
    protected boolean isTemplateEnabledImpl(long nativeHandle, String userId) {
        return flag(userId, "isTemplateEnabled");
    }

    @Implementation
    protected boolean isTemplateHiddenImpl(long nativeHandle, String userId) {
        return flag(userId, "isTemplateHidden");
    }

    @Implementation
    protected boolean isThirdPartyAudioEnabledImpl(long nativeHandle, String userId) {
        return flag(userId, "isThirdPartyAudioEnabled");
    }

    @Implementation
    protected boolean isVoipOnlyImpl(long nativeHandle, String userId) {
        return flag(userId, "isVoipOnly");
    }

    @Implementation
    protected boolean isWaterMarkLockedImpl(long nativeHandle, String userId) {
        return flag(userId, "isWaterMarkLocked");
    }

    @Implementation
    protected boolean isWaterMarkOnByDefaultImpl(long nativeHandle, String userId) {
        return flag(userId, "isWaterMarkOnByDefault");
    }

    @Implementation
    protected boolean isWaterMarkOptionAllowedImpl(long nativeHandle, String userId) {
        return flag(userId, "isWaterMarkOptionAllowed");
    }

    @Implementation
    protected boolean isWaterMarkSupportedImpl(long nativeHandle, String userId) {
        return flag(userId, "isWaterMarkSupported");
    }

    @Implementation
    protected boolean isHostVideoOnByDefaultImpl(long nativeHandle, String userId) {
        return flag(userId, "isHostVideoOnByDefault");
    }

    @Implementation
    protected boolean isAttendeeVideoOnByDefaultImpl(long nativeHandle, String userId) {
        return flag(userId, "isAttendeeVideoOnByDefault");
    }

    @Implementation
    protected boolean isAudioWaterMarkOnByDefaultImpl(long nativeHandle, String userId) {
        return flag(userId, "isAudioWaterMarkOnByDefault");
    }

    @Implementation
    protected boolean isJoinBeforeHostOnByDefaultImpl(long nativeHandle, String userId) {
        return flag(userId, "isJoinBeforeHostOnByDefault");
    }

    @Implementation
    protected boolean isFocusModeLockedImpl(long nativeHandle, String userId) {
        return flag(userId, "isFocusModeLocked");
    }

    @Implementation
    protected boolean isNewWaitingRoomJoinFlowSupportedImpl(long nativeHandle, String userId) {
        return flag(userId, "isNewWaitingRoomJoinFlowSupported");
    }

    @Implementation
    protected boolean isSpecialMeetingSupportedImpl(long nativeHandle, String userId) {
        return flag(userId, "isSpecialMeetingSupported");
    }

    @Implementation
    protected boolean isSpecialMeetingOnByDefaultImpl(long nativeHandle, String userId) {
        return flag(userId, "isSpecialMeetingOnByDefault");
    }

    @Resetter
    public static void reset() {
        users.clear();
    }
}
