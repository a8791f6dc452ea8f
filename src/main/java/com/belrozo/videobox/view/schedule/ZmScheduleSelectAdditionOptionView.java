/*
 * Drives the additional-data-regions option of the meeting scheduling screen. initViewData decides
 * visibility from the region-customization setting of the option's user and loads any regions
 * already stored for an existing meeting. It then sets the action text from how many regions are
 * selected. A click asks the view model to open the region selector, and its result comes back
 * through onSelectionChanged as a DataRegionsParcelItem, which applyDataRegions stores. When the
 * approve-or-block regions change, regionsObserver pairs them with this option's regions and sends
 * both to the view model's syncRegions. When the meeting is saved, onMeetingInfoChanged writes the
 * customization flag and the selected regions into the proto builder.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.List;

import us.zoom.proguard.ScheduleActivityResult;
import us.zoom.proguard.ScheduleAdditionOptionData;
import us.zoom.proguard.MessageFormatter3;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.RegionsSyncInfo;
import us.zoom.proguard.ScheduleSelectOptionData;
import us.zoom.proguard.ScheduleMeetingHelper;
import us.zoom.uicommon.activity.ZMActivity;

public class ZmScheduleSelectAdditionOptionView extends ZmBaseScheduleSelectOptionItemView {
    private static final String TAG = "ZmScheduleSelectAdditionOptionView";

    public ZmScheduleSelectAdditionOptionView(Context context) {
        super(context);
    }

    public ZmScheduleSelectAdditionOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmScheduleSelectAdditionOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @NonNull
    @Override
    protected String getTAG() {
        return TAG;
    }

    @Override
    protected void initViewData() {
        // optionData is typed as the base ScheduleSelectOptionData, so every method checks for the
        // addition subtype before casting and does nothing for any other type.
        if (!(this.optionData instanceof ScheduleAdditionOptionData)) {
            return;
        }
        String originStr = this.optionData.getUserId();
        boolean isRegionCustomizationEnable = ScheduleMeetingHelper.isRegionCustomizationEnabled(originStr);
        // The option stays visible only if it was already visible and customization is enabled,
        // while enabled follows the setting alone; with customization off the option ends up
        // hidden and disabled whatever its earlier state.
        this.optionData.setVisible(isRegionCustomizationEnable && this.optionData.isVisible());
        this.optionData.setEnabled(isRegionCustomizationEnable);
        ScheduledMeetingItem scheduledMeetingItem =
                this.optionData.getMeetingItem();
        ScheduleAdditionOptionData additionOptionData = (ScheduleAdditionOptionData) this.optionData;
        // Only an existing meeting has a meeting item; for a new meeting the data regions item
        // keeps whatever selection it already holds.
        if (scheduledMeetingItem != null) {
            MeetingInfoProtos.MeetingInfoProto meetingInfoProto =
                    ScheduleMeetingHelper.getMeetingInfo(this.optionData.getMeetingSource(), scheduledMeetingItem.getMeetingNo(), originStr);
            if (meetingInfoProto != null) {
                List<String> selectedDataRegions = meetingInfoProto.getAdditionalDCRegionsList();
                // An empty stored list leaves the current selection untouched instead of clearing
                // it.
                if (!selectedDataRegions.isEmpty()) {
                    additionOptionData.getDataRegionsItem().setmSelectDataRegions(selectedDataRegions);
                }
            }
        }
        // The text depends only on the number of selected regions, for example 2 for a meeting
        // saved with two additional regions; the application instance serves as the Context here,
        // while applyDataRegions uses the view's own context.
        String actionStr = ScheduleMeetingHelper.getDataRegionsActionText(
                VideoBoxApplication.getNonNullInstance(),
                additionOptionData.getDataRegionsItem().getmSelectDataRegions().size(), originStr);
        Logger2.log(TAG, MessageFormatter3.concat(",initViewData actionStr==", actionStr));
        additionOptionData.setActionText(actionStr);
    }

    @NonNull
    @Override
    protected ScheduleSelectOptionData getScheduleSelectOptionData() {
        return new ScheduleAdditionOptionData();
    }

    @Override
    protected void onAdvancedChanged() {
    }

    @Override
    protected void refreshOptionState() {
        // Registers this view so that any tap reaches onClick, which opens the selector.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        openDataRegionsSelector();
    }

    @Override
    protected void bindActivityObservers(@NonNull ZMActivity zmActivity) {
        if (this.viewModel == null) {
            return;
        }
        // Subscribes regionsObserver to approve-or-block region events for as long as the given
        // activity is the observing owner.
        this.viewModel.getApproveOrBlockRegionsLiveData().observeEvent(zmActivity, regionsObserver);
    }

    /**
     * Receives each approve-or-block regions item published by the view model and forwards it
     * unchanged to sendAdditionRequest.
     */
    Observer<ApproveOrBlockRegionsOptionParcelItem> regionsObserver = new Observer<ApproveOrBlockRegionsOptionParcelItem>() {
        @Override
        public void onChanged(ApproveOrBlockRegionsOptionParcelItem dataRegionsItem) {
            sendAdditionRequest(dataRegionsItem);
        }
    };

    @Override
    protected void onSelectionChanged(@NonNull ScheduleActivityResult result) {
        // Only results carrying request code 2008 belong to this option; results for any other
        // code are ignored.
        if (result.getRequestCode() == 2008) {
            Intent data = result.getData();
            if (data == null) {
                return;
            }
            // If the result has no parcel under this key, the current selection and text stay as
            // they were.
            DataRegionsParcelItem parcelableExtra = data.getParcelableExtra("RESULT_SELECT_DATA_REGIONS_ITEM");
            if (parcelableExtra != null) {
                applyDataRegions(parcelableExtra);
            }
        }
    }

    private void openDataRegionsSelector() {
        if (this.viewModel == null) {
            return;
        }
        if (this.optionData instanceof ScheduleAdditionOptionData) {
            ScheduleAdditionOptionData additionOptionData = (ScheduleAdditionOptionData) this.optionData;
            // Passes the current regions item so the selector can start from the present
            // selection.
            this.viewModel.selectDataRegions(additionOptionData.getDataRegionsItem());
        }
    }

    private void sendAdditionRequest(ApproveOrBlockRegionsOptionParcelItem itemr) {
        if (this.viewModel == null) {
            return;
        }
        if (this.optionData instanceof ScheduleAdditionOptionData) {
            ScheduleAdditionOptionData additionOptionData = (ScheduleAdditionOptionData) this.optionData;
            RegionsSyncInfo parcelItem = new RegionsSyncInfo();
            // The flag is false here, whereas the approve-or-block view sends true; the info pairs
            // the received approve-or-block item with this option's own data regions item.
            parcelItem.setApproveOrBlock(false);
            parcelItem.setApproveOrBlockItem(itemr);
            parcelItem.setDataRegionsItem(additionOptionData.getDataRegionsItem());
            this.viewModel.syncRegions(parcelItem);
        }
    }


    private void applyDataRegions(DataRegionsParcelItem parcelItem) {
        if (!(this.optionData instanceof ScheduleAdditionOptionData)) {
            return;
        }
        ScheduleAdditionOptionData additionOptionData = (ScheduleAdditionOptionData) this.optionData;
        // The comparison must run before the item is replaced, since afterwards the old and new
        // values would be the same object.
        boolean isChanged = ScheduleMeetingHelper.isDataRegionsChanged(additionOptionData.getDataRegionsItem(), parcelItem);
        additionOptionData.setDataRegionsItem(parcelItem);
        String actionStr = ScheduleMeetingHelper
                .getDataRegionsActionText(getContext(), parcelItem.getmSelectDataRegions().size(), additionOptionData.getUserId());
        additionOptionData.setActionText(actionStr);
        // The stored text is pushed to the visible row before the view model is told of the
        // change.
        refreshActionText();
        // The view model hears about the new regions only when they differ from the previous ones;
        // the text is refreshed in either case.
        if (isChanged) {
            if (this.viewModel != null) {
                this.viewModel.onDataRegionsChanged(parcelItem);
            }
        }
    }

    @Override
    protected void onMeetingInfoChanged(MeetingInfoProtos.MeetingInfoProto.Builder meetingInfoBuilder) {
        if (!(this.optionData instanceof ScheduleAdditionOptionData)) {
            return;
        }
        if (meetingInfoBuilder == null) {
            return;
        }
        if (this.viewModel == null) {
            return;
        }
        ScheduleAdditionOptionData additionOptionData = (ScheduleAdditionOptionData) this.optionData;
        // The customization flag reflects whether the user's account offers any additional regions
        // at all, not whether any are selected.
        if (!ScheduleMeetingHelper.getAdditionalRegions(additionOptionData.getUserId()).isEmpty()) {
            meetingInfoBuilder.setIsEnableRegionCustomization(true);
        } else {
            meetingInfoBuilder.setIsEnableRegionCustomization(false);
        }
        List<String> selectedDataRegions = additionOptionData.getDataRegionsItem().getmSelectDataRegions();
        // Regions are appended to the builder only when at least one is selected, so an empty
        // selection adds nothing to its list.
        if (!selectedDataRegions.isEmpty()) {
            meetingInfoBuilder.addAllAdditionalDCRegions(selectedDataRegions);
        }
    }
}
