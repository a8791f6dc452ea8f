/*
 * Drives the option that approves or blocks joining a meeting from chosen regions. initViewData
 * shows the option only when the join-region feature is enabled for the user. It then fills the
 * option's regions item from the stored meeting or from the account defaults, including the full
 * country list and default regions. A click passes that item to the view model's selector, and the
 * item returned in the result is copied into the existing one. When data regions change,
 * regionsObserver pairs them with this option's item and sends both to the view model's
 * syncRegions. onMeetingInfoChanged writes the enable flag and policy into the proto builder,
 * where a selected type of -1 means the feature is turned off.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.proguard.UserSettingProvider;
import us.zoom.proguard.ScheduleActivityResult;
import us.zoom.proguard.RegionsSyncInfo;
import us.zoom.proguard.ScheduleApproveOrBlockOptionData;
import us.zoom.proguard.ScheduleSelectOptionData;
import us.zoom.proguard.ScheduleMeetingHelper;
import us.zoom.uicommon.activity.ZMActivity;

public class ZmScheduleSelectApproveOrBlockOptionView extends ZmBaseScheduleSelectOptionItemView {
    private static final String TAG = "ZmScheduleSelectApproveOrBlockOptionView";

    public ZmScheduleSelectApproveOrBlockOptionView(Context context) {
        super(context);
    }

    public ZmScheduleSelectApproveOrBlockOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmScheduleSelectApproveOrBlockOptionView(Context context, AttributeSet attrs, int defStyle) {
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
        if (!(this.optionData instanceof ScheduleApproveOrBlockOptionData)) {
            return;
        }
        boolean isApproveRegionsSwitchOpen = ScheduleMeetingHelper
                .isJoinRegionEnabled(this.optionData.getUserId());
        // Visibility needs the join-region feature and earlier visibility, while the option is
        // always enabled.
        this.optionData.setVisible(isApproveRegionsSwitchOpen && this.optionData.isVisible());
        this.optionData.setEnabled(true);
        ScheduledMeetingItem scheduledMeetingItem =
                this.optionData.getMeetingItem();
        // The proto stays null for a new meeting, which makes loadRegionSettings fall back to the
        // account defaults.
        MeetingInfoProtos.MeetingInfoProto meetingInfoProto = null;
        if (scheduledMeetingItem != null) {
            meetingInfoProto = ScheduleMeetingHelper
                    .getMeetingInfo(this.optionData.getMeetingSource(), scheduledMeetingItem.getMeetingNo(),
                            this.optionData.getUserId());
        }
        loadRegionSettings(meetingInfoProto,
                (ScheduleApproveOrBlockOptionData) this.optionData, this.optionData.getUserId());
    }

    @NonNull
    @Override
    protected ScheduleSelectOptionData getScheduleSelectOptionData() {
        return new ScheduleApproveOrBlockOptionData();
    }

    @Override
    protected void refreshOptionState() {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        openApproveRegionsSelector();
    }

    @Override
    protected void bindActivityObservers(@NonNull ZMActivity zmActivity) {
        if (this.viewModel == null) {
            return;
        }
        this.viewModel.getDataRegionsLiveData().observeEvent(zmActivity, regionsObserver);
    }

    /**
     * Receives each data regions item published by the view model and forwards it unchanged to
     * sendApproveRequest.
     */
    Observer<DataRegionsParcelItem> regionsObserver = new Observer<DataRegionsParcelItem>() {
        @Override
        public void onChanged(DataRegionsParcelItem dataRegionsItem) {
            sendApproveRequest(dataRegionsItem);
        }
    };

    private void sendApproveRequest(DataRegionsParcelItem dataRegionsItem) {
        if (this.viewModel == null) {
            return;
        }
        if (this.optionData instanceof ScheduleApproveOrBlockOptionData) {
            ScheduleApproveOrBlockOptionData approveOptionData = (ScheduleApproveOrBlockOptionData) this.optionData;
            RegionsSyncInfo parcelItem = new RegionsSyncInfo();
            // The flag is true here, whereas the additional-regions view sends false; the info
            // pairs the received data regions with this option's own approve-or-block item.
            parcelItem.setApproveOrBlock(true);
            parcelItem.setDataRegionsItem(dataRegionsItem);
            parcelItem.setApproveOrBlockItem(approveOptionData.getRegionsItem());
            this.viewModel.syncRegions(parcelItem);
        }
    }

    @Override
    protected void onSelectionChanged(@NonNull ScheduleActivityResult result) {
        // Only results with request code 2011 belong to this option; other codes are ignored.
        if (result.getRequestCode() == 2011) {
            Intent data = result.getData();
            if (data == null) {
                return;
            }
            // The parcel is passed on without a null check of its own.
            applySelectedRegions(
                    data.getParcelableExtra("RESULT_SELECT_REGIONS_ITEM"));
        }
    }

    private void openApproveRegionsSelector() {
        if (this.viewModel == null) {
            return;
        }
        if (this.optionData instanceof ScheduleApproveOrBlockOptionData) {
            ScheduleApproveOrBlockOptionData approveOptionData = (ScheduleApproveOrBlockOptionData) this.optionData;
            // Passes the current item so the selector opens on the present type and countries.
            this.viewModel.selectApproveOrBlockRegions(approveOptionData.getRegionsItem());
        }
    }

    private void applySelectedRegions(ApproveOrBlockRegionsOptionParcelItem selectedItem) {
        if (!(this.optionData instanceof ScheduleApproveOrBlockOptionData)) {
            return;
        }
        ScheduleApproveOrBlockOptionData approveOptionData = (ScheduleApproveOrBlockOptionData) this.optionData;
        // Type and countries are copied into the existing item rather than replacing it, so the
        // full country list and default regions set by loadRegionSettings are kept.
        ApproveOrBlockRegionsOptionParcelItem originItem = approveOptionData.getRegionsItem();
        // The comparison must come before the copy, otherwise the old item would already match the
        // selection.
        boolean isChanged = ScheduleMeetingHelper.isApproveOrBlockRegionsChanged(originItem, selectedItem);
        originItem.setmSelectedType(selectedItem.getmSelectedType());
        originItem.setmSelectedCountries(selectedItem.getmSelectedCountries());
        String actionStr = ScheduleMeetingHelper
                .getRegionTypeText(originItem.getmSelectedType());
        approveOptionData.setActionText(actionStr);
        refreshActionText();
        if (isChanged) {
            // The view model is told only when the selection really differs; the text is refreshed
            // regardless.
            if (this.viewModel != null) {
                this.viewModel.onApproveOrBlockRegionsChanged(originItem);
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
        if (this.optionData instanceof ScheduleApproveOrBlockOptionData) {
            ScheduleApproveOrBlockOptionData approveOptionData = (ScheduleApproveOrBlockOptionData) this.optionData;
            ApproveOrBlockRegionsOptionParcelItem parcelItem = approveOptionData.getRegionsItem();
            // A type of -1 stands for the feature being off; any other type turns it on and writes
            // the item's policy into the builder.
            if (parcelItem.getmSelectedType() != -1) {
                meetingInfoBuilder.setIsEnableAllowDenyJoinMeetingRegion(true);
                meetingInfoBuilder.setJoinMeetingRegionPolicy(parcelItem.getJoinMeetingRegionPolicy());
            } else {
                meetingInfoBuilder.setIsEnableAllowDenyJoinMeetingRegion(false);
            }
        }
    }

    private void loadRegionSettings(MeetingInfoProtos.MeetingInfoProto meetingInfo, ScheduleApproveOrBlockOptionData approveOptionData,
            String originStr) {
        MeetingInfoProtos.JoinMeetingRegionSetting settings = ScheduleMeetingHelper
                .getJoinMeetingRegionSetting(originStr);
        // Without join-region settings the method returns early, leaving the regions item and the
        // action text untouched.
        if (settings == null) {
            return;
        }
        MeetingInfoProtos.JoinMeetingRegionPolicy approvedRegionPolicy = null;
        boolean isEnableRegionSettings = false;
        PTUserSetting userSetting = UserSettingProvider.getUserSetting();
        // Stored meeting values are used only for an existing meeting whose join-region setting is
        // not locked, or when there is no user setting at all; otherwise the account defaults
        // apply.
        if (meetingInfo != null && (userSetting == null || !userSetting.isJoinRegionLocked(originStr))) {
            approvedRegionPolicy = meetingInfo.getJoinMeetingRegionPolicy();
            isEnableRegionSettings = meetingInfo
                    .getIsEnableAllowDenyJoinMeetingRegion();
        } else {
            if (userSetting != null && userSetting.isJoinRegionEnabledByDefault(originStr)) {
                isEnableRegionSettings = true;
            }
            // With the default off, no policy is read, so the item ends with type -1.
            if (isEnableRegionSettings) {
                approvedRegionPolicy = settings.getSeletedRegionPolicy();
            }
        }

        ApproveOrBlockRegionsOptionParcelItem parcelItem = approveOptionData.getRegionsItem();
        // A policy that is enabled supplies its type; a policy that is disabled gives type -1 but
        // still supplies its countries; with no policy the type is -1 and the countries stay as
        // they were.
        if (approvedRegionPolicy != null) {
            if (isEnableRegionSettings) {
                parcelItem.setmSelectedType(approvedRegionPolicy.getRegionType());
            } else {
                parcelItem.setmSelectedType(-1);
            }

            parcelItem.setmSelectedCountries(approvedRegionPolicy.getVregionCodesList());
        } else {
            parcelItem.setmSelectedType(-1);
        }

        // The full country list and the default regions come from the account settings in every
        // case, whichever branch chose the type.
        parcelItem.setmAllCountries(settings.getVtotalRegionCodesList());
        parcelItem.setmDefaultRegions(settings.getDefaultRegionCode());

        // The action text is derived from the final type, so -1 gives the text for the turned-off
        // state.
        String actionStr = ScheduleMeetingHelper.getRegionTypeText(parcelItem.getmSelectedType());
        approveOptionData.setActionText(actionStr);
    }
}
