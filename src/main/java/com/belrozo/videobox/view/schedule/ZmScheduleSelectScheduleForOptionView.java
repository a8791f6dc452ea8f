/*
 * Backs the "schedule for" option row, which keeps a ScheduleForData naming the account the
 * meeting is scheduled under. That id is copied into the meeting info proto as the host id. The
 * view model drives the row through three observers bound in bindActivityObservers. A picked
 * ScheduleForItem either clears the host back to the current user or switches it to another
 * profile. A dialog event re-applies the stored item, and an error code raises an alert.
 * initViewData settles the display name, the alt-host check and the ready flag, and tapping the
 * row only calls notifyRegionsReady.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.ZmPTApp;

import us.zoom.proguard.ResourceHelper;
import us.zoom.proguard.LogMessageFormatter;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ScheduleForData;
import us.zoom.proguard.ScheduleForItem;
import us.zoom.proguard.ScheduleUtil;
import us.zoom.proguard.ScheduleSelectOptionData;
import us.zoom.proguard.ScheduleActivityResult;
import us.zoom.proguard.StringFormatter;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ViewActivityHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmScheduleSelectScheduleForOptionView extends ZmBaseScheduleSelectOptionItemView {
    private static final String LOG_TAG = "ZmScheduleSelectScheduleForOptionView";

    /**
     * Handles a new pick. In order it skips repeats, may request a reload, stores the item, resets
     * the view model, then applies one of three branches.
     */
    Observer<ScheduleForItem> scheduleForItemObserver = new Observer<ScheduleForItem>() {
        @Override
        public void onChanged(ScheduleForItem scheduleForItem) {
            if (viewModel == null || !(optionData instanceof ScheduleForData)) {
                return;
            }
            String scheduleForId = StringUtil.safe(scheduleForItem.getUserId());
            ScheduleForData scheduleForData = (ScheduleForData) optionData;
            String mScheduleForId = scheduleForData.getScheduleForId();
            String mScheduleForName = scheduleForData.getScheduleForName();
            // Ids are compared with null treated as empty, so picking the current id again, or
            // null when none is set, does nothing.
            if (scheduleForId.equals(StringUtil.safe(mScheduleForId))) {
                return;
            }
            Logger2.d("onSelectScheduleForMenuItem begin",
                    LogMessageFormatter.format(" mScheduleForId==",mScheduleForId," mScheduleForName==",mScheduleForName," ZMScheduleUtil.getMyUserId()==")
                            .append(ScheduleUtil.getMyUserId())
                            .toString());
            String email = scheduleForItem.getEmail();
            String scheduleForEmail = scheduleForData.getScheduleForEmail();
            // A reload is requested only when the emails differ, again with null treated as empty.
            // Two nulls, or a null and an empty string, never trigger it.
            if ((email != null || scheduleForEmail != null)
                    && !StringUtil.safe(email).equals(StringUtil.safe(scheduleForEmail))) {
                viewModel.notifyReload();
            }
            scheduleForData.setScheduleForItem(scheduleForItem);
            viewModel.reset();
            // With the pmi config flag on (it defaults to true), action 0 clears the id, email and
            // label and allows alt hosts. A profile the conf app finds in its buffer takes the
            // item's id, email and label and forbids alt hosts. Otherwise only setStringValue
            // receives the id and the stored fields keep their old values.
            if (ResourceHelper.getBoolean(getContext(), R.bool.zm_config_pmi_enabled, true)
                    && scheduleForItem.getAction() == 0) {
                scheduleForData.setScheduleForId(null);
                if(viewModel != null){
                    viewModel.setHostId((String) null);
                }
                scheduleForData.setScheduleForEmail(null);
                scheduleForData.setScheduleForLabel(null);
                scheduleForData.setScheduleForName(getContext().getString(R.string.zm_lbl_schedule_for_myself));
                refreshActionText();
                if(viewModel != null){
                    viewModel.setChanged(true);
                    scheduleForData.setAllowAltHost(true);
                    viewModel.setScheduleForData(scheduleForData);
                }
            } else if (ZmPTApp.getInstance().getConfApp().getScheduleForProfileByIdFromBuffer(scheduleForId)) {
                scheduleForData.setScheduleForId(scheduleForId);
                if(viewModel != null){
                    viewModel.setHostId(scheduleForId);
                }
                scheduleForData.setScheduleForEmail(scheduleForItem.getEmail());
                scheduleForData.setScheduleForLabel(scheduleForItem.getLabel());
                scheduleForData.setScheduleForName(scheduleForItem.getLabel());
                refreshActionText();
                // The id and name logged here were read before the update, so they show the
                // previous selection.
                String Log = StringFormatter.format(" mScheduleForId==",mScheduleForId," mScheduleForName==",mScheduleForName);
                Logger2.d("onSelectScheduleForMenuItem", Log);
                if(viewModel != null){
                    viewModel.setChanged(true);
                    scheduleForData.setAllowAltHost(false);
                    viewModel.setScheduleForData(scheduleForData);
                }
            } else {
                viewModel.setStringValue(scheduleForId);
            }
        }
    };

    /**
     * The error code is unboxed into an int, so a null value would throw.
     */
    Observer<Integer> unableScheduleObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer errorCode) {
            showUnableScheduleAlert(errorCode);
        }
    };

    /**
     * Ignores its Boolean and re-copies the stored item's id, label and email, keeping the current
     * name. If no item has been stored, nothing happens.
     */
    Observer<Boolean> selfScheduleObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (!(optionData instanceof ScheduleForData)) {
                return;
            }
            ScheduleForData scheduleForData = (ScheduleForData) optionData;
            ScheduleForItem scheduleForItem = scheduleForData.getScheduleForItem();
            if (scheduleForItem != null) {
                scheduleForData.setScheduleForId(scheduleForItem.getUserId());
                if(viewModel != null){
                    viewModel.setHostId(scheduleForData.getScheduleForId());
                }
                scheduleForData.setScheduleForLabel(scheduleForItem.getLabel());
                scheduleForData.setScheduleForEmail(scheduleForItem.getEmail());
                scheduleForData.setScheduleForName(scheduleForData.getScheduleForName());
                refreshActionText();
                if(viewModel != null){
                    scheduleForData.setAllowAltHost(false);
                    viewModel.setScheduleForData(scheduleForData);
                }
            }
        }
    };

    public ZmScheduleSelectScheduleForOptionView(Context context) {
        super(context);
    }

    public ZmScheduleSelectScheduleForOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmScheduleSelectScheduleForOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getTAG() {
        return LOG_TAG;
    }

    /**
     * No alert is shown when the view is not attached to an AppCompatActivity. The message embeds
     * the name and email, with null shown as empty.
     */
    private void showUnableScheduleAlert(int errorCode) {
        if (!(optionData instanceof ScheduleForData)) {
            return;
        }
        AppCompatActivity activity = ViewActivityHelper.getActivity(this);
        if (activity == null) {
            return;
        }
        String msg = activity.getString(R.string.zm_alert_unable_schedule_for_289102,
                StringUtil.safe(((ScheduleForData) optionData).getScheduleForName()),
                StringUtil.safe(((ScheduleForData) optionData).getScheduleForEmail()));
        ScheduleUtil.showScheduleAlert(errorCode, "", optionData.getMeetingId(), activity, msg);
    }

    @Override
    protected ScheduleSelectOptionData getScheduleSelectOptionData() {
        return new ScheduleForData();
    }

    @Override
    protected void initViewData() {
        if (optionData instanceof ScheduleForData) {
            ScheduleForData scheduleForData = (ScheduleForData) optionData;

            // The name falls back to the "myself" string when it is unset or when the stored id
            // matches the current user id.
            if (scheduleForData.getScheduleForName() == null || StringUtil.equals(ScheduleUtil.getMyUserId(), scheduleForData.getScheduleForId())) {
                scheduleForData.setScheduleForName(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_schedule_for_myself));
            } else {
                scheduleForData.setScheduleForName(scheduleForData.getScheduleForName());
            }
            if (scheduleForData.isUpdatePending()) {
                scheduleForData.setUpdatePending(false);
            }

            // Alt host is checked only when the conf app reports at least one alt host and this
            // data allows alt hosts, so a pick of another profile always leaves it unchecked.
            if (ZmPTApp.getInstance().getConfApp().getAltHostCount() > 0 && scheduleForData.isAllowAltHost()) {
                scheduleForData.setAltHostChecked(true);
            } else {
                scheduleForData.setAltHostChecked( false);
            }
            // Ready is set at the end on every pass, whatever branches ran above.
            scheduleForData.setReady(true);
        }
    }

    @Override
    protected void onSelectionChanged(ScheduleActivityResult event) {

    }

    @Override
    protected void onMeetingInfoChanged(MeetingInfoProtos.MeetingInfoProto.Builder infoBuilder) {
        if (infoBuilder == null || viewModel == null) {
            return;
        }
        if (optionData instanceof ScheduleForData) {
            ScheduleForData scheduleForData = (ScheduleForData) optionData;
            // An empty or null id, as after choosing oneself, leaves the builder's host id
            // unchanged.
            if (!StringUtil.isEmpty(scheduleForData.getScheduleForId())) {
                infoBuilder.setMeetingHostID(scheduleForData.getScheduleForId());
            }
        }
    }

    @Override
    protected void onAdvancedChanged() {

    }

    @Override
    protected void refreshOptionState() {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        onItemClicked();
    }

    /**
     * A tap changes no local state; the view model decides what follows notifyRegionsReady.
     */
    private void onItemClicked() {
        if(viewModel == null){
            return;
        }
        viewModel.notifyRegionsReady();
    }

    /**
     * If viewModel is null, none of the three observers is registered and selections never reach
     * this row.
     */
    @Override
    protected void bindActivityObservers(ZMActivity activity) {
        if(viewModel == null){
            return;
        }
        viewModel.getScheduleForItemLive().addObserver(activity, scheduleForItemObserver);
        viewModel.getDialogLive().addObserver(activity, selfScheduleObserver);
        viewModel.getOptionValueLive().addObserver(activity, unableScheduleObserver);
    }
}
