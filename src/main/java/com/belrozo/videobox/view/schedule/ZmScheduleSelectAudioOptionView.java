/*
 * Keeps the audio-type choice of a schedule-screen row in an AudioOptionData and its
 * AudioOptionParcelItem, and writes that choice into the meeting info builder. initViewData fills
 * the item from the advanced-option flag, the user's dial-in countries and the edited meeting, or
 * from user defaults for a new meeting. updateAudioOptionState then turns the item into
 * visibility, label text, country flags and editability. A click hands the item to the view model,
 * a result under request code 2005 replaces the item, and a region-conflict result from the view
 * model's LiveData trims the dial-in countries and may show a warning dialog; each of these ends
 * by recomputing state and refreshing the row.
 */
package com.belrozo.videobox.view.schedule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.Collection;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.business.jni.DialinCountryForConflictItem;
import us.zoom.proguard.DialogFactory;
import us.zoom.proguard.UserSettingProvider;
import us.zoom.proguard.StringFormatUtil;
import us.zoom.proguard.ScheduleActivityResult;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.RegionConflictResult;
import us.zoom.proguard.LinkOpenHelper;
import us.zoom.proguard.AudioOptionData;
import us.zoom.proguard.ScheduleSelectOptionData;
import us.zoom.proguard.ViewActivityHelper;
import us.zoom.proguard.ScheduleMeetingUtil;
import us.zoom.proguard.CollectionUtil;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmScheduleSelectAudioOptionView extends ZmBaseScheduleSelectOptionItemView {
    private static final String TAG = "ZmScheduleSelectAudioOptionView";

    /**
     * Gets region-conflict results once bindActivityObservers registers it; while the row is
     * hidden the results are ignored, so no countries are trimmed and no dialog appears.
     */
    Observer<RegionConflictResult> conflictObserver = new Observer<RegionConflictResult> () {
        @Override
        public void onChanged(RegionConflictResult resultData) {
            if (!(optionData instanceof AudioOptionData)) {
                return;
            }
            if (((ScheduleSelectOptionData) optionData).isOptionVisible()) {
                applyRegionConflict(resultData);
            }
        }
    };

    public ZmScheduleSelectAudioOptionView(Context context) {
        super(context);
    }

    public ZmScheduleSelectAudioOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmScheduleSelectAudioOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViewData() {
        if (!(optionData instanceof AudioOptionData)) {
            return;
        }
        AudioOptionData audioOption = (AudioOptionData)optionData;
        AudioOptionParcelItem item = audioOption.getAudioOptionItem();
        String userId = optionData.getUserId();
        // With the advanced option on, the type is forced to 0 and no country or meeting data is
        // loaded; updateAudioOptionState then also makes the row read-only.
        if (optionData.isAdvancedOptionOn()) {
            item.setmSelectedAudioType(0);
        } else {
            PTUserSetting userSetting = UserSettingProvider.getUserSetting();
            // Without a user setting nothing is loaded and updateAudioOptionState is skipped as
            // well, so visibility and label keep their previous values.
            if (userSetting == null) {
                return;
            }
            MeetingInfoProtos.AvailableDialinCountry countries = userSetting.getAvailableDialinCountry(userId);
            if (countries != null) {
                item.setHash(countries.getHash());
                item.setmAllDialInCountries(countries.getAllCountriesList());
                item.setmSelectedDialInCountries(countries.getSelectedCountriesList());
            }
            // An existing meeting supplies the audio type, and its own selected countries replace
            // the user's list only when that list is non-empty. A new meeting takes the user's
            // toll-free flag, selected countries and default type instead.
            ScheduledMeetingItem dataItem = optionData.getMeetingItem();
            if (dataItem != null) {
                item.setmSelectedAudioType(ScheduleMeetingUtil.getAudioType(dataItem, userId));
                MeetingInfoProtos.MeetingInfoProto schedMeetInfo = ScheduleMeetingUtil.getMeetingInfo(optionData.isRecurring(), dataItem.getMeetingNo(), userId);
                if (schedMeetInfo != null) {
                    MeetingInfoProtos.AvailableDialinCountry country = schedMeetInfo.getAvailableDialinCountry();
                    if (country != null) {
                        item.setIncludeTollFree(country.getIncludedTollfree());
                        if (!CollectionUtil.isEmpty((Collection)country.getSelectedCountriesList())) {
                            item.setmSelectedDialInCountries(country.getSelectedCountriesList());
                        }
                    }
                }
            } else {
                if (countries != null) {
                    item.setIncludeTollFree(countries.getIncludedTollfree());
                    item.setmSelectedDialInCountries(countries.getSelectedCountriesList());
                }
                item.setmSelectedAudioType(ScheduleMeetingUtil.getDefaultAudioType(userId));
            }
            // For a recurring meeting, the recurring item's audio type is stored separately on the
            // option data. The item's selected type is left as it is.
            if (optionData.isRecurring()) {
                ScheduledMeetingItem recuringItem = ScheduleMeetingUtil.getRecurringMeetingItem(userId);
                if (recuringItem != null) {
                    int audioType = ScheduleMeetingUtil.getAudioType(recuringItem, userId);
                    audioOption.setRecurringAudioType(audioType);
                }
            }

            // Copies the description and the country proto to the option data only after all the
            // item setters above have run, so both reflect the final item.
            audioOption.setDialInCountriesDesc(item.getmShowSelectedDialInCountries());
            audioOption.setAvailableDialinCountry(item.getAvailableDialinCountry());
        }

        updateAudioOptionState(audioOption);
    }

    @Override
    protected ScheduleSelectOptionData getScheduleSelectOptionData() {
        return new AudioOptionData();
    }

    @Override
    protected String getTAG() {
        return TAG;
    }


    @Override
    protected void onAdvancedChanged() {
        if (!(optionData instanceof AudioOptionData)) {
            return;
        }

        // Turning advanced options on resets the type to 0. Turning them off keeps the current
        // type and does not reload it.
        if (optionData.isAdvancedOptionOn()) {
            ((AudioOptionData)optionData).getAudioOptionItem().setmSelectedAudioType(0);
        }
        updateAudioOptionState((AudioOptionData)optionData);
        refreshViewUI();
    }

    @Override
    protected void refreshOptionState() {
        // The whole row is the click target, and onClick forwards to onOptionClicked.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onOptionClicked();
    }

    @Override
    protected void bindActivityObservers(ZMActivity activity) {
        if (viewModel == null) {
            return;
        }
        // The observer is bound to the activity's lifecycle, so LiveData stops delivering to it
        // once the activity is destroyed.
        viewModel.getRegionConflictData().observe(activity, conflictObserver);
    }

    @Override
    protected void onSelectionChanged(ScheduleActivityResult selectionData) {
        // Only request code 2005 is handled. The view model is notified even when the intent
        // carries no item, but not when the intent itself is null.
        if (selectionData.getRequestCode() == 2005) {
            Intent data = selectionData.getData();
            if (data == null) {
                return;
            }
            AudioOptionParcelItem item = data.getParcelableExtra("RESULT_SELECT_AUDIO_OPTION_ITEM");
            if (item != null) {
                applySelectedAudioItem(item);
            }
            if (viewModel != null) {
                viewModel.onAudioOptionSelected();
            }
        }
    }

    @Override
    protected void onMeetingInfoChanged(MeetingInfoProtos.MeetingInfoProto.Builder meetingInfoBuilder) {
        if (meetingInfoBuilder == null || viewModel == null || !(optionData instanceof AudioOptionData)) {
            return;
        }

        PTUserSetting userSetting = getUserSetting();
        if (userSetting == null) {
            return;
        }

        AudioOptionData audioOption = (AudioOptionData) optionData;
        int audioType = audioOption.getAudioOptionItem().getmSelectedAudioType();
        // Self-telephony is cleared first, so it ends up on only when third-party audio is enabled
        // and type 3 is selected.
        meetingInfoBuilder.setIsSelfTelephonyOn(false);
        boolean isSupportVoip = true;
        if (userSetting.isThirdPartyAudioEnabled(audioOption.getUserId())) {
            isSupportVoip = true;
            if (audioType == 3) {
                meetingInfoBuilder.setIsSelfTelephonyOn(true);
            }
        }else if (userSetting.isVoipOnly(audioOption.getUserId())) {
            isSupportVoip = false;
        }

        // Example: type 2 clears both flags, type 0 turns only telephony off, type 1 turns only
        // voip off, and type 3 turns both off. For a voip-only user without third-party audio,
        // neither flag is written.
        if (isSupportVoip) {
            meetingInfoBuilder.setVoipOff(audioType != 0 &&
                    audioType != 2);
            meetingInfoBuilder.setTelephonyOff(audioType != 1 &&
                    audioType != 2);
        }

        // The country list is written whenever the guards pass, even when the voip and telephony
        // flags above are skipped.
        meetingInfoBuilder.setAvailableDialinCountry(audioOption.getAudioOptionItem().getAvailableDialinCountry());
    }

    private void onOptionClicked() {
        if (!(optionData instanceof AudioOptionData)) {
            return;
        }

        if (viewModel == null) {
            return;
        }

        viewModel.onClickAudioOption(((AudioOptionData) optionData).getAudioOptionItem());
    }

    private void applySelectedAudioItem(AudioOptionParcelItem item) {
         if (!(optionData instanceof AudioOptionData)) {
             return;
         }

         AudioOptionData audioOption = (AudioOptionData) optionData;
         // The returned item replaces the old one whole; no fields are merged from the previous
         // item.
         audioOption.setAudioOptionItem(item);
         updateAudioOptionState(audioOption);
         refreshViewUI();
    }

    private void updateAudioOptionState(AudioOptionData audioOption) {
        AudioOptionParcelItem item;
        String optionDesc;
        int audioType;

        PTUserSetting userSetting = UserSettingProvider.getUserSetting();
        if (userSetting == null) {
            return;
        }

        // A voip-only user without third-party audio gets a hidden row and returns early. Label,
        // editability and the view model's selected type are not updated.
        if (userSetting.isVoipOnly(audioOption.getUserId()) && !userSetting.isThirdPartyAudioEnabled(audioOption.getUserId())) {
            audioOption.setOptionVisible(false);
            return;
        }

        item = audioOption.getAudioOptionItem();
        audioOption.setOptionVisible(true);

        String countryDesc = item.getmSelectedDialInCountryDesc(VideoBoxApplication.getNonNullInstance());
        // Country visibility is first set from whether the countries are editable and have a
        // description, then overridden by the audio type below. So for types 1 and 2 the countries
        // show even when the description is empty.
        if (!item.isCanEditCountry() || StringUtil.isEmptyOrNull(countryDesc)) {
            audioOption.setCountriesClickable(false);
            audioOption.setShowCountries(false);
        } else {
            audioOption.setShowCountries(true);
            audioOption.setCountriesClickable(true);
            audioOption.setDialInCountriesDesc(countryDesc);
        }

        // A type outside 0 to 3 keeps the previous value text and country flag.
        audioType = item.getmSelectedAudioType();
        if (audioType == 0) {
            audioOption.setValueText(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_audio_option_voip));
            audioOption.setShowCountries(false);
        } else if (audioType == 1) {
            audioOption.setValueText(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_audio_option_telephony));
            audioOption.setShowCountries(true);
        } else if (audioType == 3) {
            audioOption.setValueText(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_audio_option_3rd_party_127873));
            audioOption.setShowCountries(false);
        } else if (audioType == 2) {
            audioOption.setValueText(VideoBoxApplication.getNonNullInstance().getString(R.string.zm_lbl_audio_option_voip_and_telephony_detail_127873));
            audioOption.setShowCountries(true);
        }

        // The row is read-only while advanced options are on or the user's audio type is locked.
        if (audioOption.isAdvancedOptionOn() || userSetting.isAudioTypeLocked(audioOption.getUserId())) {
            audioOption.setOptionEditable(false);
        } else {
            audioOption.setOptionEditable(true);
        }

        if (viewModel != null) {
            viewModel.setSelectedAudioType(audioType);
        }
    }

    private void applyRegionConflict(RegionConflictResult conflictData) {
        if (!(optionData instanceof AudioOptionData)) {
            return;
        }

        AudioOptionData audioOption = (AudioOptionData) optionData;
        AudioOptionParcelItem item = audioOption.getAudioOptionItem();
        MeetingInfoProtos.AvailableDialinCountry countries = item.getAvailableDialinCountry();
        // Passes the chosen data regions, the country filter's list and type, the item's current
        // selected and all-country lists, and the user id. A null result leaves the item, the
        // dialog and the row untouched.
        DialinCountryForConflictItem conflictItem = ScheduleMeetingUtil.getDialinCountryForConflict(conflictData.getDataRegionsItem().getmSelectDataRegions(),
                conflictData.getCountryFilterItem().getmSelectedCountries(),
                conflictData.getCountryFilterItem().getmSelectedType(),
                countries.getSelectedCountriesList(),
                countries.getAllCountriesList(),
                audioOption.getUserId());

        if (conflictItem == null) {
            return;
        }

        //先更新数据
        try {
            // The country proto arrives as serialized bytes. A parse failure is only logged, and
            // the rest of the method still runs with the old lists.
            MeetingInfoProtos.AvailableDialinCountry countryModel = MeetingInfoProtos.AvailableDialinCountry.parseFrom(conflictItem.getmRvailableDialinCountry());
            if (countryModel != null) {
                item.setmAllDialInCountries(countryModel.getAllCountriesList());
                item.setmSelectedDialInCountries(countryModel.getSelectedCountriesList());
                // When the parsed country list is empty, the audio type falls back to 0.
                if (item.getmAllDialInCountries() == null || item.getmAllDialInCountries().size() == 0) {
                    item.setmSelectedAudioType(0);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            Logger2.log(getTAG(), StringFormatUtil.concat("e = ", e));
        }

        if (conflictItem.isRemoveConflictList()) {
            Context context = getContext();
            if (context == null) {
                // Without a context the method returns here, which also skips the state update and
                // refresh at the end.
                return;
            }
            String msg;
            // A data-center region conflict takes priority. Otherwise, a remaining country list
            // gives the approve message for filter type 0 and the block message for any other
            // type, and an empty list gives the audio-type message.
            if (conflictData.isDcRegionConflict()) {
                msg = context.getString(R.string.zm_msg_dc_regions_warning_188709);
            } else if (item.getmAllDialInCountries() != null && item.getmAllDialInCountries().size() != 0) {
                if (conflictData.getCountryFilterItem().getmSelectedType() == 0) {
                    msg = context.getString(R.string.zm_msg_approve_regions_warning_188709);
                } else {
                    msg = context.getString(R.string.zm_msg_block_regions_warning_188709);
                }
            } else {
                msg = context.getString(R.string.zm_msg_aaudio_type_warning_188709);
            }

            // Only a data-center region conflict adds the learn-more button.
            showWarningDialog(msg, conflictData.isDcRegionConflict(), conflictData.getScrollView());
        }

        updateAudioOptionState(audioOption);
        refreshViewUI();
    }

    private void showWarningDialog(String msg, boolean isLearnmore, final ScrollView scrollView) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(context)
                .setTitle(R.string.zm_msg_approve_block_warning_title_188709)
                .setMessage(msg)
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Pressing OK scrolls the form so that this row comes into view.
                        scrollToView(scrollView);

                    }
                });
        if (isLearnmore) {
            builder.setNegativeButton(R.string.zm_sip_e911_servic_learn_more_54263, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openRegionsConflictUrl();
                }
            });
        }
        builder.setCancelable(true);
        builder.create().show();
    }

    private void openRegionsConflictUrl() {
        ZMActivity activity = ViewActivityHelper.getActivity(ZmScheduleSelectAudioOptionView.this);
        // The link opens only when an activity is found for this view and that activity is still
        // active.
        if (activity != null && activity.isActive()) {
            LinkOpenHelper.openUrl(activity, activity.getString(R.string.zm_de_regions_conflict_url));
        }
    }

    private void scrollToView(ScrollView scrollView) {
        if (scrollView == null) {
            return;
        }
        int[] currentLocation = new int[]{0, 0};
        getLocationOnScreen(currentLocation);

        int[] scrollViewLocation = new int[]{0, 0};
        scrollView.getLocationInWindow(scrollViewLocation);

        // The target is the current scroll plus this row's vertical offset from the scroll view.
        // Example: with scrollY 200, the row at y 900 and the scroll view at y 150, it scrolls to
        // 950, bringing the row's top level with the scroll view's top.
        scrollView.smoothScrollTo(0,scrollView.getScrollY() + currentLocation[1] - scrollViewLocation[1]);

    }
}
