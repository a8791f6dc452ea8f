/*
 * Keeps the join-before-host choice of a schedule-screen row in a JbhOptionData and writes it into
 * the meeting info builder. initViewData decides visibility and editability and loads the on/off
 * flag and time, either from the edited meeting or from the user's defaults; onAdvancedChanged
 * simply reruns it. A click passes the option data to the view model, and a result under request
 * code 2006 sets the flag and time from intent extras. The builder is written only when the new
 * waiting-room join flow is unsupported and viewModel.isPmi() is false.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.proguard.UserSettingProvider;
import us.zoom.proguard.ScheduleActivityResult;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.JbhOptionData;
import us.zoom.proguard.ScheduleSelectOptionData;
import us.zoom.proguard.ScheduleMeetingUtil;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmScheduleSelectOneTimeJbhOptionView extends ZmBaseScheduleSelectOptionItemView {
    private static final String TAG = "ZmScheduleSelectOneTimeJbhOptionView";

    public ZmScheduleSelectOneTimeJbhOptionView(Context context) {
        super(context);
    }

    public ZmScheduleSelectOneTimeJbhOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmScheduleSelectOneTimeJbhOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViewData() {
        if (!(optionData instanceof JbhOptionData)) {
            return;
        }

        String userId = optionData.getUserId();

        // The row is hidden for recurring meetings, with advanced options on, when the new
        // waiting-room join flow is supported, or when the option is unavailable. The values below
        // are loaded either way.
        if (optionData.isRecurring() || optionData.isAdvancedOptionOn() || ScheduleMeetingUtil.isSupportNewWaitingRoomJoinFlow(userId) || !optionData.isOptionAvailable()) {
            optionData.setOptionVisible(false);
        } else {
            optionData.setOptionVisible(true);
        }

        PTUserSetting userSetting = UserSettingProvider.getUserSetting();
        // A missing user setting counts as unlocked, so the row stays editable.
        boolean hasJbhSetting = userSetting != null && userSetting.isJbhLocked(userId);
        optionData.setOptionEditable(!hasJbhSetting);

        ScheduledMeetingItem dataItem = optionData.getMeetingItem();

        JbhOptionData jbhOption = (JbhOptionData)optionData;
        // An existing meeting supplies both the flag and the time. A new meeting uses the user's
        // defaults, and its time is left unchanged when there is no user setting.
        if (dataItem != null) {
            jbhOption.setJbhOn(ScheduleMeetingUtil.isJbhOn(dataItem, userId));
            jbhOption.setJbhTime(dataItem.getJbhTime());
        } else {
            jbhOption.setJbhOn(ScheduleMeetingUtil.isDefaultJbhOn(userId));
            if (userSetting != null) {
                jbhOption.setJbhTime(userSetting.getDefaultJbhTime(userId));
            }
        }

        // The value text is the checked or not-checked accessibility string, so it reflects only
        // the flag and not the time.
        String statusText = VideoBoxApplication.getNonNullInstance().getString(jbhOption.isJbhOn()? R.string.zm_accessibility_checked_42381 : R.string.zm_accessibility_not_checked_42381);
        jbhOption.setValueText(statusText);
    }

    @Override
    protected ScheduleSelectOptionData getScheduleSelectOptionData() {
        return new JbhOptionData();
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    /**
     * Registers nothing, because this option does not react to any view-model data.
     */
    @Override
    protected void bindActivityObservers(ZMActivity activity) {

    }

    @Override
    protected void onAdvancedChanged() {
        // Rerunning initViewData recomputes visibility from the new advanced flag. It also reloads
        // the flag and time, replacing any selection made through onSelectionChanged.
        initViewData();
        refreshViewUI();
    }

    @Override
    protected void refreshOptionState() {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onJbhOptionClicked();
    }

    @Override
    protected void onMeetingInfoChanged(MeetingInfoProtos.MeetingInfoProto.Builder meetingInfoBuilder) {
        // Nothing is written when viewModel.isPmi() is true or when any other guard fails.
        if (meetingInfoBuilder == null || viewModel == null || !(optionData instanceof JbhOptionData) || viewModel.isPmi()) {
            return;
        }

        JbhOptionData jbhData = (JbhOptionData) optionData;
        PTUserSetting userSetting = UserSettingProvider.getUserSetting();
        if (!ScheduleMeetingUtil.isSupportNewWaitingRoomJoinFlow(jbhData.getUserId())) {
            Logger2.log(getTAG(), StringBuilderFactory.create("fillMeetingOptions isSupportNewWaitingRoomJoinFlow false isJBHOn==").append(jbhData.isJbhOn()).toString());
            meetingInfoBuilder.setCanJoinBeforeHost(jbhData.isJbhOn());
            // The prior time is written only when join-before-host is on, the user's prior-time
            // setting is enabled and the meeting is not recurring. Otherwise the builder keeps
            // whatever time it already had.
            if (jbhData.isJbhOn() && userSetting != null && userSetting.isJbhPriorTimeEnabled(jbhData.getUserId()) && !viewModel.isRecurring()) {
                meetingInfoBuilder.setJbhPriorTime(jbhData.getJbhTime());
            }
        }
    }

    @Override
    protected void onSelectionChanged(ScheduleActivityResult selectionData) {
        if (!(optionData instanceof JbhOptionData)) {
            return;
        }

        if (selectionData.getRequestCode() == 2006) {
            Intent data = selectionData.getData();
            if (data == null) {
                return;
            }
            JbhOptionData jbhOption = (JbhOptionData)optionData;
            jbhOption.setJbhOn(data.getBooleanExtra("selected_jbh_status", false));
            // Missing extras default to off and to a time of 5.
            jbhOption.setJbhTime(data.getIntExtra("selected_jbh_time", 5));

            String statusText = VideoBoxApplication.getNonNullInstance().getString(jbhOption.isJbhOn()? R.string.zm_accessibility_checked_42381 : R.string.zm_accessibility_not_checked_42381);
            jbhOption.setValueText(statusText);
            // Only the action text is refreshed here; refreshViewUI is not called.
            refreshActionText();
        }
    }

    private void onJbhOptionClicked() {
        if (viewModel == null || !(optionData instanceof JbhOptionData)) {
            return;
        }

        Logger2.log(TAG, ",onClickJBHOption ");
        viewModel.onClickJbhOption((JbhOptionData)optionData);
    }
}
