/*
 * Base for one configurable option row on a meeting schedule or edit screen, leaving layout, data
 * loading and drawing to subclasses. On attach it fetches the activity-scoped ZmScheduleViewModel
 * and copies meeting-wide values into its BaseScheduleOptionData. It also registers four observers
 * that resync, re-enable or rebuild the row when the view model's live values change. Each attach
 * then runs initViewData, unless state was just restored, and then refreshViewUI. The option data
 * survives recreation through SavedState, and detaching drops the view model reference.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import us.zoom.proguard.BaseScheduleOptionData;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ViewActivityHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.view.ZMCommonTextView;

/**
 * 预约或者编辑页面可配置的Item
 */
public abstract class ZmBaseScheduleOptionItemView extends LinearLayout implements View.OnClickListener {

    /**
     * Per-row option state; it is the value saved and restored across recreation, and
     * syncOptionData overwrites its meeting-wide fields from the view model.
     */
    protected BaseScheduleOptionData optionData;

    protected View optionPanel;
    protected ZMCommonTextView descriptionView;
    protected ZmScheduleViewModel viewModel;
    /**
     * Set by onRestoreInstanceState and cleared at the end of the next onAttachedToWindow, so only
     * the first attach after a restore skips initViewData.
     */
    private boolean restoredState = false;

    public ZmBaseScheduleOptionItemView(Context context) {
        super(context);
        init(context, null);
    }

    public ZmBaseScheduleOptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZmBaseScheduleOptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Runs during construction, before any view model is bound, so initViews cannot rely on
     * viewModel or on meeting-wide data.
     */
    private void init(Context context, AttributeSet attrs) {
        Logger2.log(getTAG(), ", initView");

        initViews(context, attrs);
    }


    /**
     * Returns null while the row is detached or was never attached, since viewModel is only set in
     * bindViewModel and cleared on detach.
     */
    protected Pair<Integer, Integer> getViewIds(int optionType) {
        if (viewModel == null) {
            return null;
        }
        return viewModel.getOptionPair(optionType);
    }

    protected abstract void initViews(Context context, AttributeSet attrs);

    /**
     * Stays true after detach, so a later attach fetches the view model again but does not add the
     * observers a second time.
     */
    private boolean observersRegistered = false;

    /**
     * ViewModelProvider keyed on the activity gives every row in the same activity the same
     * ZmScheduleViewModel instance. Syncing runs before the observers are added, so the option
     * data already holds current meeting values when the first change arrives.
     */
    private void bindViewModel() {
        ZMActivity activity = ViewActivityHelper.getActivity(this);
        if (activity != null) {
            if (viewModel == null) {
                viewModel = new ViewModelProvider(activity).get(ZmScheduleViewModel.class);
            }
            syncOptionData();
            if (!observersRegistered) {
                observersRegistered = true;
                viewModel.getMeetingBuilderLive().addObserver(activity, meetingInfoObserver);
                viewModel.getRecurringLive().addObserver(activity, optionEnabledObserver);
                viewModel.getPmiLive().addObserver(activity, optionChangedObserver);
                viewModel.getInitLive().addObserver(activity, resetViewObserver);
                bindObservers();
            }
        }
        // Called even when no activity is found, in which case viewModel can still be null and
        // subclasses see that through getViewIds.
        updateViewIds();
    }

    Observer<MeetingInfoProtos.MeetingInfoProto.Builder> meetingInfoObserver = new Observer<MeetingInfoProtos.MeetingInfoProto.Builder>() {
        @Override
        public void onChanged(MeetingInfoProtos.MeetingInfoProto.Builder builder) {
            onMeetingInfoChanged(builder);
        }
    };

    protected abstract void onMeetingInfoChanged(MeetingInfoProtos.MeetingInfoProto.Builder builder);

