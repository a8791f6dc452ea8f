/*
 * Abstract base for schedule option rows that show a name, an action text and an optional
 * description. initViews inflates the row, copies styled attributes into the
 * ScheduleSelectOptionData that the subclass supplies, gets the activity-scoped
 * ZmScheduleViewModel and assigns stable view ids. bindObservers connects three view-model
 * streams: the advanced stream sets the special-meeting flag and calls onAdvancedChanged, the
 * settings stream pushes this row's data back into the view model, and the intent stream hands
 * results to onSelectionChanged. refreshVisibility decides whether the row shows, by option type,
 * and stores that decision; refreshViewUI renders text, visibility, enabled state and clickability
 * from the stored data. Subclasses supply the data object, the selection and advanced handling,
 * extra activity observers and option-state refresh.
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

import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.ptapp.ZmPTApp;

import us.zoom.proguard.LabelFormatter2;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.RecordLocationData;
import us.zoom.proguard.ScheduleActivityResult;
import us.zoom.proguard.ScheduleOptionUtils;
import us.zoom.proguard.ScheduleSelectOptionData;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.UserSettingProvider;
import us.zoom.proguard.ViewActivityHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.view.ZMCommonTextView;
import us.zoom.videomeetings.R;

public abstract class ZmBaseScheduleSelectOptionItemView extends ZmBaseScheduleOptionItemView {

    /**
     * Text comes from the zm_optionName attribute, set once in initViews.
     */
    private ZMCommonTextView nameView;
    /**
     * Shows the data's action text and gets the second id from getViewIds so its state is saved
     * per option type.
     */
    private ZMCommonTextView actionView;

    public ZmBaseScheduleSelectOptionItemView(Context context) {
        super(context);
    }

    public ZmBaseScheduleSelectOptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmBaseScheduleSelectOptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Forwards each result from the view model's intent stream to the subclass.
     */
    Observer<ScheduleActivityResult> itemObserver = new Observer<ScheduleActivityResult>() {
        @Override
        public void onChanged(ScheduleActivityResult data) {
            onSelectionChanged(data);
        }
    };

    /**
     * The boolean value is ignored; the row's data is pushed back only when it is flagged to sync
     * on setting changes.
     */
    Observer<Boolean> selectedObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isChanged) {
            if (optionData == null) {
                return;
            }
            if (optionData.isSyncOnSettingChanged()) {
                if (viewModel != null) {
                    viewModel.updateOptionFromItem(optionData.getOptionType(), optionData);
                }
            }
        }
    };


    /**
     * Acts only on select data marked as controlled by advance; the received value becomes its
     * special-meeting flag.
     */
    Observer<Boolean> advancedObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            if (optionData instanceof ScheduleSelectOptionData) {
                if (optionData.isControlByAdvance()) {
                    optionData.setSpecialMeeting(aBoolean);
                    onAdvancedChanged();
                }
            }
        }
    };


    protected abstract void onSelectionChanged(ScheduleActivityResult data);

    protected abstract void bindActivityObservers(ZMActivity activity);

    protected abstract ScheduleSelectOptionData getScheduleSelectOptionData();

    protected abstract void onAdvancedChanged();

    @Override
    protected void initViews(Context context, AttributeSet attrs) {
        // These defaults remain when no attributes are supplied.
        int optionType = -1;
        boolean hasDescriptionPanel = false;

        LayoutInflater inflater = LayoutInflater.from(context);


        // An early return leaves the child views null, which is why the later methods null-check
        // them.
        if (inflater == null) {
            return;
        }
        View v = inflater.inflate(R.layout.schedule_select_option_item, this, true);

        if (v == null) {
            return;
        }

        nameView = v.findViewById(R.id.txtOptionName);
        actionView = v.findViewById(R.id.txtOptionAction);
        descriptionView = v.findViewById(R.id.txtDesc);
        optionPanel = v.findViewById(R.id.selectTopOptionPanel);
        if (optionPanel != null) {
            optionPanel.setOnClickListener(this);
        }

        // With no attributes, optionData, viewModel and the view ids are never set here, so
        // bindObservers registers nothing and the refresh methods return early.
        if (context != null && attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZmScheduleOptionItemView);
            String name = a.getString(R.styleable.ZmScheduleOptionItemView_zm_optionName);
            if (nameView != null) {
                nameView.setText(name);
            }
            // The attribute flags below are applied only if the subclass returns a
            // ScheduleSelectOptionData.
            optionData = getScheduleSelectOptionData();
            optionType = a.getInt(R.styleable.ZmScheduleOptionItemView_zm_optionType, -1);
            hasDescriptionPanel = a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_hasDescriptionPanel, false);
            if (optionData instanceof ScheduleSelectOptionData) {
                optionData.setOptionType(optionType);
                optionData.setNeedCheckPMI(a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_needCheckPMI, false));
                optionData.setControlByAdvance(a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isControlByAdvance, false));
                optionData.setControlByE2e(a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isControlByE2e, false));
                ((ScheduleSelectOptionData) optionData).setControlByApproveOrBlock(a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_select_isControlByApproveOrBlock, false));
                optionData.setControlByPMI(a.getBoolean(R.styleable.ZmScheduleOptionItemView_zm_isControlByPMI, false));
                optionData.setHasDescriptionPanel(hasDescriptionPanel);
            }

            if (descriptionView != null) {
                // Initial state from the attribute alone; refreshViewUI also requires
                // isShowDescription to be true.
                descriptionView.setVisibility(hasDescriptionPanel == false ? View.GONE : View.VISIBLE);
            }

            ZMActivity activity = ViewActivityHelper.getActivity(this);
            if (activity != null) {
                // Scoped to the activity, so every option row in that activity shares one view
                // model.
                viewModel = new ViewModelProvider(activity).get(ZmScheduleViewModel.class);
            }
            // Must run after optionType is stored, because getViewIds is keyed on it.
            updateViewIds();
            // Released only after the last attribute has been read.
            a.recycle();
        }
    }


    @Override
    protected void refreshVisibility() {
        if (!(optionData instanceof ScheduleSelectOptionData)) {
            return;
        }
        // An unavailable option is hidden and marked invisible before any type-specific rule runs.
        boolean isShowOperator = optionData.isAvailable();
        if (!isShowOperator) {
            optionData.setOptionVisible(false);
            setVisibility(View.GONE);
            return;
        }
        int optionType = optionData.getOptionType();
        Logger2.log(getTAG(), LabelFormatter2.format(",showOrHideSelectViewByAdvanceState optionType==", optionType));
        PTUserSetting userSetting = ZmPTApp.getInstance().getUserApp().getUserSetting();
        // Without a user setting, the row keeps whatever visibility it already had.
        if (userSetting == null) {
            return;
        }
        boolean isEnabled = optionData.isSwitchOn();
        String status = optionData.getStatus();
        boolean isLocked = optionData.isLocked();
        // At most one of the type checks below matches; other types stay visible because
        // isAvailable was true. For OneTimeJbh: locked gives hidden, unlocked and switched on
        // gives hidden, and unlocked and off is shown unless isOneTimeJbhHidden(status).
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.RecordLocation.ordinal()) {
            // A RecordLocation row whose data is another class stays visible.
            if (optionData instanceof RecordLocationData) {
                isShowOperator = ((RecordLocationData) optionData).isRecordLocationAvailable();
            }
        }
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.AlterHost.ordinal()) {
            // Both the login app's support flag and the user setting for this status must allow
            // alternative hosts.
            if (ZmPTApp.getInstance().getLoginApp().isAlterHostSupported() && userSetting.isAlterHostEnabled(status)) {
                isShowOperator = true;
            } else {
                isShowOperator = false;
            }
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.Additional.ordinal()) {
            isShowOperator = ScheduleOptionUtils.isAdditionalVisible(status);
        }
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.ApproveOrBlock.ordinal()) {
            isShowOperator = !ScheduleOptionUtils.isApproveOrBlockHidden(status);
        }
        if (optionType == ZmScheduleViewModel.ScheduleOptionType.ScheduleFor.ordinal()) {
            // For example, an alt-host count of 0 hides the row and 1 shows it.
            isShowOperator = ZmPTApp.getInstance().getConfApp().getAltHostCount() > 0;
        }

        if (optionType == ZmScheduleViewModel.ScheduleOptionType.OneTimeJbh.ordinal()) {
            if (isLocked) {
                isShowOperator = false;
            } else {
                if (isEnabled) {
                    isShowOperator = false;
                } else {
                    isShowOperator = !ScheduleOptionUtils.isOneTimeJbhHidden(status);
                }
            }
        }

        // Stored so that refreshViewUI can reuse the decision without recomputing it.
        optionData.setOptionVisible(isShowOperator);
        setVisibility(isShowOperator ? (VISIBLE) : GONE);
    }

    @Override
    protected void bindObservers() {
        ZMActivity activity = ViewActivityHelper.getActivity(this);
        // Requires the view model from initViews; observers are tied to the activity's lifecycle.
        if (activity != null && viewModel != null) {
            bindActivityObservers(activity);
            viewModel.getPmcLive().addObserver(activity, advancedObserver);
            viewModel.getSettingChangedLive().addObserver(activity, selectedObserver);
            viewModel.getIntentLive().addObserver(activity, itemObserver);
        }
    }


    @Override
    protected void refreshViewUI() {
        if (!(optionData instanceof ScheduleSelectOptionData)) {
            return;
        }

        if (actionView != null) {
            actionView.setVisibility(VISIBLE);
            actionView.setText(((ScheduleSelectOptionData) optionData).getActionText());
            Logger2.log(getTAG(), StringBuilderFactory.create(",refreshViewUI actionStr==").append(((ScheduleSelectOptionData) optionData).getActionText()).toString());
        }

        // Uses the flag stored by refreshVisibility rather than the type rules.
        setVisibility(optionData.isOptionVisible() ? VISIBLE : GONE);
        setEnabled(optionData.isOptionEnabled());
        if (descriptionView != null) {
            descriptionView.setVisibility(optionData.hasDescriptionPanel() && optionData.isShowDescription() == true ? VISIBLE : GONE);
            descriptionView.setText(optionData.getDescription());
        }
        if (optionPanel != null) {
            // A disabled row drops its click listener, so taps on the panel do nothing.
            if (optionData.isOptionEnabled()) {
                optionPanel.setOnClickListener(ZmBaseScheduleSelectOptionItemView.this);
            } else {
                optionPanel.setOnClickListener(null);
            }
        }
    }

    @Override
    protected void updateViewIds() {
        if (optionData == null) {
            return;
        }
        Pair<Integer, Integer> ids = getViewIds(optionData.getOptionType());
        if (ids == null) {
            // Without ids for this option type, the default ids are kept.
            return;
        }
        // Stable ids per option type let the row and its action view save and restore state;
        // saving from the parent is turned on so the parent includes them.
        setId(ids.first);
        if (actionView != null) {
            actionView.setId(ids.second);
        }
        setSaveFromParentEnabled(true);
    }

    protected PTUserSetting getUserSetting() {
        // Reads the setting through UserSettingProvider, not through the app instance that
        // refreshVisibility uses.
        return UserSettingProvider.getUserSetting();
    }


    protected abstract void refreshOptionState();


    /**
     * Updates only the text, unlike refreshViewUI, which also sets visibility, enabled state and
     * the click listener.
     */
    protected void refreshActionText() {
        if (!(optionData instanceof ScheduleSelectOptionData)) {
            return;
        }
        ScheduleSelectOptionData selectData = (ScheduleSelectOptionData) optionData;
        if (actionView != null) {
            actionView.setText(selectData.getActionText());
        }
    }
}
