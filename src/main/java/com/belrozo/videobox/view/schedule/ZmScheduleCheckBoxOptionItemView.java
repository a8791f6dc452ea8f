/*
 * Drives one checkbox row of the meeting-scheduling screen, holding a single boolean meeting
 * option. initViews inflates the row, reads XML attributes into a new CheckBoxOptionData, and
 * obtains the activity's ZmScheduleViewModel; the option type stored there then picks one init
 * routine in initViewData. That routine fills the data's shown, editable and checked flags from
 * the account settings, the meeting being edited, or stored defaults, and refreshViewUI copies
 * those flags onto the widgets. Observers on view-model events rerun init and refresh when a
 * linked choice changes, such as PMI, persistent chat, template or watermark. Clicks toggle the
 * box and notify the view model, and onMeetingInfoChanged writes the checked state into the
 * matching meeting-info builder field.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.util.ZMPolicyDataHelper;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.UserSettingProvider;
import us.zoom.proguard.UserProfileProvider;
import us.zoom.proguard.ProcessUtils;
import us.zoom.proguard.ZmLoginCallback;
import us.zoom.proguard.LabelFormatter2;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.BooleanResultFormatter;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.CheckBoxOptionData;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.DensityUtil;
import us.zoom.proguard.ViewActivityHelper;
import us.zoom.proguard.ScheduleOptionHelper;
import us.zoom.proguard.MeetingHelperProvider;
import us.zoom.proguard.CalendarEventReporter;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.view.ZMAxCheckedTextView;
import us.zoom.uicommon.widget.view.ZMCommonTextView;
import us.zoom.videomeetings.R;

/**
 * Every method branches on the int option type kept in optionData, comparing it with
 * ScheduleOptionType ordinals. The zm_optionType value in the layout XML must therefore equal the
 * enum ordinal of the intended option, or no branch matches.
 */
public class ZmScheduleCheckBoxOptionItemView extends ZmBaseScheduleOptionItemView {
    private static final String TAG = "ZmScheduleCheckBoxOptionItemView";
    /**
     * Label of the row; setText hides it when given null or empty text.
     */
    private ZMCommonTextView itemNameView;


    /**
     * The widget state. toggleCheckState, notifyModelCheckChanged, handleGoogleCalendarClick and
     * the calendar-preference save read it directly, while refreshViewUI overwrites it from
     * optionData.
     */
    private ZMAxCheckedTextView checkBox;