    /**
     * Only options flagged as controlled by recurring follow this value. For example, a true from
     * the recurring live data enables such an option and redraws its visibility, while other
     * options ignore it.
     */
    Observer<Boolean> optionEnabledObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isEnable) {
            if (optionData.isControlByRecurring()) {
                optionData.setEnable(isEnable);
                refreshVisibility();
            }
        }
    };

    /**
     * Fires on the view model's init signal and rebuilds the row whatever its option type: resync,
     * reload data, redraw.
     */
    Observer<Boolean> resetViewObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean settingChanged) {
            Logger2.log(getTAG(), "," + "mOnResetViewObserve" + " mBaseScheduleOptionData.getmOptionType()=="
                    + optionData.getOptionType());
            syncOptionData();
            initViewData();
            refreshViewUI();
        }
    };


    /**
     * Same rebuild as the reset observer, but limited to options controlled by PMI, so a PMI
     * change leaves other rows untouched.
     */
    Observer<Boolean> optionChangedObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aLong) {
            if (optionData.isControlByPMI()) {
                Logger2.log(getTAG(), "," + "mBaseScheduleOptionData.getmOptionType()==" + optionData.getOptionType());
                syncOptionData();
                initViewData();
                refreshViewUI();
            }

        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.log(getTAG(), " " + "onAttachedToWindow");
        bindViewModel();
        // After a restore, optionData already holds the saved values, and initViewData here would
        // replace them with freshly loaded ones.
        if (!restoredState) {
            Logger2.log(getTAG(), " " + "onAttachedToWindow" + " initViewData");
            initViewData();
        }
        refreshViewUI();
        restoredState = false;
    }


    protected abstract void initViewData();


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2.log(getTAG(), " " + "onDetachedFromWindow");
        // Dropping the reference here means getViewIds returns null until the next attach.
        if (viewModel != null) {
            viewModel = null;
        }
    }


    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Logger2.log(getTAG(), "," + " onRestoreInstanceState");
        // State not produced by onSaveInstanceState goes to the superclass unchanged, and
        // restoredState stays false so the next attach loads fresh data.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        restoredState = true;
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        optionData = savedState.optionData;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Logger2.log(getTAG(), "," + " onSaveInstanceState");
        Parcelable superData = super.onSaveInstanceState();
        SavedState ss = new SavedState(superData);
        ss.optionData = optionData;
        return ss;
    }

    protected abstract String getTAG();

    protected abstract void updateViewIds();


    /**
     * Wraps the superclass view state together with the row's option data.
     */
    private static class SavedState extends BaseSavedState {

        protected BaseScheduleOptionData optionData;

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Fields are written in the order the Parcel constructor reads them: superclass state
            // first, then the option data.
            super.writeToParcel(out, flags);
            out.writeParcelable(optionData, flags);
        }

        /**
         * Constructor called from {@link ZmBaseScheduleOptionItemView#onSaveInstanceState()}
         */
        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        private SavedState(Parcel in) {
            super(in);
            // Uses the option data class's loader so the parcelable type can be found when the
            // parcel is read back.
            optionData = in.readParcelable(BaseScheduleOptionData.class.getClassLoader());
        }


        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }


    protected abstract void refreshViewUI();


    protected abstract void refreshVisibility();

    //接收Context的数据
    protected abstract void bindObservers();


    /**
     * Does nothing until both the option data and the view model exist; otherwise it copies seven
     * meeting-wide values, such as meeting number, PMI flag and recurring flag, onto the option
     * data.
     */
    private void syncOptionData() {
        if (optionData != null && viewModel != null) {
            optionData.setMeetingNo(viewModel.getMeetingNo());
            optionData.setPmi(viewModel.isPmi());
            optionData.setCurrentMeeting(viewModel.getCurrentMeeting());
            optionData.setEnablePmc(viewModel.isEnablePmc());
            optionData.setHostId(viewModel.getHostId());
            optionData.setRecurring(viewModel.isRecurring());
            optionData.setSpecialMeeting(viewModel.isSpecialMeeting());
        }
    }
}
