/*
 * Backs a schedule-screen option row for the recording location. It keeps a RecordLocationData
 * holding the record option (RECORD_LOCAL, RECORD_CLOUD or RECORD_NONE), its label and the
 * auto-record flags, and writes the choice into the meeting info proto. initViewData derives these
 * values from the user setting and the meeting item, using isAutoRecordOptionShown,
 * getDefaultRecordOption and isRecordingAvailable. Four observers, bound in bindActivityObservers,
 * react to view-model events. A recurring change or an advanced toggle rebuilds the data, a
 * template setting overrides it, a picked RecordOption replaces it, and an auto-record toggle
 * shows or hides the row.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.proguard.Logger2;
import us.zoom.proguard.RecordLocationData;
import us.zoom.proguard.RecordOption;
import us.zoom.proguard.ScheduleUtil;
import us.zoom.proguard.ScheduleSelectOptionData;
import us.zoom.proguard.ScheduleActivityResult;
import us.zoom.proguard.UserSettingProvider;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmScheduleSelectRecordLocationOptionView extends ZmBaseScheduleSelectOptionItemView {
    private static final String LOG_TAG = "ZmScheduleSelectRecordLocationOptionView";

    /**
     * initViewData and applyTemplateSetting use the bare literals 0, 1 and -1 for these same
     * values, so the constants and those literals must stay in step.
     */
    public static final int RECORD_LOCAL = 0;
    public static final int RECORD_CLOUD = 1;
    public static final int RECORD_NONE = -1;

    /**
     * The Boolean is unboxed into onAutoRecordChanged's boolean parameter, so a null value would
     * throw.
     */
    Observer<Boolean> autoRecordObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean show) {
            ZmScheduleSelectRecordLocationOptionView.this.onAutoRecordChanged(show);
        }
    };
    /**
     * onRecordOptionSelected dereferences record once optionData passes its type check, so the
     * view model must not post null here.
     */
    Observer<RecordOption> recordOptionObserver = new Observer<RecordOption>() {
        @Override
        public void onChanged(RecordOption record) {
            onRecordOptionSelected(record);
        }
    };

    /**
     * The posted value is ignored. Any recurring-change event rebuilds the data and the UI from
     * scratch.
     */
    Observer<Boolean> refreshObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean refresh) {
            if (optionData instanceof RecordLocationData) {
                refreshRecordLocation();
            }
        }
    };
    /**
     * Template settings apply only when this row really holds recording data.
     */
    Observer<MeetingInfoProtos.templateSetting> templateSettingObserver = new Observer<MeetingInfoProtos.templateSetting>() {
        @Override
        public void onChanged(MeetingInfoProtos.templateSetting templateSetting) {
            if (optionData instanceof RecordLocationData) {
                onTemplateSettingChanged(templateSetting);
            }
        }
    };

    public ZmScheduleSelectRecordLocationOptionView(Context context) {
        super(context);
    }

    public ZmScheduleSelectRecordLocationOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmScheduleSelectRecordLocationOptionView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getTAG() {
        return LOG_TAG;
    }

    /**
     * A tap changes no local state; it only asks the view model to notifyEditEnabled.
     */
    private void onItemClicked() {
        if(viewModel == null){
            return;
        }
        viewModel.notifyEditEnabled();
    }

    /**
     * Rebuilds the data before redrawing, because refreshViewUI shows whatever initViewData last
     * stored.
     */
    private void refreshRecordLocation() {
        initViewData();
        refreshViewUI();
    }

    @Override
    protected void initViewData() {
        if (optionData instanceof RecordLocationData) {
            RecordLocationData recordLocationData = (RecordLocationData) optionData;
            ScheduledMeetingItem meetingItem = recordLocationData.getMeetingItem();
            // When auto-record is not allowed, the option becomes -1 (RECORD_NONE). Example: no
            // local or cloud recording (H0 and E0 both false) gives -1 and skips the label below.
            boolean allowRecord = isAutoRecordOptionShown(recordLocationData.getUserId(), recordLocationData.isEditMeeting());
            recordLocationData.setRecordOption(allowRecord
                    ? getDefaultRecordOption(meetingItem, recordLocationData.isEditMeeting(), recordLocationData.getUserId())
                    : -1);
            int mRecordOption = recordLocationData.getRecordOption();
            String log = "selectedRecordLocation==" + mRecordOption;
            Logger2.i("initRecordLocation", log);
            // The label is set only for a real option, so with -1 the previous label is left in
            // place.
            if (mRecordOption != -1) {
                String mRecordLabel;
                if (mRecordOption == 0) {
                    mRecordLabel = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_local_computer_152688);
                } else {
                    mRecordLabel = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_in_the_cloud_152688);
                }
                recordLocationData.setRecordLabel(mRecordLabel);
            }
            // Without a user setting the method stops here: the option and label are already set,
            // but the auto-record flags are left unchanged.
            PTUserSetting pTUserSetting = UserSettingProvider.getUserSetting();
            if (pTUserSetting == null) {
                return;
            }
            String userId = recordLocationData.getUserId();
            // lockedReset needs editing, X0, and either not u0 or r0. Example: editing with X0
            // true, u0 true and r0 false gives false.
            boolean lockedReset = recordLocationData.isEditMeeting() && pTUserSetting.X0(userId)
                    && (!pTUserSetting.u0(userId) || pTUserSetting.r0(userId));
            // When editing, the auto-record toggle is always disabled. For a new meeting it is
            // enabled only when X0 is false.
            if (recordLocationData.isEditMeeting()) {
                recordLocationData.setAutoRecordEnabled(false);
                if (lockedReset) {
                    recordLocationData.setAutoRecordChecked(false);
                }
            } else {
                boolean editable = !pTUserSetting.X0(userId);
                recordLocationData.setAutoRecordEnabled(editable);
            }
            boolean isCheckAutoRecord;
            // The shown state comes from the meeting item only when an item exists and X0 is
            // false; otherwise u0 decides it.
            if (meetingItem != null && !pTUserSetting.X0(userId)) {
                isCheckAutoRecord = isRecordingAvailable(meetingItem, optionData.isEditMeeting());
            } else {
                isCheckAutoRecord = pTUserSetting.u0(userId);
            }
            recordLocationData.setAutoRecordShown(isCheckAutoRecord);
            // A locked reset keeps the box unchecked even when the option is shown.
            recordLocationData.setAutoRecordChecked(isCheckAutoRecord && !lockedReset);

            // The default is worked out from the item that ScheduleUtil returns for the user id,
            // not from the data's own item, so it can differ from the current option.
            ScheduledMeetingItem item = ScheduleUtil.getMeetingItem(userId);
            int defRecordOption = allowRecord ?
                    getDefaultRecordOption(item, recordLocationData.isEditMeeting(), userId)
                    : -1;
            recordLocationData.setDefaultRecordOption(defRecordOption);
        }
    }

    /**
     * Supplies the RecordLocationData type that every handler here checks optionData against.
     */
    @Override
    protected ScheduleSelectOptionData getScheduleSelectOptionData() {
        return new RecordLocationData();
    }

    @Override
    protected void refreshOptionState() {
        setOnClickListener(this);
    }

    @Override
    protected void onAdvancedChanged() {
        initViewData();
        refreshViewUI();
    }

    @Override
    protected void onSelectionChanged(ScheduleActivityResult event) {

    }

    /**
     * The two builder flags are written as complements: local true means cloud false, and option
     * -1 also counts as cloud. If auto-record is unavailable, the builder is left untouched.
     */
    @Override
    protected void onMeetingInfoChanged(MeetingInfoProtos.MeetingInfoProto.Builder infoBuilder) {
        if (infoBuilder == null || viewModel == null) {
            return;
        }
        if (optionData instanceof RecordLocationData) {
            RecordLocationData recordLocationData = (RecordLocationData) optionData;

            if (recordLocationData.isAutoRecordAvailable()) {
                infoBuilder.setIsEnableAutoRecordingLocal(recordLocationData.isLocalAutoRecording());
                infoBuilder.setIsEnableAutoRecordingCloud(!recordLocationData.isLocalAutoRecording());
            }

        }
    }

    @Override
    public void onClick(View view) {
        onItemClicked();
    }

    /**
     * If viewModel is null, none of the four observers is registered and the row never reacts to
     * those events.
     */
    @Override
    protected void bindActivityObservers(ZMActivity activity) {
        if(viewModel == null){
            return;
        }
        viewModel.getRecurringChangeLive().addObserver(activity, refreshObserver);
        viewModel.getTemplateSettingLive().addObserver(activity, templateSettingObserver);
        viewModel.getRecordOptionLive().addObserver(activity, recordOptionObserver);
        viewModel.getAutoRecordingLiveOnly().addObserver(activity, autoRecordObserver);
    }


    /**
     * One value drives the shown flag, the checked flag and the row's visibility. notifyInvite
     * fires only when auto-record is available and the option is not local, which includes -1.
     */
    private void onAutoRecordChanged(boolean checked) {
        if (viewModel == null || !(optionData instanceof RecordLocationData)) {
            return;
        }
        RecordLocationData recordLocationData = (RecordLocationData) optionData;
        recordLocationData.setAutoRecordShown(checked);
        recordLocationData.setAutoRecordChecked(checked);
        setVisibility(checked ? View.VISIBLE : View.GONE);
        if (recordLocationData.isAutoRecordAvailable()) {
            if(recordLocationData.getRecordOption() != RECORD_LOCAL){
                viewModel.notifyInvite();
            }
        }
    }

    /**
     * Updates the data even when viewModel is null. Only when it exists is the data pushed back at
     * this row's index and an invite refresh requested.
     */
    private void onRecordOptionSelected(RecordOption record) {
        if(!(optionData instanceof RecordLocationData)){
            return;
        }
        RecordLocationData recordLocationData = (RecordLocationData) optionData;
        recordLocationData.setRecordOption(record.getAction());
        recordLocationData.setRecordLabel(record.getLabel());
        refreshActionText();
        if (viewModel != null) {
            viewModel.updateOptionFromItem(optionData.getOptionIndex(), recordLocationData);
            viewModel.notifyInvite();
        }
    }

    /**
     * Visibility and text are refreshed only when applyTemplateSetting reports that it applied a
     * change.
     */
    private void onTemplateSettingChanged(MeetingInfoProtos.templateSetting registerWebinarSettings) {
        if (viewModel == null || !(optionData instanceof RecordLocationData)) {
            return;
        }
        RecordLocationData recordLocationData = (RecordLocationData) optionData;

        if (applyTemplateSetting(registerWebinarSettings, recordLocationData)) {
            boolean visible = recordLocationData.isVisible();
            setVisibility(visible ? View.VISIBLE : View.GONE);
            refreshActionText();
        }
    }

    /**
     * Returns false and changes nothing when there is no user setting, when both defaults are on
     * while editing, when the cloud default is on but E0 is false, or when the cloud default is
     * off but H0 is false. Example: recording on, cloud off, H0 true, new meeting gives option 0
     * with the local label, and the method returns true.
     */
    private boolean applyTemplateSetting(MeetingInfoProtos.templateSetting settings, RecordLocationData recordLocationData) {
        boolean autoRecordCheckOn = false;
        boolean defaultCloudRecord = false;
        PTUserSetting pTUserSetting = UserSettingProvider.getUserSetting();
        if (pTUserSetting == null) {
            return false;
        }
        autoRecordCheckOn = settings.getIsDefaultEnableRecording();
        defaultCloudRecord = settings.getIsDefaultEnableCloudRecording();
        if (autoRecordCheckOn && defaultCloudRecord && recordLocationData.isEditMeeting()) {
            return false;
        }
        if (defaultCloudRecord && !pTUserSetting.E0(recordLocationData.getUserId())) {
            return false;
        }
        if (!defaultCloudRecord && !pTUserSetting.H0(recordLocationData.getUserId())) {
            return false;
        }
        // The checked flag is updated even when the recording default is off; in that case the
        // option and label stay as they were.
        recordLocationData.setAutoRecordChecked(recordLocationData.isAutoRecordShown()
                && isRecordingAvailable(recordLocationData.getMeetingItem(), recordLocationData.isEditMeeting()));
        Logger2.d("updateRecordLocationByTemplate", "autoRecordCheckOn==" + autoRecordCheckOn + " defaultCloudRecord==" + defaultCloudRecord);
        if (autoRecordCheckOn) {
            int mRecordOption = defaultCloudRecord ? 1 : 0;
            String mRecordLabel;
            if (defaultCloudRecord) {
                mRecordLabel = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_in_the_cloud_152688);
            } else {
                mRecordLabel = VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_local_computer_152688);
            }
            recordLocationData.setRecordOption(mRecordOption);
            recordLocationData.setRecordLabel(mRecordLabel);
        }
        return true;
    }

    /**
     * A null item means no recording. When editing, cloud recording makes this false even if local
     * is also on. Example: editing with local on and cloud off gives true.
     */
    private boolean isRecordingAvailable(ScheduledMeetingItem meetingItem, boolean editMeeting) {
        if (meetingItem == null) {
            return false;
        }
        if (editMeeting) {
            if (meetingItem.ismIsEnableCloudRecording()) {
                return false;
            }
        }

        return meetingItem.ismIsEnableCloudRecording() || meetingItem.ismIsEnableLocalRecording();
    }

    /**
     * When X0 is true, the option is hidden if u0 is false, or if editing while r0 is true. After
     * that, H0 or E0 must hold.
     */
    private boolean isAutoRecordOptionShown(String userID, boolean editMeeting) {
        PTUserSetting pTUserSetting = UserSettingProvider.getUserSetting();
        if (pTUserSetting == null) {
            return false;
        }
        Logger2.v(getTAG(), "isShowAutoRecordOption isEnableLocalRecording=%b isEnableCloudRecording=%b", pTUserSetting.H0(userID), pTUserSetting.E0(userID));
        if (pTUserSetting.X0(userID)) {
            if (!pTUserSetting.u0(userID) || (editMeeting && pTUserSetting.r0(userID))) {
                return false;
            }
        }
        if (!pTUserSetting.H0(userID) && !pTUserSetting.E0(userID)) {
            return false;
        }
        return true;
    }

    // Returns RECORD_LOCAL or RECORD_CLOUD; cloud falls back to local when editing a meeting.
    private int getDefaultRecordOption(ScheduledMeetingItem mMeetingItem, boolean editMeeting, String userID) {
        // Without a user setting the result is RECORD_CLOUD even when editing.
        PTUserSetting pTUserSetting = UserSettingProvider.getUserSetting();
        if (pTUserSetting == null) {
            return 1;
        }
        Logger2.v(getTAG(), "getDefaultRecordOption isLockAutomaticRecording=%b isDefaultEnableRecording=%b isDefaultEnableCloudRecording=%b",
                pTUserSetting.X0(userID), pTUserSetting.u0(userID), pTUserSetting.r0(userID));
        if (mMeetingItem != null) {
            Logger2.v(getTAG(), "getDefaultRecordOption ismIsEnableLocalRecording=%b ismIsEnableCloudRecording=%b ",
                    mMeetingItem.ismIsEnableLocalRecording(), mMeetingItem.ismIsEnableCloudRecording());
        }
        // The meeting item's own flags win unless X0 is set, and local takes priority over cloud.
        // An item with neither flag falls through to the user setting.
        if (!pTUserSetting.X0(userID) && mMeetingItem != null) {
            if (mMeetingItem.ismIsEnableLocalRecording()) {
                return RECORD_LOCAL;
            } else if (mMeetingItem.ismIsEnableCloudRecording()) {
                return editMeeting ? RECORD_LOCAL : RECORD_CLOUD;
            }

        }

        // Fallback order is u0 with r0, then u0 alone (local), then E0. Example: new meeting, X0
        // true, u0 true, r0 true gives RECORD_CLOUD, while editing the same meeting gives
        // RECORD_LOCAL.
        if (pTUserSetting.u0(userID)) {
            if (pTUserSetting.r0(userID)) {
                return editMeeting ? RECORD_LOCAL : RECORD_CLOUD;
            } else {
                return RECORD_LOCAL;
            }
        } else if (pTUserSetting.E0(userID)) {
            return editMeeting ? RECORD_LOCAL : RECORD_CLOUD;
        }
        return RECORD_LOCAL;
    }
}