    /**
     * Bound to the view model's E2E event. Only rows flagged zm_isControlByE2e react: they store
     * the new value with setE2eOn, then rebuild their data and widgets.
     */
    Observer<Boolean> checkedStateObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (optionData instanceof CheckBoxOptionData && optionData.isControlByE2e()) {
                optionData.setE2eOn(aBoolean);
                initViewData();
                refreshViewUI();
            }
        }
    };

    /**
     * Bound to the PMI-changed event, but only rows flagged zm_isResetByTemplate react. The
     * Boolean value is ignored; updateDependentOptions decides per option type what to reset.
     */
    Observer<Boolean> dependentOptionObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (optionData instanceof CheckBoxOptionData && ((CheckBoxOptionData) optionData).isResetByTemplate()) {
                updateDependentOptions();
            }
        }
    };

    /**
     * The blocked flag is copied from the view model before re-init because
     * initAutoAddParticipantsData reads isAutoAddParticipantsBlocked from optionData, not from the
     * view model.
     */
    Observer<Boolean> autoAddParticipantsObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (optionData != null && optionData.getOptionType() == ZmScheduleViewModel.ScheduleOptionType.autoAddParticipants.ordinal()) {
                if (viewModel != null) {
                    optionData.setAutoAddParticipantsBlocked(viewModel.shouldBlockAutoAddParticipants());
                }
                initViewData();
                refreshViewUI();
            }
        }
    };

    /**
     * Passes a newly chosen template to applyTemplateSetting, but only for rows flagged
     * zm_isResetByTemplate; other rows keep their state.
     */
    Observer<MeetingInfoProtos.templateSetting> templateSettingObserver = new Observer<MeetingInfoProtos.templateSetting>() {
        @Override
        public void onChanged(MeetingInfoProtos.templateSetting setting) {
            if (optionData instanceof CheckBoxOptionData && ((CheckBoxOptionData) optionData).isResetByTemplate()) {
                applyTemplateSetting(setting);
            }
        }
    };

    /**
     * Bound to the user-type-changed event. Rows flagged zm_isControlByUserType rerun init because
     * basic-user status changes their shown, editable and checked results; the Boolean itself is
     * unused.
     */
    Observer<Boolean> lockStateObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (optionData instanceof CheckBoxOptionData && ((CheckBoxOptionData) optionData).isControlByUserType()) {
                initViewData();
                refreshViewUI();
            }
        }
    };

    /**
     * The event value is handed to the watermark init as its "enabled" argument, replacing the
     * result isWaterMarkAllowed would give.
     */
    Observer<Boolean> waterMarkObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (optionData instanceof CheckBoxOptionData && ((CheckBoxOptionData) optionData).isControlByWaterMark()) {
                dispatchWaterMarkChange(aBoolean);
            }
        }
    };


    /**
     * Serves both auto-add option types. The persistent-chat, PMI, alt-host and blocked flags are
     * copied from the view model into optionData first, since both auto-add init routines read
     * these flags from optionData; without the copy they would rebuild from stale values.
     */
    Observer<Boolean> autoAddObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (optionData != null
                    && (optionData.getOptionType() == ZmScheduleViewModel.ScheduleOptionType.autoAddExternalUser.ordinal() || optionData.getOptionType() == ZmScheduleViewModel.ScheduleOptionType.autoAddParticipants.ordinal())) {

                if (viewModel != null) {
                    optionData.setCmcChecked(viewModel.isUseCmcChecked());
                    optionData.setUsePmi(viewModel.isUsePmiSelected());
                    optionData.setAltHostSelected(viewModel.isAltHostSelected());
                    optionData.setAutoAddParticipantsBlocked(viewModel.shouldBlockAutoAddParticipants());
                }
                initViewData();
                refreshViewUI();
            }
        }
    };

    /**
     * Forwards every meeting-info event; handleGoogleCalendarClick itself filters by option type,
     * visibility and check state.
     */
    Observer<MeetingInfoProtos.MeetingInfoProto> meetingInfoObserver2 = new Observer<MeetingInfoProtos.MeetingInfoProto>() {
        @Override
        public void onChanged(MeetingInfoProtos.MeetingInfoProto meetingInfoProto) {
            handleGoogleCalendarClick(meetingInfoProto);
        }
    };


    /**
     * Re-inits only the addToGoogleCalendar row; other rows ignore this event.
     */
    Observer<Boolean> googleCalendarObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (optionData != null && optionData.getOptionType() == ZmScheduleViewModel.ScheduleOptionType.addToGoogleCalendar.ordinal()) {
                initViewData();
                refreshViewUI();
            }
        }
    };


    public ZmScheduleCheckBoxOptionItemView(Context context) {
        super(context);
    }

    public ZmScheduleCheckBoxOptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmScheduleCheckBoxOptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Checked comes from the meeting being edited, or from the account default for a new meeting.
     * The row is hidden when PMI is in use and the meeting helper reports alwaysUsePMI. If no user
     * setting is available the method returns before writing anything, so optionData keeps its
     * earlier state.
     */
    private void initAttendeeVideoData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
        final String userId = optionData.getUserId();
        boolean isChecked = currentMeetingItem != null ? ScheduleOptionHelper.isAttendeeVideoOnForMeeting(currentMeetingItem, userId)
                : ScheduleOptionHelper.isAttendeeVideoOnByDefault(userId);

        boolean isShown = true;
        MeetingHelper meetingHelper;
        // The meeting helper is fetched only when PMI is in use, thanks to short-circuit
        // evaluation; a null helper leaves the row shown.
        if (optionData.isUsePmi() && (meetingHelper = MeetingHelperProvider.getMeetingHelper()) != null
                && meetingHelper.alwaysUsePMI()) {
            isShown = false;
        }
        PTUserSetting userSetting = UserSettingProvider.getUserSetting();
        if (userSetting == null) {
            return;
        }
        // A locked attendee-video setting only blocks editing; the checked value still comes from
        // the meeting or the default.
        boolean lockState = userSetting.isAttendeeVideoLocked(userId);
        optionData.setEditable(!lockState);
        ((CheckBoxOptionData) optionData).setChecked(isChecked);
        optionData.setShown(isShown);
    }

    private void initWaterMarkData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        PTUserSetting settings = UserSettingProvider.getUserSetting();
        if (settings == null) {
            return;
        }
        final String userId = optionData.getUserId();
        boolean enableAudioWaterMark = isWaterMarkAllowed(userId, settings);
        initWaterMarkState(enableAudioWaterMark);
    }

    private void initAudioWaterMarkData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        PTUserSetting settings = UserSettingProvider.getUserSetting();
        if (settings == null) {
            return;
        }
        final String userId = optionData.getUserId();
        boolean enableAudioWaterMark = isWaterMarkAllowed(userId, settings);
        initAudioWaterMarkState(enableAudioWaterMark);
    }

    /**
     * Same flow as initAttendeeVideoData, but it reads the host-video default, meeting value and
     * lock.
     */
    private void initHostVideoData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
        final String userId = optionData.getUserId();
        boolean isChecked = currentMeetingItem != null ? ScheduleOptionHelper.isHostVideoOnForMeeting(currentMeetingItem, userId)
                : ScheduleOptionHelper.isHostVideoOnByDefault(userId);

        boolean isShown = true;
        MeetingHelper meetingHelper;
        if (optionData.isUsePmi() && (meetingHelper = MeetingHelperProvider.getMeetingHelper()) != null
                && meetingHelper.alwaysUsePMI()) {
            isShown = false;
        }
        PTUserSetting userSetting = UserSettingProvider.getUserSetting();
        if (userSetting == null) {
            return;
        }
        boolean lockState = userSetting.isHostVideoLocked(userId);
        optionData.setEditable(!lockState);
        ((CheckBoxOptionData) optionData).setChecked(isChecked);
        optionData.setShown(isShown);
    }

    /**
     * Result for a new meeting: checked when the row is shown. When hidden, the row is also
     * unchecked, so a hidden option never reports persistent chat as on to onMeetingInfoChanged.
     */
    private void initUseCmcData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        PTUserSetting userSetting = UserSettingProvider.getUserSetting();
        if (userSetting == null) {
            return;
        }
        final String userId = optionData.getUserId();
        // shown only when the feature is on, not for PMI and not for basic users
        boolean isEnabled = userSetting.isPersistentMeetingChatSupported(userId);
        Logger2.info(getTAG(), "initPMC: " + isEnabled + ", userId = " + userId);
        if (isEnabled && !optionData.isUsePmi() && !optionData.isBasicUser()) {
            optionData.setShown(true);
            ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
            if (currentMeetingItem != null) {
                ((CheckBoxOptionData) optionData).setChecked(currentMeetingItem.isEnablePMC());
            } else {
                ((CheckBoxOptionData) optionData).setChecked(true);
            }
        } else {
            optionData.setShown(false);
            ((CheckBoxOptionData) optionData).setChecked(false);
        }
        // Publishes the result so autoAddObserver, which reads isUseCmcChecked from the view
        // model, can show or hide the dependent auto-add rows.
        if (viewModel != null) {
            viewModel.setUseCmcChecked(((CheckBoxOptionData) optionData).isChecked());
        }
    }

    /**
     * The argument is the allowed flag from isWaterMarkAllowed or from the watermark event. It is
     * stored as waterMarkEnabled because refreshVisibility later re-tests that stored flag.
     */
    private void initAudioWaterMarkState(boolean enableAudioWaterMark) {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        PTUserSetting settings = UserSettingProvider.getUserSetting();
        if (settings == null) {
            return;
        }
        ((CheckBoxOptionData) optionData).setWaterMarkEnabled(enableAudioWaterMark);
        final String userId = optionData.getUserId();

        boolean lockState = settings.isAudioWaterMarkLocked(userId);
        optionData.setEditable(!lockState);


        // Open only when both allowed and supported by the account; shown additionally needs the
        // row to be available.
        boolean audioWaterMarkOpen = enableAudioWaterMark && settings.isAudioWaterMarkSupported(userId);
        optionData.setShown(optionData.isAvailable() && audioWaterMarkOpen);
        if (audioWaterMarkOpen) {
            ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
            // When editing an unlocked meeting, its saved value wins. When locked or new, the
            // account default is used. For example, editing a meeting saved with the option on
            // while the account locks it off gives the default, not the saved on.
            if (currentMeetingItem != null && !lockState) {
                ((CheckBoxOptionData) optionData).setChecked(currentMeetingItem.ismIsEnableAudioWaterMark());
            } else {
                ((CheckBoxOptionData) optionData).setChecked(ScheduleOptionHelper.isAudioWaterMarkOnByDefault(userId));
            }
        } else {
            ((CheckBoxOptionData) optionData).setChecked(false);
        }


    }


    /**
     * Mirrors initAudioWaterMarkState for video watermark, except that the default comes from
     * settings.isWaterMarkOnByDefault instead of ScheduleOptionHelper.
     */
    private void initWaterMarkState(boolean enableAudioWaterMark) {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        PTUserSetting settings = UserSettingProvider.getUserSetting();
        if (settings == null) {
            return;
        }
        final String userId = optionData.getUserId();

        ((CheckBoxOptionData) optionData).setWaterMarkEnabled(enableAudioWaterMark);

        boolean waterMarkOpen = enableAudioWaterMark && settings.isWaterMarkSupported(userId);
        optionData.setShown(optionData.isAvailable() && waterMarkOpen);

        boolean watermarkLockState = settings.isWaterMarkLocked(userId);
        optionData.setEditable(!watermarkLockState);
        if (waterMarkOpen) {
            ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
            if (currentMeetingItem != null && !watermarkLockState) {
                ((CheckBoxOptionData) optionData).setChecked(currentMeetingItem.ismIsEnableWaterMark());
            } else {
                ((CheckBoxOptionData) optionData).setChecked(settings.isWaterMarkOnByDefault(userId));
            }
        } else {
            ((CheckBoxOptionData) optionData).setChecked(false);
        }


    }


    /**
     * Works in two passes. It first sets shown and focus-mode-allowed from account support, with
     * checked from the meeting only, so a new meeting starts unchecked. A template setting, when
     * one is found, then overrides shown and allowed with the template's
     * isAllowHostEnableFocusMode. refreshVisibility later relies on the stored allowed flag.
     */
    private void initFocusModeData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        PTUserSetting settings = UserSettingProvider.getUserSetting();
        if (settings == null) {
            return;
        }
        final String userId = optionData.getUserId();

        boolean isFocusModeSupported = settings.isFocusModeSupported(userId);
        boolean canUseFocusMode = isFocusModeSupported && optionData.isAvailable();
        optionData.setShown(canUseFocusMode);
        optionData.setFocusModeAllowed(isFocusModeSupported);
        boolean focusModeOpen = false;
        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
        if (currentMeetingItem != null) {
            focusModeOpen = currentMeetingItem.ismIsEnableFoucsMode();
        }
        ((CheckBoxOptionData) optionData).setChecked(focusModeOpen);
        // Null when there is no template or the template type is 0, which keeps the account-based
        // values from the first pass.
        MeetingInfoProtos.templateSetting templateSetting = findTemplateSetting(settings, currentMeetingItem, optionData.isUsePmi(), userId);
        if (templateSetting != null) {
            boolean isAllowHostEnableFocusMode = templateSetting.getIsAllowHostEnableFocusMode();
            optionData.setShown(isAllowHostEnableFocusMode && optionData.isAvailable());
            optionData.setFocusModeAllowed(isAllowHostEnableFocusMode);

        }


    }


    /**
     * Decides checked, shown and editable for auto recording; basic users follow a separate lock
     * rule at the end.
     */
    private void initAutoRecordingData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        PTUserSetting settings = UserSettingProvider.getUserSetting();
        if (settings == null) {
            return;
        }
        final String userId = optionData.getUserId();


        ScheduledMeetingItem mCurrentMeetingItem = optionData.getMeetingItem();
        // The account default applies only to a new meeting or when the setting is locked.
        // Example: editing an unlocked meeting with default on gives false here, leaving the
        // choice to the meeting's own recording flags below.
        boolean isAutoRecordingSelected = settings.isAutoRecordingOnByDefault(userId)
                && (mCurrentMeetingItem == null || settings.isAutoRecordingLocked(userId));


        // Example: a basic user editing a meeting with only cloud recording on gets false from
        // isRecordingEnabledForMeeting, so checked depends on the first term alone.
        isAutoRecordingSelected = isAutoRecordingSelected
                || isRecordingEnabledForMeeting(mCurrentMeetingItem, optionData.isBasicUser());

        ((CheckBoxOptionData) optionData).setChecked(isAutoRecordingSelected);

        if (isShowAutoRecordOption(userId, settings, optionData.isBasicUser())
                && optionData.isAvailable()
        ) {
            optionData.setShown(true);
        } else {
            optionData.setShown(false);

        }

        // For basic users the method ends here. A locked setting hides the row when the default is
        // off or is cloud, and always makes it read-only; when unlocked, editable is left as it
        // was.
        if (optionData.isBasicUser()) {
            boolean isLockedAutoRecording = settings.isAutoRecordingLocked(userId);

            if (isLockedAutoRecording) {


                if (!settings.isAutoRecordingOnByDefault(userId) || settings.isAutoRecordingCloudByDefault(userId)) {
                    optionData.setShown(false);
                }
                optionData.setEditable(false);
            }

            return;
        }

        // Non-basic users can edit exactly when the auto-recording setting is not locked.
        boolean isDisabled = settings.isAutoRecordingLocked(userId);
        boolean isEnabled = !isDisabled;
        optionData.setEditable(isEnabled);

    }


    /**
     * Checked comes from the meeting or the account default, and shown from availability plus
     * account support; editable is not touched here.
     */
    private void initRequestUnmuteData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        PTUserSetting userSetting = UserSettingProvider.getUserSetting();
        if (userSetting == null) {
            return;
        }
        final String userId = optionData.getUserId();
        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
        if (currentMeetingItem != null) {
            ((CheckBoxOptionData) optionData).setChecked(currentMeetingItem.ismIsEnableUnmuteAll());
        } else {
            ((CheckBoxOptionData) optionData).setChecked(userSetting.isRequestUnmuteOnByDefault(userId));
        }
        optionData.setShown(optionData.isAvailable()
                && userSetting.isRequestUnmuteSupported(userId));
    }

    /**
     * Used for the addToGoogleCalendar type. A disabled calendar flag in the data hides the row.
     * Otherwise the row is shown only when the user profile can access the calendar, and shown is
     * left unchanged when it cannot or when no profile exists; checked is never set here.
     */
    private void initPmiEnableJbhData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        if (!((CheckBoxOptionData) optionData).isGoogleCalendarEnabled()) {
            optionData.setShown(false);
            return;
        }
        PTUserProfile userProfile = UserProfileProvider.getUserProfile();
        if (userProfile == null) {
            return;
        }
        if (userProfile.canAccessGoogleCalendar()) {
            optionData.setShown(true);
        }
    }

    /**
     * The argument is the poll-enabled flag, from the account setting (initAllowAltHostData) or
     * from a template (applyTemplateSetting). Locked means read-only with the account default.
     * Unlocked takes checked from the meeting or default, then allows editing only when the edited
     * meeting has at least one alternative host.
     */
    protected void initAltHostLaunchPollData(boolean isAllowHostEditPollEnabled) {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        PTUserSetting userSetting = UserSettingProvider.getUserSetting();
        if (userSetting == null) {
            return;
        }
        final String userId = optionData.getUserId();
        optionData.setShown(isAllowAltHostEditPollEnabled(isAllowHostEditPollEnabled));
        boolean isDisabled = userSetting.isAltHostLaunchPollLocked(userId);
        optionData.setEditable(!isDisabled);
        // Stays null for a new meeting or when no meeting info is found. Editability at the end is
        // then false, so an unlocked new meeting still gets a read-only row.
        List<?> displayAltHostList = null;
        if (isDisabled) {

            ((CheckBoxOptionData) optionData).setChecked(userSetting.isAltHostLaunchPollOnByDefault(userId));
        } else {
            ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
            if (currentMeetingItem != null) {
                //load altHost data
                MeetingInfoProtos.MeetingInfoProto groupMeeting = ScheduleOptionHelper.getMeetingInfo(optionData.isUsePmi(), currentMeetingItem.getMeetingNo(), userId);
                if (groupMeeting != null) {
                    // Copied into a list only to test its size below.
                    displayAltHostList = new ArrayList<>(groupMeeting.getAlterHostList());
                }
                ((CheckBoxOptionData) optionData).setChecked(currentMeetingItem.ismIsEnableAltHostLaunchPoll());
            } else {
                ((CheckBoxOptionData) optionData).setChecked(userSetting.isAltHostLaunchPollOnByDefault(userId));
            }

            //if there is alt hosts
            boolean mIsEnableAltHostLaunchPoll = displayAltHostList != null && displayAltHostList.size() != 0;
            optionData.setEditable(mIsEnableAltHostLaunchPoll);
        }

    }

    /**
     * Gate used both for showing the alt-host poll row at init and in refreshVisibility; callers
     * pass the poll-enabled flag as the parameter. It returns false for missing data, basic users,
     * unavailable rows, a false flag, missing settings, or a missing sign service or login app.
     */
    protected boolean isAllowAltHostEditPollEnabled(boolean isAllowHostEnableFocusMode) {
        if (optionData == null) {
            return false;
        }
        if (optionData.isBasicUser()) {
            return false;
        }
        if (!optionData.isAvailable()) {
            return false;
        }
        if (!isAllowHostEnableFocusMode) {
            return false;
        }
        PTUserSetting settings = UserSettingProvider.getUserSetting();
        if (settings == null) {
            return false;
        }
        IZmSignService iZmSignService = ServiceLocator.getInstance().getService(IZmSignService.class);
        ZmLoginCallback loginApp = iZmSignService != null ? iZmSignService.getLoginApp() : null;
        if (loginApp == null) {
            return false;
        }

        final String userId = optionData.getUserId();
        boolean canUseFocusMode = false;

        // canUseFocusMode ends true only for the locked-off case, where the default is off and
        // locked. Example: default off with a lock gives false overall, while default on with a
        // lock can still give true when supported and logged in.
        if (!settings.isAltHostLaunchPollOnByDefault(userId)) {
            canUseFocusMode = settings.isAltHostLaunchPollLocked(userId);
        }

        return !canUseFocusMode && (settings.isAltHostLaunchPollSupported(userId) && loginApp.isLoggedIn());
    }

    /**
     * Shown needs the row available, no PMI, and account support. Checked comes from the meeting,
     * or from the default when supported; a new meeting without support leaves checked unchanged.
     * Editable is not set here.
     */
    private void initSlLanguageInterpretationData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        PTUserSetting settings = UserSettingProvider.getUserSetting();
        if (settings == null) {
            return;
        }
        final String userId = optionData.getUserId();
        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
        boolean isEnableLanguageInterpretationForSetting = settings.isSignLangInterpretationSupported(userId);

        boolean isEnabled = optionData.isAvailable() && !optionData.isUsePmi();
        if (isEnabled) {
            optionData.setShown(isEnableLanguageInterpretationForSetting);
        } else {
            optionData.setShown(false);
        }
        if (currentMeetingItem != null) {
            Logger2.info("initSlLanguageInterpretationViewData", " ,currentMeetingItem.ismIsEnableSignLangInterpretation()" + currentMeetingItem.ismIsEnableSignLangInterpretation());
            ((CheckBoxOptionData) optionData).setChecked(currentMeetingItem.ismIsEnableSignLangInterpretation());
        } else if (isEnableLanguageInterpretationForSetting) {
            Logger2.info("initSlLanguageInterpretationViewData", " " + settings.isSignLangInterpretationOnByDefault(userId));
            ((CheckBoxOptionData) optionData).setChecked(settings.isSignLangInterpretationOnByDefault(userId));
        }
    }

    /**
     * Shown needs support, a non-basic user and availability. A lock forces the account default
     * and read-only; without a lock, the meeting value or the default is used.
     */
    private void initAutoStartSummaryData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        PTUserSetting userSetting = UserSettingProvider.getUserSetting();
        if (userSetting == null) {
            return;
        }
        final String userId = optionData.getUserId();
        boolean isEnableAutoMeetingSummaryForSetting = userSetting.isAutoMeetingSummarySupported(userId);
        boolean canUseSummary = isEnableAutoMeetingSummaryForSetting && !optionData.isBasicUser();
        if (canUseSummary) {
            optionData.setShown(optionData.isAvailable());
        } else {
            optionData.setShown(false);
        }
        boolean isLockAutoSummary = userSetting.isAutoMeetingSummaryLocked(userId);
        Logger2.info(getTAG(), BooleanResultFormatter.formatResult(",initSummary isLocked==", isLockAutoSummary));
        if (isLockAutoSummary) {
            ((CheckBoxOptionData) optionData).setChecked(userSetting.isAutoMeetingSummaryOnByDefault(userId));
        } else {
            ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
            if (currentMeetingItem != null) {
                ((CheckBoxOptionData) optionData).setChecked(currentMeetingItem.isEnableAutoMeetingSummary());
            } else {
                ((CheckBoxOptionData) optionData).setChecked(userSetting.isAutoMeetingSummaryOnByDefault(userId));
            }
        }
        optionData.setEditable(!isLockAutoSummary);
    }

    private void initEnableCnMeetingData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        // Switch read from the conference app. When it is off, checked is left unchanged and the
        // row is hidden.
        boolean b = ZmPTApp.getInstance().getConfApp().isCNMeetingON();
        if (b) {
            ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
            if (currentMeetingItem != null) {
                ((CheckBoxOptionData) optionData).setChecked(currentMeetingItem.isCnMeetingOn());
            } else {
                ((CheckBoxOptionData) optionData).setChecked(
                        PreferenceUtil.readBooleanValue("schedule_opt.cn_meeting", false)
                );
            }
        }
        optionData.setShown(b && optionData.isAvailable());
    }


    /**
     * Checked starts from the stored add-to-calendar preference (default true), written back in
     * onMeetingInfoChanged. A successful boolean policy query replaces it, and a mandatory policy
     * makes the row read-only. The row is shown in every case that gets past the type check, and
     * the final value is pushed to the view model.
     */
    private void initAddToCalendarData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        CheckBoxOptionData scheduleOptionData = (CheckBoxOptionData) optionData;
        scheduleOptionData.setChecked(PreferenceUtil.readBooleanValue("schedule_opt.add_to_caclendar", true));
        ZMPolicyDataHelper.BooleanQueryResult policyResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(32);
        if (policyResult.isSuccess()) {
            Logger2.error("ZmScheduleCheckBoxOptionItemView", " initCalendarData queryBooleanPolicy failed");
            boolean isEditable = !policyResult.isMandatory();
            scheduleOptionData.setChecked(policyResult.getResult());
            scheduleOptionData.setEditable(isEditable);
        }
        scheduleOptionData.setShown(true);
        if (viewModel != null) {
            viewModel.setAddToCalendarChecked(scheduleOptionData.isChecked());
        }
    }


    /**
     * Lock handling: a locked setting hides the row, makes it read-only and unchecks it. When
     * unlocked and supported, the row is shown and checked from the meeting, or false for a new
     * meeting, and new-recurring meetings become read-only. When unsupported, it is only hidden.
     * The description text is then set whenever a context exists.
     */
    private void initInternalData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        PTUserSetting userSetting = UserSettingProvider.getUserSetting();
        if (userSetting == null) {
            return;
        }

        boolean isLockedData = userSetting.isInternalMeetingLocked(optionData.getUserId());
        if (isLockedData) {
            optionData.setShown(false);
            optionData.setEditable(false);
            ((CheckBoxOptionData) optionData).setChecked(false);
        } else {

            boolean canShowInternalMeeting = userSetting.isInternalMeetingSupported(optionData.getUserId());

            if (canShowInternalMeeting) {
                optionData.setShown(true);

                boolean isChecked = false;
                ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
                if (currentMeetingItem != null) {
                    isChecked = currentMeetingItem.isEnableInternalMeeting();
                    ((CheckBoxOptionData) optionData).setChecked(isChecked);
                    if (currentMeetingItem.isNewRecurring()) {
                        optionData.setEditable(false);
                    }
                } else {
                    isChecked = false;
                    ((CheckBoxOptionData) optionData).setChecked(isChecked);
                }
            } else {
                optionData.setShown(false);
            }
        }
        Context context = getContext();
        if (context == null) {
            return;
        }

        optionData.setDescription(context.getString(R.string.zm_description_schedule_internal_526944));
    }


    /**
     * Flips the widget first and copies its new state into the data, so both agree before anything
     * reads them. The cast relies on optionData being the CheckBoxOptionData created in initViews.
     */
    private void toggleCheckState() {
        if (checkBox == null) {
            return;
        }
        if (optionData == null) {
            return;
        }
        checkBox.setChecked(!checkBox.isChecked());
        ((CheckBoxOptionData) optionData).setChecked(checkBox.isChecked());

        // The description follows the check only for rows that have a description panel and
        // zm_isDesControlByChk set; otherwise its visibility stays as configured.
        if (descriptionView != null && optionData.hasDescriptionPanel()
                && ((CheckBoxOptionData) optionData).isDesControlByChk()
        ) {
            optionData.setDescriptionVisible(checkBox.isChecked());
            descriptionView.setVisibility(
                    checkBox.isChecked() ? VISIBLE : GONE
            );
        }

        if (viewModel != null) {
            viewModel.onOptionCheckChanged(
                    checkBox.isChecked(),
                    optionData.getOptionType());
        }
    }

    /**
     * Reads the stored data, not the widget; onMeetingInfoChanged uses it for nearly every field.
     */
    private boolean isOptionEnabled() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return false;
        }
        return ((CheckBoxOptionData) optionData).isChecked();
    }


    /**
     * Run on PMI change for template-reset rows. Focus mode re-inits unless the view model reports
     * it locked. The alt-host poll row drops any stored template and re-inits. Host and attendee
     * video are reset to the account default without a full re-init. Other types are left alone.
     */
    private void updateDependentOptions() {
        if (checkBox == null) {
            return;
        }
        if (viewModel == null) {
            return;
        }
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        int childOptionType = optionData.getOptionType();
        if (childOptionType == ZmScheduleViewModel.ScheduleOptionType.foucsMode.ordinal()) {
            if (!viewModel.isFocusModeLocked()) {
                initViewData();
                refreshViewUI();
            }
        } else if (childOptionType == ZmScheduleViewModel.ScheduleOptionType.allowAltHostEditPoll.ordinal()) {
            // Clears the template that applyTemplateSetting stashed with setTag when the alt-host
            // poll setting was locked.
            setTag(null);
            initViewData();
            refreshViewUI();
        } else if (childOptionType == ZmScheduleViewModel.ScheduleOptionType.hostVideo.ordinal()) {
            ((CheckBoxOptionData) optionData).setChecked(ScheduleOptionHelper.isHostVideoOnByDefault(optionData.getUserId()));
            refreshViewUI();
        } else if (childOptionType == ZmScheduleViewModel.ScheduleOptionType.attendeeVideo.ordinal()) {
            ((CheckBoxOptionData) optionData).setChecked(ScheduleOptionHelper.isAttendeeVideoOnByDefault(optionData.getUserId()));
            refreshViewUI();
        }


    }

    /**
     * Runs after toggleCheckState, so the widget already holds the new value; only rows whose data
     * asks for it to be synced are reported.
     */
    private void notifyModelCheckChanged() {
        if (optionData != null && optionData.isSyncCheckToModel()) {
            if (viewModel != null && checkBox != null) {
                viewModel.notifyOptionChecked(optionData.getOptionType(), checkBox.isChecked());
            }
        }
    }

    /**
     * The description is always hidden here. The row is hidden and unchecked when persistent chat
     * is off, the view model blocks it, or the account lacks support; a missing user setting
     * counts as unsupported. Otherwise it is shown and checked from the meeting, or true for a new
     * meeting.
     */
    private void initAutoAddParticipantsData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }

        CheckBoxOptionData scheduleOptionData = (CheckBoxOptionData) optionData;

        scheduleOptionData.setDescriptionVisible(false);

        PTUserSetting userSetting = ZmPTApp.getInstance().getUserApp().getCurrentUserSetting();
        boolean isSupportCMCAutoAddParticipants = userSetting != null ? userSetting.isAutoAddParticipantsSupported(scheduleOptionData.getUserId()) : false;
        if (!scheduleOptionData.isCmcChecked() || scheduleOptionData.isAutoAddParticipantsBlocked() || !isSupportCMCAutoAddParticipants) {
            scheduleOptionData.setShown(false);
            scheduleOptionData.setChecked(false);
            Logger2.info(getTAG(), "initCMCAutoAddParticipantsData,isSupportCMCAutoAddParticipants=false");
            return;
        }

        scheduleOptionData.setShown(true);
        boolean chkChecked = true;
        ScheduledMeetingItem meetingItem = scheduleOptionData.getMeetingItem();
        if (meetingItem != null) {
            chkChecked = meetingItem.isEnableCMCAutoAddParticipants();
        }
        Logger2.info(getTAG(), BooleanResultFormatter.formatResult("initCMCAutoAddParticipantsData,chkChecked=", chkChecked));
        scheduleOptionData.setChecked(chkChecked);
    }

    /**
     * Persistent chat off hides, unchecks and hides the description. A missing setting or no
     * support returns with shown and checked left unchanged. Otherwise a lock forces the default
     * and read-only, while unlocked uses the meeting value or the default.
     */
    private void initAutoAddExternalUserData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }

        CheckBoxOptionData scheduleOptionData = (CheckBoxOptionData) optionData;
        if (!scheduleOptionData.isCmcChecked()) {
            optionData.setShown(false);
            scheduleOptionData.setChecked(false);

            optionData.setDescriptionVisible(false);
            return;
        }

        PTUserSetting userSetting = UserSettingProvider.getUserSetting();
        if (userSetting == null) {
            return;
        }

        final String userId = scheduleOptionData.getUserId();
        boolean isSupportAutoAddExternalUser = userSetting.isAutoAddExternalUsersSupported(userId);
        if (!isSupportAutoAddExternalUser) {
            return;
        }

        optionData.setShown(true);
        ProcessUtils.logCall("initCMCAutoAddExternalUserData");
        boolean isDisabled = userSetting.isAutoAddExternalUsersLocked(userId);
        boolean isAutoAddExternalUserChecked = false;
        if (isDisabled) {
            // locked: use the account default
            isAutoAddExternalUserChecked = userSetting.isAutoAddExternalUsersOnByDefault(userId);
        } else {
            ScheduledMeetingItem meetingItem = scheduleOptionData.getMeetingItem();
            if (meetingItem != null) {
                isAutoAddExternalUserChecked = meetingItem.isEnableCMCAutoAddExternalUsers();
            } else {
                isAutoAddExternalUserChecked = userSetting.isAutoAddExternalUsersOnByDefault(userId);
            }
        }
        Logger2.info(getTAG(), BooleanResultFormatter.formatResult(",isAutoAddExternalUserChecked==", isAutoAddExternalUserChecked));
        ((CheckBoxOptionData) optionData).setChecked(isAutoAddExternalUserChecked);
        scheduleOptionData.setEditable(!isDisabled);

        optionData.setDescriptionVisible(true);
    }


    /**
     * Runs the one init routine matching the option type. Types without a branch, including the -1
     * default from initViews, leave the data untouched. Note the mapping: addToGoogleCalendar uses
     * initPmiEnableJbhData, pmiEnableJBH uses initPublicCalendarData, and publicCalendar uses
     * initMeetingToPublicData.
     */
    @Override
    protected void initViewData() {
        Logger2.info(getTAG(), " initViewData begin");
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }

        int optionType = optionData.getOptionType();
        Logger2.info(getTAG(), LabelFormatter2.format(" initViewData optionType==", optionType));

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.internal.ordinal()) {
            initInternalData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoAddExternalUser.ordinal()) {
            initAutoAddExternalUserData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoAddParticipants.ordinal()) {
            initAutoAddParticipantsData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.hostVideo.ordinal()) {
            initHostVideoData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.attendeeVideo.ordinal()) {
            initAttendeeVideoData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.enableQA.ordinal()) {
            initEnableQaData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.enableCNMeeting.ordinal()) {
            initEnableCnMeetingData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoStartSummary.ordinal()) {
            initAutoStartSummaryData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoStartQuery.ordinal()) {
            initAutoStartQueryData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.foucsMode.ordinal()) {
            initFocusModeData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.allowAltHostEditPoll.ordinal()) {
            initAllowAltHostData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.addToCalendar.ordinal()) {
            initAddToCalendarData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.addToGoogleCalendar.ordinal()) {
            initPmiEnableJbhData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.useCMC.ordinal()) {
            initUseCmcData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.requestUnmute.ordinal()) {
            initRequestUnmuteData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.audioWaterMark.ordinal()) {
            initAudioWaterMarkData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.waterMark.ordinal()) {
            initWaterMarkData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.pmiEnableJBH.ordinal()) {
            initPublicCalendarData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoRecording.ordinal()) {
            initAutoRecordingData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.languageInterpretation.ordinal()) {
            initLanguageInterpretationData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.sLInterpretation.ordinal()) {
            initSlLanguageInterpretationData();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.publicCalendar.ordinal()) {
            initMeetingToPublicData();
        }

    }

    /**
     * Same flow as initSlLanguageInterpretationData, but for spoken-language interpretation: PMI
     * or an unavailable row hides it, and a new meeting without support leaves checked unchanged.
     */
    private void initLanguageInterpretationData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        PTUserSetting settings = UserSettingProvider.getUserSetting();
        if (settings == null) {
            return;
        }
        final String userId = optionData.getUserId();
        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
        boolean isEnableLanguageInterpretationItem = settings.isLanguageInterpretationSupported(userId);
        boolean isEnabled = optionData.isAvailable() && !optionData.isUsePmi();
        if (isEnabled) {
            optionData.setShown(isEnableLanguageInterpretationItem);
        } else {
            optionData.setShown(false);
        }

        if (currentMeetingItem != null) {
            Logger2.info("updateLanguageInterpretation", " ,currentMeetingItem.isEnableLanguageInterpretation()" + currentMeetingItem.isEnableLanguageInterpretation());
            ((CheckBoxOptionData) optionData).setChecked(currentMeetingItem.isEnableLanguageInterpretation());
        } else if (isEnableLanguageInterpretationItem) {
            Logger2.info("updateLanguageInterpretation", " " + settings.isLanguageInterpretationOnByDefault(userId));
            ((CheckBoxOptionData) optionData).setChecked(settings.isLanguageInterpretationOnByDefault(userId));
        }


    }


    /**
     * Serves the pmiEnableJBH type. It is shown only with PMI in use, a non-basic user,
     * join-before-host not blocked, and the row available. The join-before-host lock sets
     * editability, and checked comes from the meeting or the default.
     */
    private void initPublicCalendarData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        PTUserSetting userSetting = UserSettingProvider.getUserSetting();
        if (userSetting == null) {
            return;
        }
        final String userId = optionData.getUserId();
        boolean canShowPublicCalendar = optionData.isUsePmi()
                && !optionData.isBasicUser()
                && !ScheduleOptionHelper.isJoinBeforeHostBlocked(userId);

        if (canShowPublicCalendar) {
            optionData.setShown(optionData.isAvailable());
        } else {
            optionData.setShown(false);
        }


        boolean isLocked = userSetting.isJoinBeforeHostLocked(userId);
        optionData.setEditable(!isLocked);
        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
        if (currentMeetingItem != null) {
            ((CheckBoxOptionData) optionData).setChecked(ScheduleOptionHelper.canJoinBeforeHostForMeeting(currentMeetingItem, userId));
        } else {
            ((CheckBoxOptionData) optionData).setChecked(ScheduleOptionHelper.canJoinBeforeHostByDefault(userId));
        }
    }

    /**
     * A lock, or a new meeting, takes the account default; only an unlocked edit keeps the
     * meeting's saved value.
     */
    private void initMeetingToPublicData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }

        PTUserSetting userSetting = UserSettingProvider.getUserSetting();
        if (userSetting == null) {
            return;
        }
        final String userId = optionData.getUserId();
        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
        boolean isLocked = userSetting.isMeetingToPublicLocked(userId);
        if (!isLocked && currentMeetingItem != null) {
            ((CheckBoxOptionData) optionData).setChecked(currentMeetingItem.ismIsEnableMeetingToPublic());
        } else {
            ((CheckBoxOptionData) optionData).setChecked(userSetting.isMeetingToPublicOnByDefault(userId));
        }
        optionData.setShown(userSetting.isMeetingToPublicSupported(userId) && optionData.isAvailable());
        optionData.setEditable(!isLocked);
    }


    /**
     * The lock decides both editability and the source of checked. Locked uses the account
     * default; unlocked uses the meeting value, or the same default for a new meeting.
     */
    private void initEnableQaData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        PTUserSetting userSetting = UserSettingProvider.getUserSetting();
        if (userSetting == null) {
            return;
        }
        final String userId = optionData.getUserId();
        boolean canUseMeetingQA = !optionData.isBasicUser() && userSetting.isMeetingQASupported(userId);

        if (canUseMeetingQA) {
            optionData.setShown(optionData.isAvailable());
        } else {
            optionData.setShown(false);
        }

        boolean isEnableMeetingQA = userSetting.isMeetingQAOnByDefault(userId);
        boolean isLockMeetingQA = userSetting.isMeetingQALocked(userId);


        Logger2.infoFormat(getTAG(), "isLockMeetingQA=%b, isEnableMeetingQA=%b, mUserId=%s",
                isLockMeetingQA,
                isEnableMeetingQA,
                userId);

        optionData.setEditable(!isLockMeetingQA);

        if (isLockMeetingQA) {
            ((CheckBoxOptionData) optionData).setChecked(isEnableMeetingQA);
        } else {
            ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
            if (currentMeetingItem != null) {
                ((CheckBoxOptionData) optionData).setChecked(currentMeetingItem.isEnableMeetingQA());
            } else {
                ((CheckBoxOptionData) optionData).setChecked(isEnableMeetingQA);
            }
        }
    }

    /**
     * Same lock pattern as the summary option; in addition, the label is replaced by another
     * string resource when isAiCompanionQueryEnabled is true for the user.
     */
    private void initAutoStartQueryData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        PTUserSetting userSetting = UserSettingProvider.getUserSetting();
        if (userSetting == null) {
            return;
        }
        final String userId = optionData.getUserId();
        boolean isEnableAutoMeetingQueryForSetting = userSetting.isAutoMeetingQuerySupported(userId);
        boolean canUseAutoMeetingQuery = isEnableAutoMeetingQueryForSetting && !optionData.isBasicUser();

        if (canUseAutoMeetingQuery) {
            optionData.setShown(optionData.isAvailable());
        } else {
            optionData.setShown(false);
        }


        boolean isLockAutoQuery = userSetting.isAutoMeetingQueryLocked(userId);
        Logger2.info(getTAG(), BooleanResultFormatter.formatResult(",initQuery isLocked==", isLockAutoQuery));
        ScheduledMeetingItem currentMeetingItem = optionData.getMeetingItem();
        if (!isLockAutoQuery && currentMeetingItem != null) {
            ((CheckBoxOptionData) optionData).setChecked(currentMeetingItem.isEnableAutoMeetingQuery());
        } else {
            ((CheckBoxOptionData) optionData).setChecked(userSetting.isAutoMeetingQueryOnByDefault(userId));
        }
        optionData.setEditable(!isLockAutoQuery);
        if (userSetting.isAiCompanionQueryEnabled(userId)) {
            setText(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_chk_auto_satrt_ai_companion_703317));
        }

    }

    /**
     * Recomputes shown from current settings, overwriting what init set. An unavailable row is
     * hidden at once. A missing setting returns with the visibility unchanged. Types without a
     * branch below, such as internal or hostVideo, end up shown. The checked state is then
     * reported to the view model.
     */
    @Override
    protected void refreshVisibility() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }

        boolean isValidated = optionData.isAvailable();
        if (!isValidated) {
            optionData.setShown(false);
            setVisibility(GONE);
            return;
        }

        int optionType = optionData.getOptionType();
        Logger2.info("ZmScheduleCheckBoxOptionItemView", LabelFormatter2.format(",showOrHideViewByAdvanceState optionType==", optionType));
        PTUserSetting settings = ZmPTApp.getInstance().getUserApp().getCurrentUserSetting();

        if (settings == null) {
            return;
        }
        boolean shouldShown = true;
        boolean isUserTypeControlled = optionData.isBasicUser();
        final String userId = optionData.getUserId();


        boolean isControlByPMI = optionData.isUsePmi();

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.enableQA.ordinal()) {
            shouldShown = !isUserTypeControlled && settings.isMeetingQASupported(userId);
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.enableCNMeeting.ordinal()) {
            shouldShown = ZmPTApp.getInstance().getConfApp().isCNMeetingON();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoStartSummary.ordinal()) {
            shouldShown = !isUserTypeControlled && settings.isAutoMeetingSummarySupported(userId);
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoStartQuery.ordinal()) {
            shouldShown = !isUserTypeControlled && settings.isAutoMeetingQuerySupported(userId);
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.foucsMode.ordinal()) {
            shouldShown = optionData.isFocusModeAllowed();
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.allowAltHostEditPoll.ordinal()) {
            // Uses the account's poll flag, not a template's, so a template-driven choice made in
            // applyTemplateSetting can be replaced here.
            shouldShown = isAllowAltHostEditPollEnabled(settings.isPollEnabled(userId));
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.requestUnmute.ordinal()) {
            shouldShown = settings.isRequestUnmuteSupported(userId);
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.audioWaterMark.ordinal()) {
            shouldShown = ((CheckBoxOptionData) optionData).isWaterMarkEnabled() && settings.isAudioWaterMarkSupported(userId);
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.waterMark.ordinal()) {
            shouldShown = ((CheckBoxOptionData) optionData).isWaterMarkEnabled() && settings.isWaterMarkSupported(userId);
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.pmiEnableJBH.ordinal()) {
            shouldShown = isControlByPMI && !isUserTypeControlled && !ScheduleOptionHelper.isJoinBeforeHostBlocked(userId);
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoRecording.ordinal()) {
            shouldShown = isShowAutoRecordOption(userId, settings, isUserTypeControlled);
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.languageInterpretation.ordinal()) {
            shouldShown = !isControlByPMI && settings.isLanguageInterpretationSupported(userId);
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.sLInterpretation.ordinal()) {
            shouldShown = !isControlByPMI && settings.isSignLangInterpretationSupported(userId);
        } else if (optionType == ZmScheduleViewModel.ScheduleOptionType.publicCalendar.ordinal()) {
            shouldShown = settings.isMeetingToPublicSupported(userId);
        }

        optionData.setShown(shouldShown);

        setVisibility(
                shouldShown ? VISIBLE : GONE
        );

        if (viewModel != null) {
            viewModel.updateOptionState(
                    ((CheckBoxOptionData) optionData).isChecked(),
                    ((CheckBoxOptionData) optionData).getOptionType());
        }
    }


    /**
     * Needs the host activity as observer owner; without an activity or a view model nothing is
     * bound. Each observer checks the row's own type or flags, so every row can safely subscribe
     * to every event.
     */
    @Override
    protected void bindObservers() {
        ZMActivity hostActivity = ViewActivityHelper.getActivity(this);
        if (hostActivity == null) {
            return;
        }
        if (viewModel != null) {
            viewModel.getGoogleCalendarEvent().addObserver(hostActivity, googleCalendarObserver);
            viewModel.getMeetingInfoEvent().addObserver(hostActivity, meetingInfoObserver2);
            viewModel.getAutoAddChangedEvent().addObserver(hostActivity, autoAddObserver);
            viewModel.getWaterMarkChangedEvent().addObserver(hostActivity, waterMarkObserver);
            viewModel.getUserTypeChangedEvent().addObserver(hostActivity, lockStateObserver);
            viewModel.getPmiChangedEvent().addObserver(hostActivity, dependentOptionObserver);
            viewModel.getAutoAddParticipantsEvent().addObserver(hostActivity, autoAddParticipantsObserver);
            viewModel.getTemplateSettingEvent().addObserver(hostActivity, templateSettingObserver);
            viewModel.getE2eChangedEvent().addObserver(hostActivity, checkedStateObserver);
        }


    }


    /**
     * Pushes optionData onto the widgets. The panel's click listener is set only when the row is
     * editable, so a read-only row cannot be toggled by a tap.
     */
    @Override
    protected void refreshViewUI() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        setVisibility(optionData.isShown() ? VISIBLE : GONE);
        if (descriptionView != null) {
            descriptionView.setVisibility(optionData.isDescriptionVisible() ? VISIBLE : GONE);
            descriptionView.setText(
                    optionData.getDescription()
            );
        }

        setEnabled(optionData.isEditable());

        if (checkBox != null) {
            checkBox.setEnabled(optionData.isEditable());
            checkBox.setChecked(
                    ((CheckBoxOptionData) optionData).isChecked()
            );
        }

        if (optionPanel != null) {
            if (optionData.isEditable()) {
                optionPanel.setOnClickListener(this);
            } else {
                optionPanel.setOnClickListener(null);
            }
        }

    }

    /**
     * Passes the account's poll-enabled flag; applyTemplateSetting instead passes the template's
     * flag to the same routine.
     */
    private void initAllowAltHostData() {
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        PTUserSetting userSetting = UserSettingProvider.getUserSetting();
        if (userSetting == null) {
            return;
        }
        final String userId = optionData.getUserId();
        boolean isAllowHostEditPoll = userSetting.isPollEnabled(userId);

        initAltHostLaunchPollData(isAllowHostEditPoll);

    }

    /**
     * getViewIds supplies the ids for the row and its checkbox, in that order, for this option
     * type. Android keys saved view state by id, so distinct ids per type keep rows that share one
     * layout from sharing saved state. A null pair keeps the inflated ids.
     */
    @Override
    protected void updateViewIds() {
        if (optionData == null) {
            return;
        }
        int typeOfZmScheduleOption = optionData.getOptionType();
        Pair<Integer, Integer> schedIdAndCheckedId = getViewIds(typeOfZmScheduleOption);
        if (schedIdAndCheckedId == null) {
            return;
        }
        setId(
                schedIdAndCheckedId.first
        );
        if (checkBox != null) {
            checkBox.setId(
                    schedIdAndCheckedId.second
            );
        }
        setSaveFromParentEnabled(true);

    }


    /**
     * Toggle must come before notify, because notifyModelCheckChanged reads the widget's new
     * state.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.topOptionPanel) {
            toggleCheckState();
            notifyModelCheckChanged();
        }
    }


    /**
     * Acts on a meeting-info event only for the visible, checked addToGoogleCalendar row with a
     * non-empty calendar URL. It then hands the URL to DensityUtil.openUrl and reports it through
     * CalendarEventReporter.
     */
    private void handleGoogleCalendarClick(MeetingInfoProtos.MeetingInfoProto meetingItem) {
        if (meetingItem == null) {
            return;
        }
        if (optionData == null || optionData.getOptionType() != ZmScheduleViewModel.ScheduleOptionType.addToGoogleCalendar.ordinal()
                || getVisibility() != VISIBLE) {
            return;
        }
        if (checkBox == null || !checkBox.isChecked()) {
            return;
        }
        if (!StringUtil.isEmptyOrNull(meetingItem.getGoogleCalendarUrl())) {
            DensityUtil.openUrl(getContext(), meetingItem.getGoogleCalendarUrl());
            CalendarEventReporter.report(meetingItem, "web google calendar");
        }
    }

    /**
     * Writes this row's checked state into the builder field for its type. Only one type matches
     * per row, so at most one group of fields is set.
     */
    @Override
    protected void onMeetingInfoChanged(MeetingInfoProtos.MeetingInfoProto.Builder meetingInfoBuilder) {
        if (meetingInfoBuilder == null || optionData == null) {
            return;
        }
        int itemType = optionData.getOptionType();

        if (itemType == ZmScheduleViewModel.ScheduleOptionType.internal.ordinal()) {
            meetingInfoBuilder.setIsEnableInternalMeeting(isOptionEnabled());
        }
        if (itemType == ZmScheduleViewModel.ScheduleOptionType.hostVideo.ordinal()) {
            // The builder stores "video off", so the value is inverted: a checked host-video row
            // writes false.
            meetingInfoBuilder.setHostVideoOff(!isOptionEnabled());
        }
        if (itemType == ZmScheduleViewModel.ScheduleOptionType.attendeeVideo.ordinal()) {
            meetingInfoBuilder.setAttendeeVideoOff(!isOptionEnabled());
        }
        if (itemType == ZmScheduleViewModel.ScheduleOptionType.enableQA.ordinal()) {
            meetingInfoBuilder.setIsEnableMeetingQA(isOptionEnabled());
        }
        if (itemType == ZmScheduleViewModel.ScheduleOptionType.enableCNMeeting.ordinal()) {
            meetingInfoBuilder.setIsCnMeeting(isOptionEnabled());

            // Saved so initEnableCnMeetingData can restore the choice for the next new meeting.
            PreferenceUtil.saveBooleanValue("schedule_opt.cn_meeting", isOptionEnabled());
        }
        if (itemType == ZmScheduleViewModel.ScheduleOptionType.autoStartSummary.ordinal()) {
            meetingInfoBuilder.setIsEnableAutoMeetingSummary(isOptionEnabled());
        }
        if (itemType == ZmScheduleViewModel.ScheduleOptionType.autoStartQuery.ordinal()) {
            meetingInfoBuilder.setIsEnableAutoMeetingQuery(isOptionEnabled());
        }
        if (itemType == ZmScheduleViewModel.ScheduleOptionType.foucsMode.ordinal()) {
            meetingInfoBuilder.setIsEnableFocuMode(isOptionEnabled());
        }
        if (itemType == ZmScheduleViewModel.ScheduleOptionType.addToCalendar.ordinal()) {
            if (checkBox == null) {
                return;
            }


            // Saved so initAddToCalendarData starts from this choice next time, unless a policy
            // result overrides it.
            PreferenceUtil.saveBooleanValue("schedule_opt.add_to_caclendar", checkBox.isChecked());
        }

        if (itemType == ZmScheduleViewModel.ScheduleOptionType.enableCNMeeting.ordinal()) {
            if (checkBox == null) {
                return;
            }
            PreferenceUtil.saveBooleanValue("schedule_opt.cn_meeting", checkBox.isChecked());
        }

        if (itemType == ZmScheduleViewModel.ScheduleOptionType.useCMC.ordinal()) {
            // One checkbox drives three builder fields, all set to the same value.
            meetingInfoBuilder.setIsEnablePersistentMeetingChat(isOptionEnabled());
            meetingInfoBuilder.setCanMessageParticipants(isOptionEnabled());
            meetingInfoBuilder.setIsPersistentMeeting(isOptionEnabled());
        }

        if (itemType == ZmScheduleViewModel.ScheduleOptionType.autoAddExternalUser.ordinal()) {
            meetingInfoBuilder.setIsEnableCMCAutoAddExternalUsers(isOptionEnabled());
        }

        if (itemType == ZmScheduleViewModel.ScheduleOptionType.autoAddParticipants.ordinal()) {
            meetingInfoBuilder.setIsEnableCMCAutoAddParticipants(isOptionEnabled());
        }


        if (itemType == ZmScheduleViewModel.ScheduleOptionType.requestUnmute.ordinal()) {
            meetingInfoBuilder.setIsEnableUnmuteAll(isOptionEnabled());
        }
        if (itemType == ZmScheduleViewModel.ScheduleOptionType.pmiEnableJBH.ordinal()) {
            // Written only while PMI is in use and join-before-host is not blocked; otherwise the
            // builder keeps its value.
            if (optionData.isUsePmi() && !ScheduleOptionHelper.isJoinBeforeHostBlocked(optionData.getUserId())) {
                meetingInfoBuilder.setCanJoinBeforeHost(isOptionEnabled());
            }
        }
        if (itemType == ZmScheduleViewModel.ScheduleOptionType.audioWaterMark.ordinal()) {
            meetingInfoBuilder.setIsEnableAudioWatermark(isOptionEnabled());
        }
        if (itemType == ZmScheduleViewModel.ScheduleOptionType.waterMark.ordinal()) {
            meetingInfoBuilder.setIsEnableWatermark(isOptionEnabled());
        }
        if (itemType == ZmScheduleViewModel.ScheduleOptionType.autoRecording.ordinal()) {

            // Meeting-level recording is always flagged. Unchecked clears both local and cloud;
            // checked leaves whichever local or cloud values the builder already holds.
            meetingInfoBuilder.setIsEnableAutoRecordingMtgLevelFirst(true);
            if (!isOptionEnabled()) {
                meetingInfoBuilder.setIsEnableAutoRecordingLocal(false);
                meetingInfoBuilder.setIsEnableAutoRecordingCloud(false);
            }
        }
        if (itemType == ZmScheduleViewModel.ScheduleOptionType.foucsMode.ordinal()) {
            meetingInfoBuilder.setIsEnableFocuMode(isOptionEnabled());
        }
        if (itemType == ZmScheduleViewModel.ScheduleOptionType.allowAltHostEditPoll.ordinal()) {
            meetingInfoBuilder.setIsEnableAltHostLaunchPoll(isOptionEnabled());
        }
        if (itemType == ZmScheduleViewModel.ScheduleOptionType.languageInterpretation.ordinal()) {
            meetingInfoBuilder.setIsEnableLanguageInterpretation(isOptionEnabled());
        }
        if (itemType == ZmScheduleViewModel.ScheduleOptionType.sLInterpretation.ordinal()) {
            meetingInfoBuilder.setIsEnableSignLangInterpretation(isOptionEnabled());
        }
        if (itemType == ZmScheduleViewModel.ScheduleOptionType.publicCalendar.ordinal()) {
            meetingInfoBuilder.setIsEnableMeetingToPublic(isOptionEnabled());
        }

    }


    @Override
    protected String getTAG() {
        return TAG;
    }

    /**
     * Must run before anything else: it creates optionData and obtains viewModel. Without attrs it
     * returns before either, leaving optionData unset, so every other method stops at its own type
     * or null check.
     */
    @Override
    protected void initViews(Context context, AttributeSet attrs) {

        Logger2.info(getTAG(), ",nitOptionView");

        if (context == null) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (layoutInflater == null) {
            return;
        }
        View rootView = layoutInflater.inflate(R.layout.schedule_option_item, this, true);
        if (rootView == null) {
            return;
        }
        // find child views
        itemNameView = rootView.findViewById(R.id.txtItemName);
        checkBox = rootView.findViewById(R.id.chkItem);
        descriptionView = rootView.findViewById(R.id.warningPanel);
        optionPanel = rootView.findViewById(R.id.topOptionPanel);
        if (optionPanel != null) {
            // Listener set at once; refreshViewUI later removes it for read-only rows.
            optionPanel.setOnClickListener(this);
        }

        if (attrs == null) {
            return;
        }
        // apply styled attributes
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZmScheduleOptionItemView);

        // A missing or empty zm_optionName hides the label through setText.
        setText(typedArray.getString(R.styleable.ZmScheduleOptionItemView_zm_optionName));

        Logger2.info(getTAG(), ", initOptionView");
        optionData = new CheckBoxOptionData();
        // Default -1 is below every enum ordinal, so a layout without zm_optionType matches no
        // branch anywhere.
        int optionType = typedArray.getInt(R.styleable.ZmScheduleOptionItemView_zm_optionType, -1);
        Logger2.info("ZmScheduleCheckBoxOptionItemView", LabelFormatter2.format(", initOptionView optionType==", optionType));
        optionData.setOptionType(optionType);

        if (descriptionView != null) {
            String descriptionMsg = typedArray.getString(R.styleable.ZmScheduleOptionItemView_zm_DescriptionMsg);
            descriptionView.setText(StringUtil.safeString(descriptionMsg));

            // Defaults: no description panel, and description visibility following the checkbox.
            boolean hasDescriptionPanel = typedArray.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_hasDescriptionPanel, false);
            boolean isDesControlByChk = typedArray.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isDesControlByChk, true);

            optionData.setHasDescriptionPanel(hasDescriptionPanel);
            optionData.setDescription(StringUtil.safeString(descriptionMsg));
            ((CheckBoxOptionData) optionData).setDesControlByChk(isDesControlByChk);
            if (hasDescriptionPanel) {
                descriptionView.setVisibility(VISIBLE);
            } else {
                descriptionView.setVisibility(GONE);
            }
        }

        // The remaining flags are only stored here; this class itself reads the template-reset,
        // user-type and E2E flags in its observers.
        boolean isNeedCheckPMI = typedArray.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_needCheckPMI, false);
        optionData.setNeedCheckPmi(isNeedCheckPMI);

        boolean isControlByAdvance = typedArray.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isControlByAdvance, false);
        optionData.setControlByAdvance(isControlByAdvance);

        boolean isControlByE2e = typedArray.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isControlByE2e, false);
        optionData.setControlByE2e(isControlByE2e);

        boolean isResetByTemplate = typedArray.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isResetByTemplate, false);
        ((CheckBoxOptionData) optionData).setResetByTemplate(isResetByTemplate);

        boolean isControlByUserType = typedArray.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isControlByUserType, false);
        ((CheckBoxOptionData) optionData).setControlByUserType(isControlByUserType);

        boolean isControlByPMI = typedArray.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isControlByPMI, false);
        optionData.setControlByPmi(isControlByPMI);

        boolean mIsControlByAltHost = typedArray.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isControlByAltHost, false);
        ((CheckBoxOptionData) optionData).setControlByAltHost(mIsControlByAltHost);

        ZMActivity hostActivity = ViewActivityHelper.getActivity(this);
        if (hostActivity != null) {
            // An activity-scoped ViewModelProvider returns the same ZmScheduleViewModel for every
            // row in the activity, which is how the rows share events and state.
            viewModel = new ViewModelProvider(hostActivity).get(ZmScheduleViewModel.class);
        }

        // Called after the option type is set, because updateViewIds reads it.
        updateViewIds();

        // release the TypedArray
        typedArray.recycle();
    }


    /**
     * For the alt-host poll row, an unlocked setting is recomputed with the template's poll flag,
     * while a locked one keeps the template as the tag and re-inits from the account. Unlocked
     * host and attendee video take the template's defaults. Unlocked focus mode takes the
     * template's allowed flag and is unchecked.
     */
    private void applyTemplateSetting(MeetingInfoProtos.templateSetting templateSetting) {
        if (checkBox == null || viewModel == null) {
            return;
        }
        if (!(optionData instanceof CheckBoxOptionData)) {
            return;
        }
        int optionType = optionData.getOptionType();
        PTUserSetting userSetting = UserSettingProvider.getUserSetting();
        if (userSetting == null) {
            return;
        }
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.allowAltHostEditPoll.ordinal()) {
            if (!userSetting.isAltHostLaunchPollLocked(optionData.getUserId())) {
                initAltHostLaunchPollData(templateSetting.getIsEnablePoll());
            } else {
                setTag(templateSetting);
                initViewData();
            }
            refreshViewUI();
            return;
        }
        final String userId = optionData.getUserId();
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.hostVideo.ordinal()
                && !userSetting.isHostVideoLocked(userId)) {
            ((CheckBoxOptionData) optionData).setChecked(templateSetting.getAlwaysTurnOnHostVideoByDefault());
            refreshViewUI();
        }
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.attendeeVideo.ordinal()
                && !userSetting.isAttendeeVideoLocked(userId)) {
            ((CheckBoxOptionData) optionData).setChecked(templateSetting.getAlwaysTurnOnAttendeeVideoByDefault());
            refreshViewUI();
        }
        // Template recording applies only when unlocked and some recording kind is enabled.
        // Example: template recording on with cloud for a basic user leaves the row unchanged, and
        // template cloud while cloud recording is disabled also leaves it unchanged.
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.autoRecording.ordinal()) {
            if (userSetting.isAutoRecordingLocked(userId)) {
                return;
            }
            if (!userSetting.isCloudRecordingEnabled(userId) && !userSetting.isLocalRecordingEnabled(userId)) {
                return;
            }
            boolean enableRecord = templateSetting.getIsDefaultEnableRecording();
            boolean enableCloudRecord = templateSetting.getIsDefaultEnableCloudRecording();
            if (enableRecord && enableCloudRecord) {
                if (optionData.isBasicUser()) {
                    return;
                }
            }
            if (enableCloudRecord && !userSetting.isCloudRecordingEnabled(userId)) {
                return;
            }
            // A template that chooses local recording needs local recording enabled; only after
            // these checks does checked take the template's value.
            if (!enableCloudRecord && !userSetting.isLocalRecordingEnabled(userId)) {
                return;
            }
            ((CheckBoxOptionData) optionData).setChecked(enableRecord);
            refreshViewUI();
        }
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.foucsMode.ordinal() && !userSetting.isFocusModeLocked(userId)) {
            final boolean isAllowHostEnableFocusMode = templateSetting.getIsAllowHostEnableFocusMode();
            optionData.setShown(isAllowHostEnableFocusMode && optionData.isAvailable());
            optionData.setFocusModeAllowed(isAllowHostEnableFocusMode);
            ((CheckBoxOptionData) optionData).setChecked(false);
            refreshViewUI();
        }
    }

    /**
     * For an edited meeting, the helper checks that meeting. For a new one, there must be at least
     * one allowed entry and the account must allow the watermark option.
     */
    private boolean isWaterMarkAllowed(String userId, PTUserSetting userSetting) {
        if (optionData == null) {
            return false;
        }
        if (optionData.getMeetingItem() != null) {
            return ScheduleOptionHelper.checkMeetingWaterMarkAllowed(optionData.getMeetingItem(), userId, optionData.isUsePmi());
        }
        return ScheduleOptionHelper.getWaterMarkAllowedList(userId, optionData.isUsePmi()).size() != 0
                && userSetting.isWaterMarkOptionAllowed(userId);
    }

    /**
     * The parameter receives the basic-user flag. Example: a basic user's meeting with cloud on
     * and local on gives false; with only local on it gives true.
     */
    private boolean isRecordingEnabledForMeeting(ScheduledMeetingItem meetingItem, boolean isControlByUserType) {
        if (meetingItem == null) {
            return false;
        }
        if (isControlByUserType) {
            if (meetingItem.ismIsEnableCloudRecording()) {
                return false;
            }
        }
        return meetingItem.ismIsEnableCloudRecording() || meetingItem.ismIsEnableLocalRecording();
    }

    /**
     * Visible when unlocked, or when locked with default on unless the user is basic with a cloud
     * default; in every case local or cloud recording must be enabled. Example: locked, default
     * on, basic, cloud default gives false.
     */
    private boolean isShowAutoRecordOption(String userId, PTUserSetting userSetting, boolean isControlByUser) {
        Logger2.debugFormat(getTAG(), "isShowAutoRecordOption isEnableLocalRecording=%b isEnableCloudRecording=%b", Boolean.valueOf(userSetting.isLocalRecordingEnabled(userId)), Boolean.valueOf(userSetting.isCloudRecordingEnabled(userId)));
        boolean isDisabled = userSetting.isAutoRecordingLocked(userId);
        boolean canUseRecording = !isDisabled || (userSetting.isAutoRecordingOnByDefault(userId)
                && !(isControlByUser && userSetting.isAutoRecordingCloudByDefault(userId)));
        boolean canUseAutoRecording = canUseRecording
                && (userSetting.isLocalRecordingEnabled(userId) || userSetting.isCloudRecordingEnabled(userId));

        return canUseAutoRecording;
    }

    /**
     * An edited meeting supplies its own template; a new meeting with template support gets a
     * placeholder item of type 0. Type 0 returns null, and other types need a template id before
     * the account's template setting is fetched.
     */
    private MeetingInfoProtos.templateSetting findTemplateSetting(PTUserSetting userSetting, ScheduledMeetingItem currentMeetingItem, boolean isControlByPMI, String userId) {
        TemplateItem selectedTemplateItem = null;
        if (currentMeetingItem != null) {
            MeetingInfoProtos.MeetingInfoProto groupMeeting = ScheduleOptionHelper.getMeetingInfo(isControlByPMI, currentMeetingItem.getMeetingNo(), userId);
            if (groupMeeting != null) {
                MeetingInfoProtos.MeetingTemplate meetingTemplate = groupMeeting.getMeetingTemplate();
                selectedTemplateItem = new TemplateItem(meetingTemplate.getTemplateId(), meetingTemplate.getTemplateType(), meetingTemplate.getTemplateName());
            }
        } else if (userSetting.isMeetingTemplateSupported(userId)) {
            String neverStrValue = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_repeat_never_in_list);
            selectedTemplateItem = new TemplateItem("", 0, StringUtil.safeString(neverStrValue));
        }
        if (selectedTemplateItem != null && (!StringUtil.isEmptyOrNull(selectedTemplateItem.getTemplateId()) || selectedTemplateItem.getTemplateType() == 0)) {
            if (selectedTemplateItem.getTemplateType() == 0) {
                return null;
            }
            PTUserSetting userSetting1 = UserSettingProvider.getUserSetting();
            if (userSetting1 == null) {
                return null;
            }
            MeetingInfoProtos.templateSetting templateSetting = userSetting1.getTemplateSetting(selectedTemplateItem.getTemplateId(), userId);
            if (templateSetting == null) {
                return null;
            }
            return templateSetting;
        }
        return null;
    }

    /**
     * Null or empty text hides the label. A non-empty text only sets the text, leaving the label's
     * visibility as it is.
     */
    private void setText(CharSequence text) {
        if (itemNameView != null) {
            if (text == null || text.length() == 0) {
                itemNameView.setVisibility(GONE);
            } else {
                itemNameView.setText(text);
            }
        }
    }

    /**
     * Reruns the watermark init of the matching type with the event's value and then refreshes;
     * other types only refresh.
     */
    private void dispatchWaterMarkChange(boolean newWaterMarkValue) {
        if (optionData == null) {
            return;
        }
        if (optionData.getOptionType() == ZmScheduleViewModel.ScheduleOptionType.audioWaterMark.ordinal()) {
            initAudioWaterMarkState(newWaterMarkValue);
        } else if (optionData.getOptionType() == ZmScheduleViewModel.ScheduleOptionType.waterMark.ordinal()) {
            initWaterMarkState(newWaterMarkValue);
        }

        refreshViewUI();
    }
}
