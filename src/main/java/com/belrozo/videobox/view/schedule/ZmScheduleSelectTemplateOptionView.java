/*
 * Drives the template option row on the schedule screen. It decides whether the row shows, loads
 * the template list and the selected template, displays the template's name, and writes the chosen
 * template into the meeting info. A click, the scroll-view event and the prompt event from the
 * shared viewModel all check the deleteWarningShown flag on TemplateOptionData, so a template
 * missing from the list takes the warning path once and later calls take the normal path. A
 * template picked and returned with request code 2012 replaces the selection and pushes the
 * matching template setting to the viewModel.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import us.zoom.proguard.ScheduleActivityResult;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ScheduleSelectOptionData;
import us.zoom.proguard.ScheduleTemplateHelper;
import us.zoom.proguard.TemplateOptionData;
import us.zoom.proguard.UserSettingProvider;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmScheduleSelectTemplateOptionView extends ZmBaseScheduleSelectOptionItemView {

    private static final String TAG = "ZmScheduleSelectTemplateOptionView";

    public ZmScheduleSelectTemplateOptionView(Context context) {
        super(context);
    }

    public ZmScheduleSelectTemplateOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmScheduleSelectTemplateOptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * If the selected template is no longer in the list and the warning has not been shown, the
     * template goes to setTemplateItem and the flag is set, so only the first such click takes
     * that branch. Every later click, and any click on a template still in the list, calls
     * setTemplateSelected.
     */
    private void onTemplateOptionClicked() {
        if (viewModel == null || !(optionData instanceof TemplateOptionData)) {
            return;
        }
        TemplateOptionData option = (TemplateOptionData) optionData;
        Logger2.debug(TAG, ",onClickOptionTemplate mOptionData==" + option);

        if (ScheduleTemplateHelper.isTemplateDeleted(option.getTemplateList(), option.getSelectedTemplate())
                && !option.isDeleteWarningShown()) {
            viewModel.setTemplateItem(option.getSelectedTemplate());
            option.setDeleteWarningShown(true);
        } else {
            viewModel.setTemplateSelected(option.getSelectedTemplate());
        }
    }


    /**
     * Runs on each prompt event and ignores the Boolean it carries. Only a delete warning that was
     * shown and then confirmed calls notifyDefaultChanged; both other cases call
     * notifyEnableMeeting.
     */
    private void onTemplateStateChanged() {
        if (viewModel == null || !(optionData instanceof TemplateOptionData)) {
            return;
        }
        TemplateOptionData option = (TemplateOptionData) optionData;
        if (option.isDeleteWarningShown()) {
            if (option.isDeleteConfirmed()) {
                viewModel.notifyDefaultChanged();
            } else {
                viewModel.notifyEnableMeeting();
            }
        } else {
            viewModel.notifyEnableMeeting();
        }
    }

    @Override
    protected void onAdvancedChanged() {

    }
    /**
     * Fills the option from the user settings; without a TemplateOptionData or a user setting the
     * option is left untouched.
     */
    @Override
    protected void initViewData() {
        if (!(optionData instanceof TemplateOptionData)) {
            return;
        }
        final PTUserSetting ptUserSetting = UserSettingProvider.getUserSetting();
        if (ptUserSetting == null) {
            return;
        }

        // The option's user id is the key for every setting and template lookup below.
        String templateId = optionData.getUserId();
        // The row is hidden for PMI, or when templates are both not enabled and hidden for this
        // id. For example, enabled=false with hidden=true hides it, while enabled=false with
        // hidden=false goes on.
        if (optionData.isUsePmi() || !(ptUserSetting.isTemplateEnabled(templateId)
                || !ptUserSetting.isTemplateHidden(templateId))) {
            optionData.setItemVisible(false);
            return;
        }

        optionData.setItemVisible(true);

        TemplateOptionData option = (TemplateOptionData) optionData;
        // Get user's template list.
        option.setTemplateList(ScheduleTemplateHelper.getTemplateList(templateId));
        // A list with exactly one entry hides the row here, but an existing meeting whose selected
        // template has a non-zero type shows it again below.
        if (option.getTemplateList().size() == 1) {  // Only one template in the list: hide the option.
            optionData.setItemVisible(false);
        }

        // An existing meeting takes its template from the stored meeting info. A new meeting needs
        // templates enabled and then loads the default template.
        ScheduledMeetingItem meetingItem = optionData.getMeetingItem();
        if (meetingItem != null) {
            MeetingInfoProtos.MeetingInfoProto meetingProto =
                    ScheduleTemplateHelper.getMeetingInfo(optionData.isUsePmi(), meetingItem.getMeetingNo(), templateId);
            if (meetingProto != null) {
                option.setTemplateFromMeeting(meetingProto.getMeetingTemplate());
            }
            if (option.getSelectedTemplate() != null && option.getSelectedTemplate().getTemplateType()
                    != 0) {
                optionData.setItemVisible(true);
            }
        } else {
            if (!ptUserSetting.isTemplateEnabled(templateId)) {
                optionData.setItemVisible(false);
                return;
            }
            option.loadDefaultTemplate();
        }

        // load template name
        if (option.getSelectedTemplate() != null) {
            // With no selected template the action text stays unchanged; an empty name falls back
            // to the zm_lbl_repeat_never_in_list string.
            String name = option.getSelectedTemplate().getTemplateName();
            if (!StringUtil.isEmptyOrNull(name)) {
                option.setActionText(name);
            } else {
                option.setActionText(VideoBoxApplication.getNonNullInstance()
                        .getString(R.string.zm_lbl_repeat_never_in_list));
            }
        }
    }

    @Override
    protected ScheduleSelectOptionData getScheduleSelectOptionData() {
        return new TemplateOptionData();
    }

    @Override
    protected String getTAG() {
        return TAG;
    }

    /**
     * Registers this view as its own click listener again on each refresh; clicks go to
     * onTemplateOptionClicked.
     */
    @Override
    protected void refreshOptionState() {
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onTemplateOptionClicked();
    }

    /**
     * Both subscriptions use observeEvent tied to the activity and are skipped while there is no
     * viewModel.
     */
    @Override
    protected void bindActivityObservers(ZMActivity activity) {
        if (viewModel == null) {
            return;
        }
        viewModel.getScrollViewLive().observeEvent(activity, scrollViewObserver);
        viewModel.getPromptLive().observeEvent(activity, stateObserver);
    }

    /**
     * Passes the ScrollView from the viewModel to confirmDeleteTemplate, which hands it to
     * showDeleteTemplateWarning.
     */
    Observer<ScrollView> scrollViewObserver = new Observer<ScrollView>() {
        @Override
        public void onChanged(ScrollView scrollView) {
            confirmDeleteTemplate(scrollView);
        }
    };

    Observer<Boolean> stateObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean isOpen) {
            onTemplateStateChanged();
        }
    };

    @Override
    protected void onSelectionChanged(ScheduleActivityResult event) {
        if (!(optionData instanceof TemplateOptionData)) {
            return;
        }
        // Only results for request code 2012 are handled, and a result without intent data is
        // dropped.
        if (event.getRequestCode() == 2012) {
            Intent data = event.getData();
            if (data == null) {
                return;
            }
            applyTemplateItem(data.getParcelableExtra("ARG_SELECT_TEMPLATE_ITEM"));
        }
    }

    /**
     * Ignores a pick whose template id matches the current one after StringUtil.safeString.
     * Otherwise it stores the pick and refreshes the action text when the name is non-empty. For
     * template type 0 it only calls notifyRegionChanged, and only outside edit mode. For other
     * types with a non-empty id it looks up the setting by template id and the option's user id; a
     * missing setting leaves the viewModel unchanged.
     */
    private void applyTemplateItem(TemplateItem templateItem) {
        if (viewModel == null || !(optionData instanceof TemplateOptionData)) {
            return;
        }
        TemplateOptionData option = (TemplateOptionData) optionData;
        TemplateItem preTemplateItem = option.getSelectedTemplate();
        if (preTemplateItem != null
                && StringUtil.safeString(templateItem.getTemplateId())
                .equals(StringUtil.safeString(preTemplateItem.getTemplateId()))) {
            return; // Same template as before: nothing to do
        }
        option.setSelectedTemplate(templateItem);
        TemplateItem item = option.getSelectedTemplate();
        if (item == null) {
            return;
        }
        if (!StringUtil.isEmptyOrNull(item.getTemplateName())) {
            option.setActionText(item.getTemplateName());
            refreshActionText();
        }
        if (item.getTemplateType() == 0) {
            if (!viewModel.isEditMode()) {
                viewModel.notifyRegionChanged();
            }
            return;
        }
        if (StringUtil.isEmptyOrNull(item.getTemplateId()) &&
                item.getTemplateType() != 0) {
            return;
        }
        PTUserSetting ptSetting = UserSettingProvider.getUserSetting();
        if (ptSetting == null) {
            return;
        }
        MeetingInfoProtos.templateSetting setting =
                ptSetting.getTemplateSetting(item.getTemplateId(), option.getUserId());
        if (setting == null) {
            return;
        }
        viewModel.setTemplateSetting(setting);
    }

    /**
     * Once the warning flag is set, goes straight to notifySettingChanged. Otherwise a selected
     * template absent from the list sets the flag and shows the warning, with the template's name
     * in the title, passing this view and the ScrollView. A template still in the list calls
     * notifySettingChanged.
     */
    private void confirmDeleteTemplate(ScrollView scrollView) {
        if (viewModel == null || !(optionData instanceof TemplateOptionData)) {
            return;
        }
        TemplateOptionData option = (TemplateOptionData) optionData;
        if (option.isDeleteWarningShown()) {
            viewModel.notifySettingChanged();
            return;
        }
        if (ScheduleTemplateHelper.isTemplateDeleted(option.getTemplateList(), option.getSelectedTemplate())) {
            // The flag is set before the context check, so even with a null context later calls
            // take the notifySettingChanged path.
            option.setDeleteWarningShown(true);
            Context context = getContext();
            if (context == null) {
                return;
            }
            ScheduleTemplateHelper.showDeleteTemplateWarning(context,
                    context.getString(
                            R.string.zm_template_delete_warning_title_220898,
                            option.getSelectedTemplate().getTemplateName()),
                    context.getString(R.string.zm_msg_template_delete_warning_220898),
                    this, scrollView);
        } else {
            viewModel.notifySettingChanged();
        }
    }

    /**
     * Copies the selected template's builder into the meeting info being built. PMI meetings, and
     * a missing builder, viewModel or option, skip this.
     */
    @Override
    protected void onMeetingInfoChanged(MeetingInfoProtos.MeetingInfoProto.Builder meetingInfoBuilder) {
        if (meetingInfoBuilder == null || viewModel == null
                || !(optionData instanceof TemplateOptionData)
                || viewModel.isPmi()) {
            return;
        }
        TemplateOptionData option = (TemplateOptionData) optionData;
        MeetingInfoProtos.MeetingTemplate.Builder templateBuilder = getTemplateBuilder(option);
        meetingInfoBuilder.setMeetingTemplate(templateBuilder);
    }

    /**
     * When nothing is selected the default template is loaded first, so the builder comes from the
     * default when no choice was made.
     */
    private MeetingInfoProtos.MeetingTemplate.Builder getTemplateBuilder(TemplateOptionData option) {
        if (option.getSelectedTemplate() == null) {
            option.loadDefaultTemplate();
        }
        return option.getSelectedTemplate().getMeetingTemplateBuilder();
    }
}
