/*
 * Drives the alternative-hosts option of the meeting scheduling screen. initViewData loads the
 * hosts stored on an existing meeting and looks up the email for the option's alt host ID among
 * the conference app's alt hosts. It then sets the checked state and summary text, and shows the
 * option only to a logged-in user whose setting allows alternative hosts. A click turns the
 * current hosts into SelectContactsParamter pre-selections and hands them to the view model. The
 * contacts returned in the result are converted back to AltHostItem values, and the view model is
 * told of the change. onMeetingInfoChanged copies the hosts into the meeting proto builder when
 * allowed and always syncs them with the original list. A clear event from the view model empties
 * the selected list in place.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.conference.jni.ZmConfApp;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.business.buddy.model.IZmBuddyMetaInfo;
import us.zoom.business.model.SelectContactsParamter;
import us.zoom.module.api.sign.IZmSignService;
import us.zoom.proguard.AltHostHelper;
import us.zoom.proguard.UserSettingProvider;
import us.zoom.proguard.ZmLoginCallback;
import us.zoom.proguard.ScheduleActivityResult;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ScheduleAlterHostOptionData;
import us.zoom.proguard.AltHostItem;
import us.zoom.proguard.ScheduleSelectOptionData;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ScheduleMeetingHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;

public class ZmScheduleSelectAlterHostOptionView extends ZmBaseScheduleSelectOptionItemView {
    private static final String TAG = "ZmScheduleSelectAlterHostOptionView";

    public ZmScheduleSelectAlterHostOptionView(Context context) {
        super(context);
    }

    public ZmScheduleSelectAlterHostOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmScheduleSelectAlterHostOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @NonNull
    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected void onAdvancedChanged() {
    }

    @Override
    protected void initViewData() {
        // optionData is declared as the base type, so each method checks for the alternative-host
        // subtype before casting and does nothing otherwise.
        if (!(this.optionData instanceof ScheduleAlterHostOptionData)) {
            return;
        }
        ScheduleAlterHostOptionData alterHostOptionData = (ScheduleAlterHostOptionData) this.optionData;
        ScheduledMeetingItem scheduledMeetingItem =
                this.optionData.getMeetingItem();
        // The stored hosts and the alt host email are loaded only for an existing meeting; a new
        // meeting skips both.
        if (scheduledMeetingItem != null) {
            MeetingInfoProtos.MeetingInfoProto meetingInfoProto =
                    ScheduleMeetingHelper.getMeetingInfo(this.optionData.getMeetingSource(), scheduledMeetingItem.getMeetingNo(), this.optionData.getUserId());
            if (meetingInfoProto != null) {
                List<MeetingInfoProtos.AlterHost> selectedAlterHostList = meetingInfoProto.getAlterHostList();
                // The list read from the stored meeting replaces any previously selected hosts
                // wholesale.
                alterHostOptionData.setSelectedAltHosts(AltHostHelper.toAltHostItems(selectedAlterHostList));
            }
            String altHostId = alterHostOptionData.getAltHostId();
            resolveAlterHostEmail(alterHostOptionData, altHostId);
        }
        List<AltHostItem> selectedAltHostList = alterHostOptionData.getSelectedAltHosts();
        // The option counts as checked whenever the list exists, even if it is empty, and only
        // then gets a summary text; a null list leaves the action text as it was.
        if (selectedAltHostList != null) {
            alterHostOptionData.setChecked(true);
            String actionText = AltHostHelper
                    .getAltHostsText(VideoBoxApplication.getNonNullInstance(), alterHostOptionData.getSelectedAltHosts());
            alterHostOptionData.setActionText(actionText);
        } else {
            alterHostOptionData.setChecked(false);
        }
        PTUserSetting userSetting = UserSettingProvider.getUserSetting();
        // Without a user setting the method returns before the visibility and enabled updates, so
        // both keep their earlier values.
        if (userSetting == null) {
            return;
        }
        boolean isAccountLogin = false;
        IZmSignService signService = ServiceLocator.getInstance().getService(IZmSignService.class);
        ZmLoginCallback signApi = signService != null ? signService.getLoginApp() : null;
        // Login counts only when the sign service is registered and its login app reports a
        // signed-in user; if either is missing the user is treated as logged out.
        if (signApi != null && signApi.isLoggedIn()) {
            isAccountLogin = true;
        }
        this.optionData
                .setVisible(this.optionData.isVisible() && isAccountLogin && userSetting.isAlternativeHostEnabled(this.optionData.getUserId()));
        // Unlike the region options, this option is always enabled once the setting is available;
        // visibility alone hides it.
        this.optionData.setEnabled(true);
    }

    @Override
    protected ScheduleSelectOptionData getScheduleSelectOptionData() {
        return new ScheduleAlterHostOptionData();
    }

    @Override
    protected void refreshOptionState() {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        openAlterHostSelector();
    }

    @Override
    protected void bindActivityObservers(@NonNull ZMActivity zmActivity) {
        if (this.viewModel == null) {
            return;
        }
        // Subscribes selectedHostsObserver to the view model's clear-hosts events for the lifetime
        // of the given activity.
        this.viewModel.getClearAltHostsLiveData().observeEvent(zmActivity, selectedHostsObserver);
    }

    /**
     * Empties the selected host list in place when a clear event arrives, whatever Boolean it
     * carries; the checked state and action text are not changed here.
     */
    Observer<Boolean> selectedHostsObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (optionData instanceof ScheduleAlterHostOptionData) {
                if (((ScheduleAlterHostOptionData) optionData).getSelectedAltHosts() != null) {
                    ((ScheduleAlterHostOptionData) optionData).getSelectedAltHosts().clear();
                }
            }
        }
    };

    @Override
    protected void onSelectionChanged(@NonNull ScheduleActivityResult result) {
        // Only results with request code 2004 come from the host picker; other codes are ignored.
        if (result.getRequestCode() == 2004) {
            Intent data = result.getData();
            if (data == null) {
                return;
            }
            // A result without this extra yields null, and that null goes on to applySelectedHosts
            // unchanged.
            ArrayList<ZmBuddyMetaInfo> selected = (ArrayList<ZmBuddyMetaInfo>) data.getSerializableExtra("selectedItems");
            applySelectedHosts(selected);
            if (this.viewModel != null) {
                this.viewModel.refreshOptionStates();
            }
        }
    }

    private void openAlterHostSelector() {
        if (!(this.optionData instanceof ScheduleAlterHostOptionData)) {
            return;
        }
        ScheduleAlterHostOptionData alterHostOptionData = (ScheduleAlterHostOptionData) this.optionData;
        List<AltHostItem> preSelectedAlterHosts = alterHostOptionData.getSelectedAltHosts();
        // The plain title is used when nothing is selected yet; any pre-selection replaces it with
        // a title carrying the count.
        String title = getContext().getString(R.string.zm_lbl_schedule_alter_host_127873);
        ArrayList<IZmBuddyMetaInfo> preSelectZmBuddyMetaInfo = new ArrayList<>();
        ArrayList<String> preSelectEmails = new ArrayList<>();
        if (preSelectedAlterHosts != null && !preSelectedAlterHosts.isEmpty()) {
            for (AltHostItem selectedAlterHostItem : preSelectedAlterHosts) {
                if (selectedAlterHostItem != null) {
                    // Every non-null host adds its email, even an empty one, but buddy info is
                    // built only for non-empty emails; three hosts with one missing email give a
                    // title count of 3 but only two buddy entries.
                    preSelectEmails.add(selectedAlterHostItem.getEmail());
                    if (!StringUtil.isEmptyOrNull(selectedAlterHostItem.getEmail())) {
                        preSelectZmBuddyMetaInfo
                                .add(ZmBuddyMetaInfo
                                        .initExtendPendingItemFromEmail(selectedAlterHostItem.getEmail(),
                                                ZmMessengerHolder.getInstance()));
                    }
                }
            }
            title = getContext()
                    .getString(R.string.zm_title_select_alternative_host_127873, preSelectEmails.size());
        }
        SelectContactsParamter params = new SelectContactsParamter();
        params.title = title;
        params.preSelectedItems = preSelectEmails;
        params.zmBuddyMetaInfoList = preSelectZmBuddyMetaInfo;
        params.btnOkText = getContext().getString(R.string.zm_btn_ok);
        params.instructionMessage = null;
        params.isAnimBottomTop = true;
        params.isOnlySameOrganization = false;
        params.includeRobot = false;
        params.isContainsAllInGroup = false;
        params.isAlternativeHost = true;
        // The picker may drop hosts that were pre-selected, so the returned list fully replaces
        // the current one.
        params.mableToDeselectPreSelected = true;
        // With no view model the parameters are built but the picker is never opened.
        if (this.viewModel == null) {
            return;
        }
        String scheduleForAltHostEmail = alterHostOptionData.getAltHostEmail();
        // When this option has an alt host email, the picker receives it and also lists the
        // current user; otherwise both fields keep their defaults.
        if (!StringUtil.isEmptyOrNull(scheduleForAltHostEmail)) {
            params.scheduleForAltHostEmail = scheduleForAltHostEmail;
            params.includeMe = true;
        }
        this.viewModel.selectAlternativeHosts(params);
    }

    private void applySelectedHosts(ArrayList<ZmBuddyMetaInfo> selectedItems) {
        if (this.optionData instanceof ScheduleAlterHostOptionData) {
            ScheduleAlterHostOptionData alterHostOptionData = (ScheduleAlterHostOptionData) this.optionData;
            // The picked contacts are converted together with the original alt hosts, so the
            // result can depend on hosts the meeting had before editing.
            List<AltHostItem> selectedAltHostList = AltHostHelper.fromBuddies(selectedItems, alterHostOptionData.getOriginalAltHosts());
            alterHostOptionData.setSelectedAltHosts(selectedAltHostList);
            String actionStr = AltHostHelper.getAltHostsText(getContext(), alterHostOptionData.getSelectedAltHosts());
            alterHostOptionData.setActionText(actionStr);
            // The new text is shown first; the view model then refreshes option states, hears of
            // the host change and receives the updated option data under its type.
            refreshActionText();
            if (this.viewModel != null) {
                this.viewModel.refreshOptionStates();
                this.viewModel.onAlterHostsChanged();
                this.viewModel.updateOptionFromItem(this.optionData.getOptionType(), this.optionData);
            }
        }
    }

    @Override
    protected void onMeetingInfoChanged(MeetingInfoProtos.MeetingInfoProto.Builder meetingInfoBuilder) {
        if (meetingInfoBuilder == null) {
            return;
        }
        if (this.viewModel == null) {
            return;
        }
        if (!(this.optionData instanceof ScheduleAlterHostOptionData)) {
            return;
        }
        boolean isAccountLogin = false;
        IZmSignService signService = ServiceLocator.getInstance().getService(IZmSignService.class);
        ZmLoginCallback signApi = signService != null ? signService.getLoginApp() : null;
        if (signApi != null && signApi.isLoggedIn()) {
            isAccountLogin = true;
        }

        PTUserSetting userSetting = getUserSetting();
        if (isAccountLogin && userSetting != null) {
            if (userSetting.isAlternativeHostEnabled(this.optionData.getUserId())) {
                List<MeetingInfoProtos.AlterHost> alterHostList =
                        ((ScheduleAlterHostOptionData) this.optionData).getAlterHosts();
                // A null host list is replaced with an empty one, so addAllAlterHost always gets a
                // list and adds nothing in that case.
                if (alterHostList == null) {
                    alterHostList = new ArrayList<>();
                }

                meetingInfoBuilder.addAllAlterHost(alterHostList);
            }
        }
        // The sync runs whenever the three guards above pass, even when login or the setting kept
        // the hosts out of the builder.
        AltHostHelper.syncAltHosts(((ScheduleAlterHostOptionData) this.optionData).getAlterHosts(),
                ((ScheduleAlterHostOptionData) this.optionData).getOriginalAltHosts());
    }

    /**
     * Scans the conference app's alt hosts in order and copies the email of the first one whose
     * host ID equals altHostId; with a null ID or no match, the stored email is left unchanged.
     */
    private void resolveAlterHostEmail(@NonNull ScheduleAlterHostOptionData alterHostOptionData, @Nullable String altHostId) {
        if (altHostId == null) {
            return;
        }
        ZmConfApp confStatusObj = ZmPTApp.getInstance().getConfApp();
        int altHostCount = confStatusObj.getAltHostCount();
        for (int i = 0; i < altHostCount; i++) {
            MeetingInfoProtos.AlterHost altHost = confStatusObj.getAltHostAt(i);
            if (altHost != null) {
                String hostId = altHost.getHostID();
                // Hosts without an ID are skipped so that equals is never called on null.
                if (hostId == null) {
                    continue;
                }
                if (hostId.equals(altHostId)) {
                    alterHostOptionData.setAltHostEmail(altHost.getEmail());
                    break;
                }
            }
        }
    }
}
