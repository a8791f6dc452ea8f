package com.belrozo.videobox.common.user;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * The meeting settings of the signed-in user's account as the PT core keeps them: which schedule options are
 * supported, on by default or locked by the admin, per user the meeting is scheduled for. Every answer is read
 * from the core through the setting's native handle.
 */
public class PTUserSetting {
    private static final String TAG = "PTUserSetting";

    private final long mNativeHandle;

    public PTUserSetting(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /** How many minutes before the start participants may join before the host, by default. */
    public int getDefaultJbhTime(String userId) {
        return getDefaultJbhTimeImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** The dial-in countries offered for the meetings of {@code userId}, or null. */
    public MeetingInfoProtos.AvailableDialinCountry getAvailableDialinCountry(String userId) {
        byte[] data = getAvailableDialinCountryImpl(mNativeHandle, userId == null ? "" : userId);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.AvailableDialinCountry.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /** The settings the meeting template {@code templateId} imposes on the meetings of {@code userId}, or null. */
    public MeetingInfoProtos.templateSetting getTemplateSetting(String templateId, String userId) {
        if (templateId == null) {
            return null;
        }
        byte[] data = getTemplateSettingImpl(mNativeHandle, templateId, userId == null ? "" : userId);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.templateSetting.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /**
     * Whether the account lets the user {@code status} (the user's status for alternative hosts) pick
     * alternative hosts.
     */
    public boolean isAlterHostEnabled(String status) {
        return isAlterHostEnabledImpl(mNativeHandle, status == null ? "" : status);
    }

    /** Whether "Ai Companion Query Enabled" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAiCompanionQueryEnabled(String userId) {
        return isAiCompanionQueryEnabledImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Alt Host Launch Poll Locked" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAltHostLaunchPollLocked(String userId) {
        return isAltHostLaunchPollLockedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Alt Host Launch Poll On By Default" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAltHostLaunchPollOnByDefault(String userId) {
        return isAltHostLaunchPollOnByDefaultImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Alt Host Launch Poll Supported" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAltHostLaunchPollSupported(String userId) {
        return isAltHostLaunchPollSupportedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Alternative Host Enabled" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAlternativeHostEnabled(String userId) {
        return isAlternativeHostEnabledImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Attendee Video Locked" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAttendeeVideoLocked(String userId) {
        return isAttendeeVideoLockedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Audio Type Locked" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAudioTypeLocked(String userId) {
        return isAudioTypeLockedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Audio Water Mark Locked" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAudioWaterMarkLocked(String userId) {
        return isAudioWaterMarkLockedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Audio Water Mark Supported" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAudioWaterMarkSupported(String userId) {
        return isAudioWaterMarkSupportedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Auto Add External Users Locked" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAutoAddExternalUsersLocked(String userId) {
        return isAutoAddExternalUsersLockedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Auto Add External Users On By Default" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAutoAddExternalUsersOnByDefault(String userId) {
        return isAutoAddExternalUsersOnByDefaultImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Auto Add External Users Supported" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAutoAddExternalUsersSupported(String userId) {
        return isAutoAddExternalUsersSupportedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Auto Add Participants Supported" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAutoAddParticipantsSupported(String userId) {
        return isAutoAddParticipantsSupportedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Auto Meeting Query Locked" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAutoMeetingQueryLocked(String userId) {
        return isAutoMeetingQueryLockedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Auto Meeting Query On By Default" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAutoMeetingQueryOnByDefault(String userId) {
        return isAutoMeetingQueryOnByDefaultImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Auto Meeting Query Supported" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAutoMeetingQuerySupported(String userId) {
        return isAutoMeetingQuerySupportedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Auto Meeting Summary Locked" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAutoMeetingSummaryLocked(String userId) {
        return isAutoMeetingSummaryLockedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Auto Meeting Summary On By Default" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAutoMeetingSummaryOnByDefault(String userId) {
        return isAutoMeetingSummaryOnByDefaultImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Auto Meeting Summary Supported" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAutoMeetingSummarySupported(String userId) {
        return isAutoMeetingSummarySupportedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Auto Recording Cloud By Default" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAutoRecordingCloudByDefault(String userId) {
        return isAutoRecordingCloudByDefaultImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Auto Recording Locked" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAutoRecordingLocked(String userId) {
        return isAutoRecordingLockedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Auto Recording On By Default" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAutoRecordingOnByDefault(String userId) {
        return isAutoRecordingOnByDefaultImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Cloud Recording Enabled" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isCloudRecordingEnabled(String userId) {
        return isCloudRecordingEnabledImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Focus Mode Supported" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isFocusModeSupported(String userId) {
        return isFocusModeSupportedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Force Use Pmi" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isForceUsePmi(String userId) {
        return isForceUsePmiImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Host Video Locked" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isHostVideoLocked(String userId) {
        return isHostVideoLockedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Internal Meeting Locked" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isInternalMeetingLocked(String userId) {
        return isInternalMeetingLockedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Internal Meeting Supported" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isInternalMeetingSupported(String userId) {
        return isInternalMeetingSupportedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Jbh Locked" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isJbhLocked(String userId) {
        return isJbhLockedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Jbh Prior Time Enabled" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isJbhPriorTimeEnabled(String userId) {
        return isJbhPriorTimeEnabledImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Join Before Host Locked" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isJoinBeforeHostLocked(String userId) {
        return isJoinBeforeHostLockedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Join Region Enabled By Default" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isJoinRegionEnabledByDefault(String userId) {
        return isJoinRegionEnabledByDefaultImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Join Region Locked" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isJoinRegionLocked(String userId) {
        return isJoinRegionLockedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Language Interpretation On By Default" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isLanguageInterpretationOnByDefault(String userId) {
        return isLanguageInterpretationOnByDefaultImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Language Interpretation Supported" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isLanguageInterpretationSupported(String userId) {
        return isLanguageInterpretationSupportedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Local Recording Enabled" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isLocalRecordingEnabled(String userId) {
        return isLocalRecordingEnabledImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Meeting Q A Locked" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isMeetingQALocked(String userId) {
        return isMeetingQALockedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Meeting Q A On By Default" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isMeetingQAOnByDefault(String userId) {
        return isMeetingQAOnByDefaultImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Meeting Q A Supported" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isMeetingQASupported(String userId) {
        return isMeetingQASupportedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Meeting Template Supported" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isMeetingTemplateSupported(String userId) {
        return isMeetingTemplateSupportedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Meeting To Public Locked" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isMeetingToPublicLocked(String userId) {
        return isMeetingToPublicLockedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Meeting To Public On By Default" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isMeetingToPublicOnByDefault(String userId) {
        return isMeetingToPublicOnByDefaultImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Meeting To Public Supported" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isMeetingToPublicSupported(String userId) {
        return isMeetingToPublicSupportedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Persistent Meeting Chat Supported" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isPersistentMeetingChatSupported(String userId) {
        return isPersistentMeetingChatSupportedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Pmc Enabled" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isPmcEnabled(String userId) {
        return isPmcEnabledImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Poll Enabled" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isPollEnabled(String userId) {
        return isPollEnabledImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Request Unmute On By Default" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isRequestUnmuteOnByDefault(String userId) {
        return isRequestUnmuteOnByDefaultImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Request Unmute Supported" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isRequestUnmuteSupported(String userId) {
        return isRequestUnmuteSupportedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Sign Lang Interpretation On By Default" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isSignLangInterpretationOnByDefault(String userId) {
        return isSignLangInterpretationOnByDefaultImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Sign Lang Interpretation Supported" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isSignLangInterpretationSupported(String userId) {
        return isSignLangInterpretationSupportedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Template Enabled" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isTemplateEnabled(String userId) {
        return isTemplateEnabledImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Template Hidden" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isTemplateHidden(String userId) {
        return isTemplateHiddenImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Third Party Audio Enabled" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isThirdPartyAudioEnabled(String userId) {
        return isThirdPartyAudioEnabledImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Voip Only" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isVoipOnly(String userId) {
        return isVoipOnlyImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Water Mark Locked" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isWaterMarkLocked(String userId) {
        return isWaterMarkLockedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Water Mark On By Default" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isWaterMarkOnByDefault(String userId) {
        return isWaterMarkOnByDefaultImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Water Mark Option Allowed" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isWaterMarkOptionAllowed(String userId) {
        return isWaterMarkOptionAllowedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Water Mark Supported" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isWaterMarkSupported(String userId) {
        return isWaterMarkSupportedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Host Video On By Default" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isHostVideoOnByDefault(String userId) {
        return isHostVideoOnByDefaultImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Attendee Video On By Default" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAttendeeVideoOnByDefault(String userId) {
        return isAttendeeVideoOnByDefaultImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Audio Water Mark On By Default" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isAudioWaterMarkOnByDefault(String userId) {
        return isAudioWaterMarkOnByDefaultImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Join Before Host On By Default" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isJoinBeforeHostOnByDefault(String userId) {
        return isJoinBeforeHostOnByDefaultImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Focus Mode Locked" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isFocusModeLocked(String userId) {
        return isFocusModeLockedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "New Waiting Room Join Flow Supported" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isNewWaitingRoomJoinFlowSupported(String userId) {
        return isNewWaitingRoomJoinFlowSupportedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Special Meeting Supported" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isSpecialMeetingSupported(String userId) {
        return isSpecialMeetingSupportedImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** Whether "Special Meeting On By Default" holds for the meetings of the user {@code userId} (empty: the signed-in user). */
    public boolean isSpecialMeetingOnByDefault(String userId) {
        return isSpecialMeetingOnByDefaultImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** The audio type a new meeting of {@code userId} gets (0 computer audio, 1 telephone, 2 both, 3 third-party). */
    public int getDefaultAudioType(String userId) {
        return getDefaultAudioTypeImpl(mNativeHandle, userId == null ? "" : userId);
    }

    /** The data-center regions that {@code userId} may add to a meeting (region codes). */
    public List<String> getAdditionalDataRegions(String userId) {
        String[] regions = getAdditionalDataRegionsImpl(mNativeHandle, userId == null ? "" : userId);
        return regions == null ? new ArrayList<>() : Arrays.asList(regions);
    }

    /** The regions from which joining the meetings of {@code userId} may be allowed or blocked, or null. */
    public MeetingInfoProtos.JoinMeetingRegionSetting getJoinMeetingRegionSetting(String userId) {
        byte[] data = getJoinMeetingRegionSettingImpl(mNativeHandle, userId == null ? "" : userId);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return MeetingInfoProtos.JoinMeetingRegionSetting.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /** The meeting templates of the account that {@code userId} may schedule with. */
    public List<MeetingInfoProtos.MeetingTemplate> getMeetingTemplates(String userId) {
        byte[] data = getMeetingTemplatesImpl(mNativeHandle, userId == null ? "" : userId);
        if (data == null || data.length == 0) {
            return new ArrayList<>();
        }
        try {
            return MeetingInfoProtos.MeetingTemplateList.parseFrom(data).getTemplatesList();
        } catch (InvalidProtocolBufferException e) {
            return new ArrayList<>();
        }
    }

    // The record location option reads the recording settings under these short names.

    /** Same as {@link #isAutoRecordingLocked(String)}. */
    public boolean X0(String userId) {
        return isAutoRecordingLocked(userId);
    }

    /** Same as {@link #isAutoRecordingOnByDefault(String)}. */
    public boolean u0(String userId) {
        return isAutoRecordingOnByDefault(userId);
    }

    /** Same as {@link #isAutoRecordingCloudByDefault(String)}. */
    public boolean r0(String userId) {
        return isAutoRecordingCloudByDefault(userId);
    }

    /** Same as {@link #isLocalRecordingEnabled(String)}. */
    public boolean H0(String userId) {
        return isLocalRecordingEnabled(userId);
    }

    /** Same as {@link #isCloudRecordingEnabled(String)}. */
    public boolean E0(String userId) {
        return isCloudRecordingEnabled(userId);
    }

    private native int getDefaultJbhTimeImpl(long nativeHandle, String userId);

    private native byte[] getAvailableDialinCountryImpl(long nativeHandle, String userId);

    private native byte[] getTemplateSettingImpl(long nativeHandle, String templateId, String userId);

    private native boolean isAlterHostEnabledImpl(long nativeHandle, String status);

    private native boolean isAiCompanionQueryEnabledImpl(long nativeHandle, String userId);

    private native boolean isAltHostLaunchPollLockedImpl(long nativeHandle, String userId);

    private native boolean isAltHostLaunchPollOnByDefaultImpl(long nativeHandle, String userId);

    private native boolean isAltHostLaunchPollSupportedImpl(long nativeHandle, String userId);

    private native boolean isAlternativeHostEnabledImpl(long nativeHandle, String userId);

    private native boolean isAttendeeVideoLockedImpl(long nativeHandle, String userId);

    private native boolean isAudioTypeLockedImpl(long nativeHandle, String userId);

    private native boolean isAudioWaterMarkLockedImpl(long nativeHandle, String userId);

    private native boolean isAudioWaterMarkSupportedImpl(long nativeHandle, String userId);

    private native boolean isAutoAddExternalUsersLockedImpl(long nativeHandle, String userId);

    private native boolean isAutoAddExternalUsersOnByDefaultImpl(long nativeHandle, String userId);

    private native boolean isAutoAddExternalUsersSupportedImpl(long nativeHandle, String userId);

    private native boolean isAutoAddParticipantsSupportedImpl(long nativeHandle, String userId);

    private native boolean isAutoMeetingQueryLockedImpl(long nativeHandle, String userId);

    private native boolean isAutoMeetingQueryOnByDefaultImpl(long nativeHandle, String userId);

    private native boolean isAutoMeetingQuerySupportedImpl(long nativeHandle, String userId);

    private native boolean isAutoMeetingSummaryLockedImpl(long nativeHandle, String userId);

    private native boolean isAutoMeetingSummaryOnByDefaultImpl(long nativeHandle, String userId);

    private native boolean isAutoMeetingSummarySupportedImpl(long nativeHandle, String userId);

    private native boolean isAutoRecordingCloudByDefaultImpl(long nativeHandle, String userId);

    private native boolean isAutoRecordingLockedImpl(long nativeHandle, String userId);

    private native boolean isAutoRecordingOnByDefaultImpl(long nativeHandle, String userId);

    private native boolean isCloudRecordingEnabledImpl(long nativeHandle, String userId);

    private native boolean isFocusModeSupportedImpl(long nativeHandle, String userId);

    private native boolean isForceUsePmiImpl(long nativeHandle, String userId);

    private native boolean isHostVideoLockedImpl(long nativeHandle, String userId);

    private native boolean isInternalMeetingLockedImpl(long nativeHandle, String userId);

    private native boolean isInternalMeetingSupportedImpl(long nativeHandle, String userId);

    private native boolean isJbhLockedImpl(long nativeHandle, String userId);

    private native boolean isJbhPriorTimeEnabledImpl(long nativeHandle, String userId);

    private native boolean isJoinBeforeHostLockedImpl(long nativeHandle, String userId);

    private native boolean isJoinRegionEnabledByDefaultImpl(long nativeHandle, String userId);

    private native boolean isJoinRegionLockedImpl(long nativeHandle, String userId);

    private native boolean isLanguageInterpretationOnByDefaultImpl(long nativeHandle, String userId);

    private native boolean isLanguageInterpretationSupportedImpl(long nativeHandle, String userId);

    private native boolean isLocalRecordingEnabledImpl(long nativeHandle, String userId);

    private native boolean isMeetingQALockedImpl(long nativeHandle, String userId);

    private native boolean isMeetingQAOnByDefaultImpl(long nativeHandle, String userId);

    private native boolean isMeetingQASupportedImpl(long nativeHandle, String userId);

    private native boolean isMeetingTemplateSupportedImpl(long nativeHandle, String userId);

    private native boolean isMeetingToPublicLockedImpl(long nativeHandle, String userId);

    private native boolean isMeetingToPublicOnByDefaultImpl(long nativeHandle, String userId);

    private native boolean isMeetingToPublicSupportedImpl(long nativeHandle, String userId);

    private native boolean isPersistentMeetingChatSupportedImpl(long nativeHandle, String userId);

    private native boolean isPmcEnabledImpl(long nativeHandle, String userId);

    private native boolean isPollEnabledImpl(long nativeHandle, String userId);

    private native boolean isRequestUnmuteOnByDefaultImpl(long nativeHandle, String userId);

    private native boolean isRequestUnmuteSupportedImpl(long nativeHandle, String userId);

    private native boolean isSignLangInterpretationOnByDefaultImpl(long nativeHandle, String userId);

    private native boolean isSignLangInterpretationSupportedImpl(long nativeHandle, String userId);

    private native boolean isTemplateEnabledImpl(long nativeHandle, String userId);

    private native boolean isTemplateHiddenImpl(long nativeHandle, String userId);

    private native boolean isThirdPartyAudioEnabledImpl(long nativeHandle, String userId);

    private native boolean isVoipOnlyImpl(long nativeHandle, String userId);

    private native boolean isWaterMarkLockedImpl(long nativeHandle, String userId);

    private native boolean isWaterMarkOnByDefaultImpl(long nativeHandle, String userId);

    private native boolean isWaterMarkOptionAllowedImpl(long nativeHandle, String userId);

    private native boolean isWaterMarkSupportedImpl(long nativeHandle, String userId);

    private native boolean isHostVideoOnByDefaultImpl(long nativeHandle, String userId);

    private native boolean isAttendeeVideoOnByDefaultImpl(long nativeHandle, String userId);

    private native boolean isAudioWaterMarkOnByDefaultImpl(long nativeHandle, String userId);

    private native boolean isJoinBeforeHostOnByDefaultImpl(long nativeHandle, String userId);

    private native boolean isFocusModeLockedImpl(long nativeHandle, String userId);

    private native boolean isNewWaitingRoomJoinFlowSupportedImpl(long nativeHandle, String userId);

    private native boolean isSpecialMeetingSupportedImpl(long nativeHandle, String userId);

    private native boolean isSpecialMeetingOnByDefaultImpl(long nativeHandle, String userId);

    private native int getDefaultAudioTypeImpl(long nativeHandle, String userId);

    private native String[] getAdditionalDataRegionsImpl(long nativeHandle, String userId);

    private native byte[] getJoinMeetingRegionSettingImpl(long nativeHandle, String userId);

    private native byte[] getMeetingTemplatesImpl(long nativeHandle, String userId);
}
