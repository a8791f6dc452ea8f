/*
 * Keeps the state of the meeting scheduling form and relays events between its views. setMeeting
 * or setMeetingWithHost stores a meeting item and meeting number, then derives in a fixed order
 * whether the personal meeting ID is used, whether the meeting recurs, whether it is special and
 * the PMC flag, from the user settings, ScheduleUtils and the items themselves. Views talk through
 * many EventLiveData channels: setters and notify methods push a value, getters hand the channel
 * to observers, and several getters return the same channel. onCreate builds the option-to-view-id
 * map that getOptionPair reads, and updateVideoOption and updateOptionFromItem compare edits with
 * the personal meeting to raise one update request.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Intent;
import android.util.Pair;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.HashMap;

import us.zoom.business.model.SelectContactsParamter;
import us.zoom.libtools.lifecycle.viewmodel.ZmBaseViewModel;
import us.zoom.proguard.AlterHostOptionItem;
import us.zoom.proguard.AudioOptionItem;
import us.zoom.proguard.JbhOptionData;
import us.zoom.proguard.RecordOption;
import us.zoom.proguard.RegionConflictResult;
import us.zoom.proguard.RegionsSyncInfo;
import us.zoom.proguard.ScheduleForData;
import us.zoom.proguard.ScheduleForItem;
import us.zoom.proguard.EventLiveData;
import us.zoom.proguard.ScheduleActivityResult;
import us.zoom.proguard.RecordLocationOptionItem;
import us.zoom.proguard.ScheduleActionData;
import us.zoom.proguard.ScheduleMessageData;
import us.zoom.proguard.ScheduleOptionItem;
import us.zoom.proguard.SchedulePolicyData;
import us.zoom.proguard.ScheduleRequestData;
import us.zoom.proguard.ScheduleResultData;
import us.zoom.proguard.ScheduleUtil;
import us.zoom.proguard.ScheduleUtils;
import us.zoom.proguard.UserSettingProvider;
import us.zoom.videomeetings.R;

public class ZmScheduleViewModel extends ZmBaseViewModel {

    private static final String TAG = "ZmScheduleViewModel";
    /**
     * Three option states, with unset sitting below the two set values so any negative value reads
     * as not chosen yet.
     */
    public static final int OPTION_UNSET = -1;
    public static final int OPTION_NONE = 0;
    public static final int OPTION_ENABLED = 1;

    public boolean isSpecialMeeting() {
        return isSpecialMeeting;
    }

    public EventLiveData<DataRegionsParcelItem> getDataRegionsSelectedLive() {
        return dataRegionsSelectedLive;
    }

    public EventLiveData<SelectContactsParamter> getContactsLive() {
        return contactsLive;
    }

    public EventLiveData<AudioOptionParcelItem> getAudioOptionLive() {
        return audioOptionLive;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public EventLiveData<SchedulePolicyData> getPolicyLive() {
        return policyLive;
    }

    public EventLiveData<Integer> getCheckedOptionLive() {
        return checkedOptionLive;
    }

    /**
     * Reads isPmi and meetingNo as left by the last setMeeting, setMeetingWithHost or setPmiFlag
     * call, so before either setter runs it sees false and a null number.
     */
    public boolean isPmiMeetingValid() {
        return ScheduleUtils.isPmiMeetingValid(isPmi, meetingNo);
    }

    public EventLiveData<Boolean> getPmiLive() {
        return pmiLive;
    }

    public EventLiveData<Boolean> getCanJoinBeforeHostLive() {
        return canJoinBeforeHostLive;
    }

    public boolean isCanJoinBeforeHost() {
        return canJoinBeforeHost;
    }

    public EventLiveData<Boolean> getRecurringChangeLive() {
        return recurringChangeLive;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public EventLiveData<Boolean> getRegionChangeLive() {
        return regionChangeLive;
    }

    public EventLiveData<Boolean> getInitLive() {
        return initLive;
    }

    public EventLiveData<ScheduleRequestData> getRequestDataLive() {
        return requestDataLive;
    }

    /**
     * Depends only on the meeting number, not on whether the PMI option is currently chosen.
     */
    public boolean isPmiIdFormat() {
        return ScheduleUtils.isPmiIdFormat(meetingNo);
    }

    public boolean isPmi() {
        return isPmi;
    }

    public boolean isAddToCalendar() {
        return addToCalendarFlag;
    }

    public EventLiveData<MeetingInfoProtos.MeetingInfoProto> getMeetingProtoLive() {
        return meetingProtoLive;
    }

    public EventLiveData<ScheduleActivityResult> getIntentLive() {
        return intentLive;
    }

    public EventLiveData<Boolean> getHostChangedLive() {
        return hostChangedLive;
    }

    public EventLiveData<ScheduleResultData> getResultDataLive() {
        return resultDataLive;
    }

    public EventLiveData<ScheduleMessageData> getMessageDataLive() {
        return messageDataLive;
    }

    public EventLiveData<Boolean> getNeedUpdateLive() {
        return needUpdateLive;
    }

    public boolean isAddToGoogleCalendar() {
        return addToGoogleCalendarFlag;
    }

    public boolean isOptionsLocked() {
        return isOptionsLocked;
    }

    public EventLiveData<Integer> getOptionValueLive() {
        return optionValueLive;
    }

    public boolean isEnablePmc() {
        return enablePmc;
    }

    public EventLiveData<Boolean> getRegionsReadyLive() {
        return regionsReadyLive;
    }

    public boolean isRecurring() {
        return isRecurring;
    }

    /**
     * Overwritten again by setMeetingWithHost and setScheduleForData, so a value set here lasts
     * only until one of those runs.
     */
    public void setHostId(String str) {
        this.hostId = str;
    }

    /**
     * Every channel below must also be listed in bindLifecycle; a channel added here but left out
     * there is never bound to the screen's lifecycle owner.
     */
    private final EventLiveData<MeetingInfoProtos.MeetingInfoProto.Builder> meetingBuilderLive = new EventLiveData<>();
    private final EventLiveData<Boolean> needUpdateLive = new EventLiveData<>();
    private final EventLiveData<Boolean> useCmcLive = new EventLiveData<>();
    private final EventLiveData<Boolean> placeholderLive = new EventLiveData<>();
    private final EventLiveData<Boolean> addToCalendarLive = new EventLiveData<>();
    private final EventLiveData<Boolean> specialMeetingLive = new EventLiveData<>();
    private final EventLiveData<Boolean> recurringLive = new EventLiveData<>();
    private final EventLiveData<Boolean> pmiLive = new EventLiveData<>();
    private final EventLiveData<Boolean> sectionLive = new EventLiveData<>();
    private final EventLiveData<Boolean> templateLive = new EventLiveData<>();
    private final EventLiveData<Boolean> canJoinBeforeHostLive = new EventLiveData<>();
    private final EventLiveData<Boolean> autoRecordingLive = new EventLiveData<>();
    private final EventLiveData<Boolean> regionChangeLive = new EventLiveData<>();
    private final EventLiveData<Boolean> recurringChangeLive = new EventLiveData<>();
    private final EventLiveData<Integer> checkedOptionLive = new EventLiveData<>();
    private final EventLiveData<TemplateItem> templateItemLive = new EventLiveData<>();
    private final EventLiveData<TemplateItem> templateSelectedLive = new EventLiveData<>();
    private final EventLiveData<TemplateItem> templateChosenLive = new EventLiveData<>();
    private final EventLiveData<Boolean> promptLive = new EventLiveData<>();
    private final EventLiveData<Boolean> defaultLive = new EventLiveData<>();
    private final EventLiveData<Boolean> enableMeetingLive = new EventLiveData<>();
    private final EventLiveData<Boolean> settingLive = new EventLiveData<>();
    private final EventLiveData<ScrollView> scrollViewLive = new EventLiveData<>();
    private final EventLiveData<MeetingInfoProtos.templateSetting> templateSettingLive = new EventLiveData<>();
    private final EventLiveData<MeetingInfoProtos.MeetingInfoProto> meetingProtoLive = new EventLiveData<>();
    private final EventLiveData<AudioOptionParcelItem> audioOptionLive = new EventLiveData<>();
    private final EventLiveData<Integer> optionIndexLive = new EventLiveData<>();
    private final EventLiveData<Boolean> hostChangedLive = new EventLiveData<>();
    private final EventLiveData<ScheduleActionData> actionDataLive = new EventLiveData<>();
    private final EventLiveData<DataRegionsParcelItem> dataRegionsLive = new EventLiveData<>();
    private final EventLiveData<ApproveOrBlockRegionsOptionParcelItem> approveRegionsLive = new EventLiveData<>();
    private final EventLiveData<SchedulePolicyData> policyLive = new EventLiveData<>();
    private final EventLiveData<ScheduleActivityResult> intentLive = new EventLiveData<>();
    private final EventLiveData<Boolean> editEnabledLive = new EventLiveData<>();
    private final EventLiveData<Boolean> inviteLive = new EventLiveData<>();
    private final EventLiveData<ScheduleResultData> resultDataLive = new EventLiveData<>();
    private final EventLiveData<SelectContactsParamter> contactsLive = new EventLiveData<>();
    private final EventLiveData<Boolean> reloadLive = new EventLiveData<>();
    private final EventLiveData<Boolean> regionsReadyLive = new EventLiveData<>();
    private final EventLiveData<ScheduleMessageData> messageDataLive = new EventLiveData<>();
    private final EventLiveData<String> stringLive = new EventLiveData<>();
    private final EventLiveData<ScheduleRequestData> requestDataLive = new EventLiveData<>();
    private final EventLiveData<Boolean> dialogLive = new EventLiveData<>();
    private final EventLiveData<DataRegionsParcelItem> dataRegionsSelectedLive = new EventLiveData<>();
    private final EventLiveData<ApproveOrBlockRegionsOptionParcelItem> approveRegionsSelectedLive = new EventLiveData<>();
    private final EventLiveData<Integer> optionValueLive = new EventLiveData<>();
    private final EventLiveData<Boolean> initLive = new EventLiveData<>();
    private final EventLiveData<RecordOption> recordOptionLive = new EventLiveData<>();
    private final EventLiveData<RegionConflictResult> regionConflictLive = new EventLiveData<>();
    private final EventLiveData<ScheduleForItem> scheduleForItemLive = new EventLiveData<>();
    private final EventLiveData<JbhOptionData> jbhOptionLive = new EventLiveData<>();
    private final EventLiveData<Boolean> waterMarkLive = new EventLiveData<>();

    /**
     * Looked up by meeting number in both setMeeting methods, then replaced by meetingItem itself
     * when that item is taken as the personal meeting, so the two fields can point to the same
     * object.
     */
    private ScheduledMeetingItem pmiItem;
    private ScheduledMeetingItem meetingItem;

    /**
     * Key for every settings and ScheduleUtils lookup in this class; it stays null until one of
     * the setMeeting methods runs.
     */
    private String meetingNo;

    /**
     * These flags depend on each other: updateRecurring reads isPmi, and updatePmc reads isPmi,
     * isSpecialMeeting and isRecurring, so they must be set in that order.
     */
    private boolean isRecurring = false;
    private boolean isChanged = false;
    private boolean isEditMode = false;
    private boolean canJoinBeforeHost = false;
    private boolean isPmi = false;
    private boolean isSpecialMeeting = false;

    /**
     * Keyed by ScheduleOptionType ordinal; holds a pair of view ids per option type. It is null
     * before onCreate and again after onDestroy.
     */
    private HashMap<Integer, Pair<Integer, Integer>> optionPairs;
    private String hostId = null;
    private boolean addToCalendarFlag = false;
    private boolean addToGoogleCalendarFlag = false;
    private boolean enablePmc = false;
    private boolean isOptionsLocked = false;
    /**
     * Set only by onAlterHostsChanged; nothing in this class sets it back to false.
     */
    private boolean altHostSelected = false;
    /**
     * Starts at 0, so syncRegions ignores every call until setSelectedAudioType stores 1 or 2.
     */
    private int selectedAudioType = 0;

    /**
     * The ordinals of these constants are the int positions and option types passed to
     * updateOptionValue, updateVideoOption, updateOptionFromItem and getOptionPair, and the keys
     * of optionPairs. Reordering or inserting constants shifts every such int, so callers holding
     * old numbers would address the wrong option.
     */
    public enum ScheduleOptionType {
        internal,
        hostVideo,
        attendeeVideo,
        enableQA,
        pmiEnableJBH,
        enableCNMeeting,
        requestUnmute,
        audioWaterMark,
        waterMark,
        autoRecording,
        autoStartSummary,
        autoStartQuery,
        foucsMode,
        publicCalendar,
        allowAltHostEditPoll,
        languageInterpretation,
        sLInterpretation,
        addToCalendar,
        addToGoogleCalendar,
        usePMI,
        useCMC,
        autoAddExternalUser,
        Template,
        Audio,
        OneTimeJbh,
        RecordLocation,
        Additional,
        ApproveOrBlock,
        ScheduleFor,
        AlterHost,
        autoAddParticipants;
    }

    /**
     * Recomputes enablePmc from the current flags; setMeeting, setMeetingWithHost and setPmiFlag
     * call it after isPmi, isRecurring and isSpecialMeeting are settled. With no user settings it
     * returns and keeps the previous value.
     */
    private void updatePmc() {
        PTUserSetting ptUserSetting = UserSettingProvider.getUserSetting();
        if (ptUserSetting == null) {
            return;
        }

        // PMC stays on only for a plain one-time meeting: with the setting on, isPmi,
        // isSpecialMeeting and isRecurring all false, a new meeting (meetingItem null) gets true
        // and an existing one keeps its own stored flag. Any of the three flags true forces false.
        if (ptUserSetting.isPmcEnabled(meetingNo) && !isPmi && !isSpecialMeeting && !isRecurring) {
            if (meetingItem != null) {
                enablePmc = meetingItem.isEnablePMC();
            } else {
                enablePmc = true;
            }
        } else {
            enablePmc = false;
        }
    }

    /**
     * An existing meeting's own recurrence wins; with no meeting item the personal meeting's
     * recurrence counts only while isPmi is true, otherwise a new meeting starts as not recurring.
     */
    private void updateRecurring() {
        if (meetingItem != null) {
            isRecurring = meetingItem.isRecurring();
        } else {
            if (isPmi && pmiItem != null) {
                isRecurring = pmiItem.isRecurring();
            } else {
                isRecurring = false;
            }
        }
    }

    /**
     * Runs from onCreate; it reuses an existing map and overwrites its entries, so calling it
     * twice leaves the same contents.
     */
    private void initOptionPairs() {
        if (optionPairs == null) {
            optionPairs = new HashMap<>();
        }
        // Each branch compares ordinals, so the branch order need not match the enum order; every
        // constant currently has a branch, so every ordinal gets a pair.
        for (ScheduleOptionType e : ScheduleOptionType.values()) {
            Pair<Integer, Integer> optionPair = null;
            int ordinal = e.ordinal();
            if (ordinal == ScheduleOptionType.internal.ordinal()) {
                // The second id names a check box view for the toggle options down to useCMC.
                optionPair = new Pair<>(R.id.scheduleInternal, R.id.scheduleInternalChk);
            } else if (ordinal == ScheduleOptionType.hostVideo.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleHostVideo, R.id.scheduleHostVideoChk);
            } else if (ordinal == ScheduleOptionType.attendeeVideo.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleAttendeeVideo, R.id.scheduleAttendeeVideoChk);
            } else if (ordinal == ScheduleOptionType.enableQA.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleEnableQA, R.id.scheduleEnableQAChk);
            } else if (ordinal == ScheduleOptionType.pmiEnableJBH.ordinal()) {
                optionPair = new Pair<>(R.id.schedulePmiEnableJBH, R.id.schedulePmiEnableJBHChk);
            } else if (ordinal == ScheduleOptionType.enableCNMeeting.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleEnableCNMeeting, R.id.scheduleEnableCNMeetingChk);
            } else if (ordinal == ScheduleOptionType.requestUnmute.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleRequestUnmute, R.id.scheduleRequestUnmuteChk);
            } else if (ordinal == ScheduleOptionType.audioWaterMark.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleAudioWaterMark, R.id.scheduleAudioWaterMarkChk);
            } else if (ordinal == ScheduleOptionType.waterMark.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleWaterMark, R.id.scheduleWaterMarkChk);
            } else if (ordinal == ScheduleOptionType.autoRecording.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleAutoRecording, R.id.scheduleAutoRecordingChk);
            } else if (ordinal == ScheduleOptionType.autoStartSummary.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleAutoStartSummary, R.id.scheduleAutoStartSummaryChk);
            } else if (ordinal == ScheduleOptionType.autoStartQuery.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleAutoStartQuery, R.id.scheduleAutoStartQueryChk);
            } else if (ordinal == ScheduleOptionType.foucsMode.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleFoucsMode, R.id.scheduleFoucsModeChk);
            } else if (ordinal == ScheduleOptionType.publicCalendar.ordinal()) {
                optionPair = new Pair<>(R.id.schedulePublicCalendar, R.id.schedulePublicCalendarChk);
            } else if (ordinal == ScheduleOptionType.allowAltHostEditPoll.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleAllowAltHostEditPoll, R.id.scheduleAllowAltHostEditPollChk);
            } else if (ordinal == ScheduleOptionType.languageInterpretation.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleLanguageInterpretation, R.id.scheduleLanguageInterpretationChk);
            } else if (ordinal == ScheduleOptionType.sLInterpretation.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleSLInterpretation, R.id.scheduleSLInterpretationChk);
            } else if (ordinal == ScheduleOptionType.addToCalendar.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleAddToCalendar, R.id.scheduleAddToCalendarChk);
            } else if (ordinal == ScheduleOptionType.addToGoogleCalendar.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleAddToGoogleCalendar, R.id.scheduleAddToGoogleCalendarChk);
            } else if (ordinal == ScheduleOptionType.usePMI.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleUsePMI, R.id.scheduleUsePMIChk);
            } else if (ordinal == ScheduleOptionType.useCMC.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleUseCMC, R.id.scheduleUseCMCChk);
            } else if (ordinal == ScheduleOptionType.autoAddExternalUser.ordinal()) {
                // From here the second id names an action view rather than a check box; callers
                // reading getOptionPair get the same pair shape either way.
                optionPair = new Pair<>(R.id.scheduleAutoAddExternalUser, R.id.scheduleAutoAddExternalUserAction);
            } else if (ordinal == ScheduleOptionType.autoAddParticipants.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleAutoAddParticipants, R.id.scheduleAutoAddParticipantsAction);
            } else if (ordinal == ScheduleOptionType.Template.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleTemplate, R.id.scheduleTemplateAction);
            } else if (ordinal == ScheduleOptionType.Audio.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleAudio, R.id.scheduleAudioAction);
            } else if (ordinal == ScheduleOptionType.OneTimeJbh.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleOneTimeJbh, R.id.scheduleOneTimeJbhAction);
            } else if (ordinal == ScheduleOptionType.RecordLocation.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleRecordLocation, R.id.scheduleRecordLocationAction);
            } else if (ordinal == ScheduleOptionType.Additional.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleAdditional, R.id.scheduleAdditionalAction);
            } else if (ordinal == ScheduleOptionType.ApproveOrBlock.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleApproveOrBlock, R.id.scheduleApproveOrBlockAction);
            } else if (ordinal == ScheduleOptionType.ScheduleFor.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleScheduleFor, R.id.scheduleScheduleForAction);
            } else if (ordinal == ScheduleOptionType.AlterHost.ordinal()) {
                optionPair = new Pair<>(R.id.scheduleAlterHost, R.id.scheduleAlterHostAction);
            }
            // A constant added to the enum without a branch gets no entry, and getOptionPair then
            // returns null for its ordinal.
            if (optionPair != null) {
                optionPairs.put(e.ordinal(), optionPair);
            }
        }
    }

    /**
     * Binds all channels to one owner in a single call, so a screen observing any of them needs to
     * call this once.
     */
    public void bindLifecycle(LifecycleOwner lifecycleOwner) {
        meetingBuilderLive.bindLifecycle(lifecycleOwner);
        needUpdateLive.bindLifecycle(lifecycleOwner);
        useCmcLive.bindLifecycle(lifecycleOwner);
        placeholderLive.bindLifecycle(lifecycleOwner);
        addToCalendarLive.bindLifecycle(lifecycleOwner);
        specialMeetingLive.bindLifecycle(lifecycleOwner);
        recurringLive.bindLifecycle(lifecycleOwner);
        pmiLive.bindLifecycle(lifecycleOwner);
        sectionLive.bindLifecycle(lifecycleOwner);
        templateLive.bindLifecycle(lifecycleOwner);
        canJoinBeforeHostLive.bindLifecycle(lifecycleOwner);
        autoRecordingLive.bindLifecycle(lifecycleOwner);
        regionChangeLive.bindLifecycle(lifecycleOwner);
        recurringChangeLive.bindLifecycle(lifecycleOwner);
        checkedOptionLive.bindLifecycle(lifecycleOwner);
        templateItemLive.bindLifecycle(lifecycleOwner);
        templateSelectedLive.bindLifecycle(lifecycleOwner);
        templateChosenLive.bindLifecycle(lifecycleOwner);
        promptLive.bindLifecycle(lifecycleOwner);
        defaultLive.bindLifecycle(lifecycleOwner);
        enableMeetingLive.bindLifecycle(lifecycleOwner);
        settingLive.bindLifecycle(lifecycleOwner);
        scrollViewLive.bindLifecycle(lifecycleOwner);
        templateSettingLive.bindLifecycle(lifecycleOwner);
        meetingProtoLive.bindLifecycle(lifecycleOwner);
        audioOptionLive.bindLifecycle(lifecycleOwner);
        optionIndexLive.bindLifecycle(lifecycleOwner);
        hostChangedLive.bindLifecycle(lifecycleOwner);
        actionDataLive.bindLifecycle(lifecycleOwner);
        dataRegionsLive.bindLifecycle(lifecycleOwner);
        approveRegionsLive.bindLifecycle(lifecycleOwner);
        policyLive.bindLifecycle(lifecycleOwner);
        intentLive.bindLifecycle(lifecycleOwner);
        editEnabledLive.bindLifecycle(lifecycleOwner);
        inviteLive.bindLifecycle(lifecycleOwner);
        resultDataLive.bindLifecycle(lifecycleOwner);
        contactsLive.bindLifecycle(lifecycleOwner);
        reloadLive.bindLifecycle(lifecycleOwner);
        regionsReadyLive.bindLifecycle(lifecycleOwner);
        messageDataLive.bindLifecycle(lifecycleOwner);
        stringLive.bindLifecycle(lifecycleOwner);
        requestDataLive.bindLifecycle(lifecycleOwner);
        dialogLive.bindLifecycle(lifecycleOwner);
        dataRegionsSelectedLive.bindLifecycle(lifecycleOwner);
        approveRegionsSelectedLive.bindLifecycle(lifecycleOwner);
        optionValueLive.bindLifecycle(lifecycleOwner);
        initLive.bindLifecycle(lifecycleOwner);
        recordOptionLive.bindLifecycle(lifecycleOwner);
        regionConflictLive.bindLifecycle(lifecycleOwner);
        scheduleForItemLive.bindLifecycle(lifecycleOwner);
        jbhOptionLive.bindLifecycle(lifecycleOwner);
        waterMarkLive.bindLifecycle(lifecycleOwner);
    }

    public EventLiveData<Boolean> getAutoRecordingLive() {
        return autoRecordingLive;
    }

    public void reset() {
    }

    public boolean isFeatureDisabled() {
        return false;
    }

    /**
     * The setters below each push one value to their own channel; they store nothing in the fields
     * above.
     */
    public void setMeetingBuilder(MeetingInfoProtos.MeetingInfoProto.Builder builder) {
        meetingBuilderLive.setValue(builder);
    }

    public void setTemplateSetting(MeetingInfoProtos.templateSetting setting) {
        templateSettingLive.setValue(setting);
    }

    public void setMeetingProto(MeetingInfoProtos.MeetingInfoProto proto) {
        meetingProtoLive.setValue(proto);
    }

    public EventLiveData<Boolean> getTemplateLive() {
        return templateLive;
    }

    public void setTemplateSelected(TemplateItem item) {
        templateSelectedLive.setValue(item);
    }

    public void setScrollView(ScrollView sv) {
        scrollViewLive.setValue(sv);
    }

    public void setAudioOption(AudioOptionParcelItem item) {
        audioOptionLive.setValue(item);
    }

    public EventLiveData<Boolean> getAddToCalendarLive() {
        return addToCalendarLive;
    }

    public void setActionData(ScheduleActionData item) {
        actionDataLive.setValue(item);
    }

    public EventLiveData<ScheduleActionData> getActionDataLive() {
        return actionDataLive;
    }

    public EventLiveData<TemplateItem> getTemplateItemLive() {
        return templateItemLive;
    }

    public void setResultData(ScheduleResultData item) {
        resultDataLive.setValue(item);
    }

    public void notifyInvite() {
        inviteLive.setValue(Boolean.TRUE);
    }

    public void setContacts(SelectContactsParamter item) {
        contactsLive.setValue(item);
    }

    public void setMessageData(ScheduleMessageData item) {
        messageDataLive.setValue(item);
    }

    public void setRequestData(ScheduleRequestData item) {
        requestDataLive.setValue(item);
    }

    public EventLiveData<ApproveOrBlockRegionsOptionParcelItem> getApproveRegionsLive() {
        return approveRegionsLive;
    }

    public void setApproveRegions(ApproveOrBlockRegionsOptionParcelItem item) {
        approveRegionsLive.setValue(item);
    }

    public EventLiveData<DataRegionsParcelItem> getDataRegionsLive() {
        return dataRegionsLive;
    }

    public void setDataRegions(DataRegionsParcelItem item) {
        dataRegionsLive.setValue(item);
    }

    public void setPolicy(SchedulePolicyData item) {
        policyLive.setValue(item);
    }

    public EventLiveData<ScrollView> getScrollViewLive() {
        return scrollViewLive;
    }

    /**
     * The only sender here that uses postValue instead of setValue; it wraps the intent and
     * request code in one ScheduleActivityResult for the observer.
     */
    public void postIntent(Intent intent, int requestCode) {
        intentLive.postValue(new ScheduleActivityResult(intent, requestCode));
    }

    public void notifyDefaultChanged() {
        defaultLive.setValue(Boolean.TRUE);
    }

    public EventLiveData<Boolean> getDefaultLive() {
        return defaultLive;
    }

    public void notifyEnableMeeting() {
        enableMeetingLive.setValue(Boolean.TRUE);
    }

    /**
     * Returns null both before onCreate or after onDestroy and for an ordinal with no entry, so
     * callers must check for null either way.
     */
    @Nullable
    public Pair<Integer, Integer> getOptionPair(int optionType) {
        if (optionPairs == null) {
            return null;
        }
        return optionPairs.get(optionType);
    }

    public EventLiveData<Boolean> getEnableMeetingLive() {
        return enableMeetingLive;
    }

    public EventLiveData<Boolean> getSettingChangedLive() {
        return settingLive;
    }

    public EventLiveData<Boolean> getSectionLive() {
        return sectionLive;
    }

    public void notifyTemplateChanged() {
        templateLive.setValue(Boolean.TRUE);
    }

    public EventLiveData<Integer> getOptionIndexLive() {
        return optionIndexLive;
    }

    public void setOptionIndex(int value) {
        optionIndexLive.setValue(value);
    }

    public EventLiveData<TemplateItem> getTemplateSelectedLive() {
        return templateSelectedLive;
    }

    public EventLiveData<Boolean> getReloadLive() {
        return reloadLive;
    }

    public EventLiveData<Boolean> getUseCmcLive() {
        return useCmcLive;
    }

    public void setChanged(boolean value) {
        isChanged = value;
    }

    public EventLiveData<MeetingInfoProtos.templateSetting> getTemplateSettingLive() {
        return templateSettingLive;
    }

    public void setOptionsLocked(boolean value) {
        isOptionsLocked = value;
    }

    public EventLiveData<Boolean> getPromptLive() {
        return promptLive;
    }

    public EventLiveData<Boolean> getEditEnabledLive() {
        return editEnabledLive;
    }

    public void notifyEditEnabled() {
        editEnabledLive.setValue(Boolean.TRUE);
    }

    public void setStringValue(String value) {
        stringLive.setValue(value);
    }

    public EventLiveData<String> getStringLive() {
        return stringLive;
    }

    public EventLiveData<Boolean> getDialogLive() {
        return dialogLive;
    }

    public void notifyDialog() {
        dialogLive.setValue(Boolean.TRUE);
    }

    public String getHostId() {
        return hostId;
    }

    public EventLiveData<Boolean> getInviteLive() {
        return inviteLive;
    }

    public void setTemplateItem(TemplateItem item) {
        templateItemLive.setValue(item);
    }

    /**
     * Handles the option rows that open a choice (audio, record location, alternative hosts) when
     * they change on the personal meeting. It runs only when options are unlocked, a personal
     * meeting item exists, PMI is chosen and ScheduleUtils.isOptionItemMode holds for the number,
     * which is the opposite mode from updateVideoOption.
     */
    public void updateOptionFromItem(int position, ScheduleOptionItem item) {
        if (isOptionsLocked() || pmiItem == null || !isPmi || !ScheduleUtils.isOptionItemMode(meetingNo)) {
            return;
        }
        // This local shadows the isChanged field; the field is left untouched here.
        boolean isChanged = false;
        // Audio counts as changed when the selected type differs from the option's stored type or
        // the dial-in country selection differs, as ScheduleUtils.isDialInCountriesChanged
        // decides.
        if (position == ScheduleOptionType.Audio.ordinal() && item instanceof AudioOptionItem) {
            AudioOptionItem audioItem = (AudioOptionItem) item;
            // Audio option changed.
            if (audioItem.getSelectedAudioType() != audioItem.getAudioOption().getmSelectedAudioType()
                    || ScheduleUtils.isDialInCountriesChanged(audioItem.getSelectedDialInCountries(),
                    audioItem.getAudioOption().getmShowSelectedDialInCountries())) {
                isChanged = true;
            }
        }

        // Locations are compared with !=, so this is an identity or primitive comparison of
        // whatever type the getters return.
        if (position == ScheduleOptionType.RecordLocation.ordinal() && item instanceof RecordLocationOptionItem) {
            RecordLocationOptionItem recItem = (RecordLocationOptionItem) item;
            if (recItem.getSelectedLocation() != recItem.getOriginalLocation()) {
                isChanged = true;
            }
        }

        // Only a position equal to the AlterHost ordinal with an AlterHostOptionItem reaches the
        // hasChanged check; any other item type at that position is ignored.
        ScheduleOptionType type = ScheduleOptionType.AlterHost;
        if (position == type.ordinal() && item instanceof AlterHostOptionItem) {
            AlterHostOptionItem hostItem = (AlterHostOptionItem) item;
            if (hostItem.hasChanged()) {
                isChanged = true;
            }
        }

        // Locking after the first change makes every later call to this method and to
        // updateVideoOption return early, so needUpdateLive fires at most once until
        // setOptionsLocked(false) is called.
        if (isChanged) {
            needUpdateLive.setValue(Boolean.TRUE);
            setOptionsLocked(true);
        }
    }

    /**
     * Compares one check box state with the personal meeting item and raises needUpdateLive once
     * when they differ. For example, position autoStartSummary with value true and a stored
     * summary flag of false sets the local flag, fires needUpdateLive and locks the options.
     */
    public void updateVideoOption(int position, boolean value) {
        boolean isChanged = false;

        // Opposite mode test from updateOptionFromItem: this returns when
        // ScheduleUtils.isOptionItemMode is true, so for a given meeting number only one of the
        // two methods does any work.
        if (isOptionsLocked() || pmiItem == null || !isPmi || ScheduleUtils.isOptionItemMode(meetingNo)) {
            return;
        }

        // Here equality counts as a change: the stored flags are the video-off states, so a value
        // of true matched against an off flag of true is reported as different. The attendee video
        // test below works the same way; the other tests use !=.
        if (position == ScheduleOptionType.hostVideo.ordinal()
                && pmiItem.isHostVideoOff() == value) {
            isChanged = true;
        }
        if (position == ScheduleOptionType.attendeeVideo.ordinal()
                && pmiItem.isAttendeeVideoOff() == value) {
            isChanged = true;
        }
        if (position == ScheduleOptionType.enableQA.ordinal()
                && pmiItem.isEnableMeetingQA() != value) {
            isChanged = true;
        }
        if (position == ScheduleOptionType.autoStartSummary.ordinal()
                && pmiItem.isEnableAutoMeetingSummary() != value) {
            isChanged = true;
        }
        if (position == ScheduleOptionType.autoStartQuery.ordinal()
                && pmiItem.isEnableAutoMeetingQuery() != value) {
            isChanged = true;
        }
        if (position == ScheduleOptionType.foucsMode.ordinal()
                && pmiItem.ismIsEnableFoucsMode() != value) {
            isChanged = true;
        }
        if (position == ScheduleOptionType.allowAltHostEditPoll.ordinal()
                && pmiItem.ismIsEnableAltHostLaunchPoll() != value) {
            isChanged = true;
        }
        if (position == ScheduleOptionType.requestUnmute.ordinal()
                && pmiItem.ismIsEnableUnmuteAll() != value) {
            isChanged = true;
        }
        if (position == ScheduleOptionType.audioWaterMark.ordinal()
                && pmiItem.ismIsEnableAudioWaterMark() != value) {
            isChanged = true;
        }
        if (position == ScheduleOptionType.waterMark.ordinal()
                && pmiItem.ismIsEnableWaterMark() != value) {
            isChanged = true;
        }
        if (position == ScheduleOptionType.pmiEnableJBH.ordinal()
                && pmiItem.getCanJoinBeforeHost() != value) {
            isChanged = true;
        }
        // Auto recording counts as on when either cloud or local recording is enabled; a value of
        // false with only local recording on still counts as a change.
        if (position == ScheduleOptionType.autoRecording.ordinal()
                && (pmiItem.ismIsEnableCloudRecording()
                || pmiItem.ismIsEnableLocalRecording()) != value) {
            isChanged = true;
        }
        if (position == ScheduleOptionType.allowAltHostEditPoll.ordinal()
                && pmiItem.ismIsEnableAltHostLaunchPoll() != value) {
            isChanged = true;
        }
        // Same once-only lock as in updateOptionFromItem.
        if (isChanged) {
            needUpdateLive.setValue(Boolean.TRUE);
            setOptionsLocked(true);
        }
    }

    public void setTemplateChosen(TemplateItem item) {
        templateChosenLive.setValue(item);
    }

    /**
     * While isPmi is true this returns pmiItem, which may be the meeting item itself when a
     * setMeeting method took it as the personal meeting; it can be null when no personal meeting
     * item was found.
     */
    public ScheduledMeetingItem getCurrentMeeting() {
        return isPmi ? pmiItem : meetingItem;
    }

    public void setPmc(boolean value) {
        enablePmc = value;
    }

    public void notifyHostChanged() {
        hostChangedLive.setValue(Boolean.TRUE);
    }

    public EventLiveData<Boolean> getRecurringLive() {
        return recurringLive;
    }

    public EventLiveData<Boolean> getSpecialMeetingLive() {
        return specialMeetingLive;
    }

    public EventLiveData<MeetingInfoProtos.MeetingInfoProto.Builder> getMeetingBuilderLive() {
        return meetingBuilderLive;
    }

    public String getMeetingNo() {
        return meetingNo;
    }

    public EventLiveData<ApproveOrBlockRegionsOptionParcelItem> getApproveSelectedLive() {
        return approveRegionsSelectedLive;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initOptionPairs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (optionPairs != null) {
            optionPairs.clear();
            optionPairs = null;
        }
    }

    /**
     * Loads a meeting for the form and derives the flags. If no user settings exist it returns
     * right after storing the item, number, edit mode and personal meeting item, leaving isPmi and
     * the other flags at their previous values and never firing initLive.
     */
    public void setMeeting(ScheduledMeetingItem schMeetingItem, String meetingNo, boolean editMode) {
        this.meetingItem = schMeetingItem;
        this.meetingNo = meetingNo;
        this.isEditMode = editMode;
        // Fetched before the settings check, so pmiItem is refreshed even on the early return.
        pmiItem = ScheduleUtils.getPmiMeetingItem(meetingNo);
        PTUserSetting settings = UserSettingProvider.getUserSetting();
        if (settings == null) {
            return;
        }
        // Decision order for isPmi: not allowed for this number gives false; forced by settings
        // gives true; an existing meeting uses its own PMI choice unless PMI is disabled on it; a
        // new meeting takes the default from ScheduleUtils.
        if (!ScheduleUtils.canUsePmi(this.meetingNo)) {
            isPmi = false;
        } else {
            if (settings.isForceUsePmi(this.meetingNo)) {
                isPmi = true;
            } else {
                if (this.meetingItem != null) {
                    isPmi = this.meetingItem.isUsePmiAsMeetingID() && !meetingItem.isDisablePMIMeeting();
                    // When an existing meeting uses the PMI, its item replaces the looked-up
                    // personal meeting item, so later comparisons in updateVideoOption run against
                    // this meeting.
                    if (isPmi) {
                        pmiItem = this.meetingItem;
                    }

                } else {
                   isPmi = ScheduleUtils.isUsePmiDefault(this.meetingNo);

                }
            }
        }
        // Must follow the isPmi decision because updateRecurring reads isPmi and pmiItem.
        updateRecurring();
        // Special status is asked only when the number allows special meetings; otherwise it is
        // forced false.
        if (!ScheduleUtils.canUseSpecialMeeting(this.meetingNo)) {
            isSpecialMeeting = false;
        } else {
            isSpecialMeeting = ScheduleUtils.isSpecialMeeting(this.meetingItem, this.meetingNo);
        }
        // Runs last among the derivations because it reads isPmi, isSpecialMeeting and
        // isRecurring.
        updatePmc();
        // Fired only after every flag is settled, so observers reading the getters see the final
        // state.
        initLive.setValue(Boolean.TRUE);

    }

    /**
     * Sets the flag without calling updatePmc, so enablePmc keeps its last value until setPmiFlag
     * or a setMeeting method runs.
     */
    public void setRecurring(boolean value) {
        this.isRecurring = value;
        recurringChangeLive.setValue(Boolean.TRUE);
    }

    /**
     * Recurrence and PMC are recomputed because both depend on isPmi. For example, switching to
     * PMI with a recurring personal meeting makes isRecurring true, and updatePmc then sets
     * enablePmc to false.
     */
    public void setPmiFlag(boolean isPmi) {
        this.isPmi = isPmi;
        updateRecurring();
        updatePmc();
        pmiLive.setValue(isPmi);
    }

    /**
     * Pushes a value only when pos is the autoRecording ordinal; any other position is ignored.
     */
    public void setAutoRecordingOption(boolean value, int pos) {
        if (pos == ScheduleOptionType.autoRecording.ordinal()) {
            autoRecordingLive.setValue(value);
        }
    }

    public void setAddToCalendar(boolean value) {
        this.addToCalendarFlag = value;
        addToCalendarLive.setValue(value);
    }

    public void setOptionValue(int value) {
        optionValueLive.setValue(value);
    }

    /**
     * Routes one check box change to the flag and channel for its position; a position with no
     * branch below only reaches checkedOptionLive.
     */
    public void updateOptionValue(boolean value, int pos) {
        // Only checking an option is announced here; unchecking sends nothing on
        // checkedOptionLive.
        if (value) {
            checkedOptionLive.setValue(pos);
        }
        // Goes through setAddToCalendar so both the flag and addToCalendarLive change together.
        if (pos == ScheduleOptionType.addToCalendar.ordinal()) {
            setAddToCalendar(value);
        }
        // The Google calendar flag has no channel of its own; observers learn of it only through
        // checkedOptionLive when it is checked.
        if (pos == ScheduleOptionType.addToGoogleCalendar.ordinal()) {
            this.addToGoogleCalendarFlag = value;
        }
        // The useCMC check box drives enablePmc directly, overriding what updatePmc derived.
        if (pos == ScheduleOptionType.useCMC.ordinal()) {
            enablePmc = value;
            useCmcLive.setValue(value);
        }
        // The join-before-host check box is the only writer of canJoinBeforeHost in this class.
        if (pos == ScheduleOptionType.pmiEnableJBH.ordinal()) {
            canJoinBeforeHost = value;
            canJoinBeforeHostLive.setValue(value);
        }
        if (pos == ScheduleOptionType.autoRecording.ordinal()) {
            autoRecordingLive.setValue(value);
        }
    }

    public void notifyRegionChanged() {
        regionChangeLive.setValue(Boolean.TRUE);
    }

    public void notifyRegionsReady() {
        regionsReadyLive.setValue(Boolean.TRUE);
    }

    public void notifyReload() {
        reloadLive.setValue(Boolean.TRUE);
    }

    public void setDataRegionsSelected(DataRegionsParcelItem item) {
        dataRegionsSelectedLive.setValue(item);
    }

    public void setApproveRegionsSelected(ApproveOrBlockRegionsOptionParcelItem item) {
        approveRegionsSelectedLive.setValue(item);
    }

    public void notifySettingChanged() {
        settingLive.setValue(Boolean.TRUE);
    }

    public void notifyPrompt() {
        promptLive.setValue(Boolean.TRUE);
    }

    public void setSpecialMeeting(boolean specialMeeting) {
        isSpecialMeeting = specialMeeting;
        specialMeetingLive.setValue(specialMeeting);
    }

    public void setSection(boolean value) {
        sectionLive.setValue(value);
    }

    public void setRecurringLive(boolean value) {
        recurringLive.setValue(value);
    }

    /**
     * Same derivation as setMeeting, plus two differences: usePmiAsMeetingID forces PMI for an
     * existing meeting when the number allows PMI and settings do not already force it, and the
     * host id is taken from the items. Unlike setMeeting it never fires initLive.
     */
    public void setMeetingWithHost(ScheduledMeetingItem schMeetingItem, String meetingNo, boolean editme, boolean usePmiAsMeetingID) {
        this.meetingItem = schMeetingItem;
        this.meetingNo = meetingNo;
        isEditMode = editme;
        pmiItem = ScheduleUtils.getPmiMeetingItem(meetingNo);
        PTUserSetting settings = UserSettingProvider.getUserSetting();
        if (settings == null) {
            return;
        }
        if (!ScheduleUtils.canUsePmi(this.meetingNo)) {
            isPmi = false;
        } else {
            if (settings.isForceUsePmi(this.meetingNo)) {
                isPmi = true;
            } else {
                if (this.meetingItem != null) {
                    // The caller's flag wins over the item's own PMI choice and over
                    // isDisablePMIMeeting.
                    if (usePmiAsMeetingID) {
                        isPmi = true;
                    } else {
                        isPmi = this.meetingItem.isUsePmiAsMeetingID() && !meetingItem.isDisablePMIMeeting();
                    }
                    if (isPmi) {
                        pmiItem = this.meetingItem;
                    }
                } else {
                    isPmi = ScheduleUtils.isUsePmiDefault(this.meetingNo);

                }
            }
        }
        updateRecurring();
        if (!ScheduleUtils.canUseSpecialMeeting(this.meetingNo)) {
            isSpecialMeeting = false;
        } else {
            isSpecialMeeting = ScheduleUtils.isSpecialMeeting(this.meetingItem, this.meetingNo);
        }
        updatePmc();
        // The host id comes from the meeting item, else from the personal meeting item while PMI
        // is chosen; when neither applies hostId keeps its previous value.
        if (this.meetingItem != null) {
            hostId = this.meetingItem.getHostId();
        } else {
            if (isPmi && pmiItem != null) {
                hostId = pmiItem.getHostId();
            }
        }
    }

    // What the option views ask of the form and tell it (the form answers through the live data it observes).

    /** A recording location picked on the form. */
    public EventLiveData<RecordOption> getRecordOptionLive() {
        // The record option channel is set only through setRecordOption; nothing here reads it
        // back.
        return recordOptionLive;
    }

    public void setRecordOption(RecordOption option) {
        recordOptionLive.setValue(option);
    }

    /** The user tapped the join-before-host option: the form asks for the new choice. */
    public void onClickJbhOption(JbhOptionData data) {
        jbhOptionLive.setValue(data);
    }

    public EventLiveData<JbhOptionData> getJbhOptionLive() {
        return jbhOptionLive;
    }

    /** The user tapped the audio option: the form asks for the audio type and dial-in countries. */
    public void onClickAudioOption(AudioOptionParcelItem item) {
        // Reuses the audioOptionLive channel, so observers cannot tell this tap from a plain
        // setAudioOption call.
        setAudioOption(item);
    }

    /** The audio chosen: the personal meeting's options are compared again. */
    public void onAudioOptionSelected() {
        // Fires the same settingLive channel as notifySettingChanged.
        notifySettingChanged();
    }

    public void setSelectedAudioType(int audioType) {
        // Read only by syncRegions, which acts on the values 1 and 2.
        selectedAudioType = audioType;
    }

    /** The user tapped the alternative-hosts option: the form opens the contacts to pick from. */
    public void selectAlternativeHosts(SelectContactsParamter params) {
        setContacts(params);
    }

    /** Alternative hosts were chosen: the options that depend on the host look again. */
    public void onAlterHostsChanged() {
        // The flag is set before the event fires, so observers of hostChangedLive already see
        // isAltHostSelected return true.
        altHostSelected = true;
        notifyHostChanged();
    }

    public boolean isAltHostSelected() {
        return altHostSelected;
    }

    /** The options that depend on the others (continuous chat's automatic adding) look again. */
    public void refreshOptionStates() {
        // Re-sends the current enablePmc on useCmcLive without changing it, so observers of
        // getUseCmcLive and getAutoAddChangedEvent redraw from the stored value.
        useCmcLive.setValue(enablePmc);
    }

    /** The user chose whom the meeting is for: every option follows that user's settings. */
    public void setScheduleForData(ScheduleForData data) {
        // The chosen user's id replaces hostId, which shouldBlockAutoAddParticipants and
        // isFocusModeLocked then read.
        hostId = data.getScheduleForId();
        // When the chosen user does not allow alternative hosts, reloadLive fires; it is the same
        // channel returned by getReloadLive and getClearAltHostsLiveData.
        if (!data.isAllowAltHost()) {
            reloadLive.setValue(Boolean.TRUE);
        }
        // Order of events: reload (only when alternative hosts are not allowed), then init, then
        // host changed.
        initLive.setValue(Boolean.TRUE);
        notifyHostChanged();
    }

    /** A "schedule for" entry picked on the form. */
    public EventLiveData<ScheduleForItem> getScheduleForItemLive() {
        return scheduleForItemLive;
    }

    public void setScheduleForItem(ScheduleForItem item) {
        scheduleForItemLive.setValue(item);
    }

    /** The alternative hosts chosen are cleared (the meeting is now for another user). */
    public EventLiveData<Boolean> getClearAltHostsLiveData() {
        // Same channel as getReloadLive, so an observer here also gets every notifyReload call.
        return reloadLive;
    }

    /** Continuous meeting chat was turned on or off. */
    public EventLiveData<Boolean> getAutoAddChangedEvent() {
        // Same channel as getUseCmcLive; updateOptionValue, setUseCmcChecked and
        // refreshOptionStates all send on it.
        return useCmcLive;
    }

    public boolean isUseCmcChecked() {
        return enablePmc;
    }

    public void setUseCmcChecked(boolean checked) {
        // Writes enablePmc like the useCMC branch of updateOptionValue, but without sending on
        // checkedOptionLive.
        enablePmc = checked;
        useCmcLive.setValue(checked);
    }

    public boolean isUsePmiSelected() {
        return isPmi;
    }

    /** The meeting's chat can't add its participants when it is scheduled for another user. */
    public boolean shouldBlockAutoAddParticipants() {
        // True only for a non-empty host id that differs from the current user's id: a null or
        // empty hostId gives false, as does the user's own id; with hostId "u2" and a current id
        // of "u1" it gives true.
        return hostId != null && !hostId.isEmpty() && !hostId.equals(ScheduleUtil.getMyUserId());
    }

    /** The host of the meeting (whom it is for, its alternative hosts) changed. */
    public EventLiveData<Boolean> getAutoAddParticipantsEvent() {
        // getHostChangedLive, getAutoAddParticipantsEvent and getUserTypeChangedEvent all return
        // hostChangedLive, so each notifyHostChanged reaches observers of all three.
        return hostChangedLive;
    }

    public EventLiveData<Boolean> getUserTypeChangedEvent() {
        return hostChangedLive;
    }

    public EventLiveData<Boolean> getAutoRecordingLiveOnly() {
        // Same channel as getAutoRecordingLive.
        return autoRecordingLive;
    }

    /** The meeting is (or is no longer) a special meeting, end-to-end encrypted. */
    public EventLiveData<Boolean> getPmcLive() {
        // Returns specialMeetingLive, the same channel as getSpecialMeetingLive and
        // getE2eChangedEvent; setSpecialMeeting sends on it.
        return specialMeetingLive;
    }

    public EventLiveData<Boolean> getE2eChangedEvent() {
        return specialMeetingLive;
    }

    /** The meeting's template went back to none: the options it set go back to the user's defaults. */
    public EventLiveData<Boolean> getPmiChangedEvent() {
        // Returns regionChangeLive, the same channel as getRegionChangeLive, so it fires on
        // notifyRegionChanged.
        return regionChangeLive;
    }

    public EventLiveData<MeetingInfoProtos.templateSetting> getTemplateSettingEvent() {
        return templateSettingLive;
    }

    /** Whether a watermark is allowed for the meeting changed (the meeting's security options decide it). */
    public EventLiveData<Boolean> getWaterMarkChangedEvent() {
        // No method in this class sends on waterMarkLive; it is only bound and handed out here.
        return waterMarkLive;
    }

    public boolean isFocusModeLocked() {
        PTUserSetting setting = UserSettingProvider.getUserSetting();
        // With no user settings this gives false; otherwise the lock is looked up for the current
        // hostId, which may still be null.
        return setting != null && setting.isFocusModeLocked(hostId);
    }

    /** Adding to the calendar was turned on or off. */
    public EventLiveData<Boolean> getGoogleCalendarEvent() {
        return addToCalendarLive;
    }

    public void setAddToCalendarChecked(boolean checked) {
        // Sets the flag and sends on addToCalendarLive, the channel also returned by
        // getAddToCalendarLive and getGoogleCalendarEvent.
        setAddToCalendar(checked);
    }

    /** The meeting as the core scheduled it. */
    public EventLiveData<MeetingInfoProtos.MeetingInfoProto> getMeetingInfoEvent() {
        return meetingProtoLive;
    }

    public void onOptionCheckChanged(boolean checked, int optionType) {
        // This method and updateOptionState both forward to updateOptionValue unchanged.
        updateOptionValue(checked, optionType);
    }

    public void updateOptionState(boolean checked, int optionType) {
        updateOptionValue(checked, optionType);
    }

    /** A check box of the personal meeting changed: it is compared with the personal meeting. */
    public void notifyOptionChecked(int optionType, boolean checked) {
        // The arguments are swapped into updateVideoOption's order, so the same option locking
        // rules apply.
        updateVideoOption(optionType, checked);
    }

    /** The user tapped the data-center regions option: the form asks for the regions. */
    public void selectDataRegions(DataRegionsParcelItem item) {
        // Goes to dataRegionsSelectedLive, while onDataRegionsChanged goes to dataRegionsLive; the
        // picked and the applied regions travel on separate channels.
        setDataRegionsSelected(item);
    }

    public void onDataRegionsChanged(DataRegionsParcelItem item) {
        setDataRegions(item);
    }

    public EventLiveData<DataRegionsParcelItem> getDataRegionsLiveData() {
        return dataRegionsLive;
    }

    /** The user tapped the approve-or-block regions option: the form asks for the regions. */
    public void selectApproveOrBlockRegions(ApproveOrBlockRegionsOptionParcelItem item) {
        // Same split as the data regions: the picked regions go to approveRegionsSelectedLive and
        // applied ones to approveRegionsLive.
        setApproveRegionsSelected(item);
    }

    public void onApproveOrBlockRegionsChanged(ApproveOrBlockRegionsOptionParcelItem item) {
        setApproveRegions(item);
    }

    public EventLiveData<ApproveOrBlockRegionsOptionParcelItem> getApproveOrBlockRegionsLiveData() {
        return approveRegionsLive;
    }

    /**
     * One of the meeting's regions changed: when its audio has dial-in numbers (telephone, or telephone and computer
     * audio), the audio option checks its dial-in countries against the regions.
     */
    public void syncRegions(RegionsSyncInfo info) {
        // Only audio types 1 and 2 continue; the default 0 and any other value drop the sync
        // without an event.
        if (selectedAudioType != 1 && selectedAudioType != 2) {
            return;
        }
        // Bundles both region items, which of them changed and the scroll view last sent on
        // scrollViewLive, which may be null if setScrollView was never called.
        regionConflictLive.setValue(new RegionConflictResult(info.getDataRegionsItem(), info.getApproveOrBlockItem(),
                info.isApproveOrBlock(), scrollViewLive.getValue()));
    }

    public EventLiveData<RegionConflictResult> getRegionConflictData() {
        return regionConflictLive;
    }
}
