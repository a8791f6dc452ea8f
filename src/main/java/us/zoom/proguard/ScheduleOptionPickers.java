/*
 * Turns the schedule view model's option requests into dialogs and sends the user's choice back.
 * observe builds one instance per form and subscribes its picker methods to the view model's live
 * data for the owner's lifetime, so each emission opens a dialog. Most answers go through answer,
 * which posts an Intent with a request code to postIntent for the option view that asked with that
 * code. Record location and schedule-for instead call setters on the view model directly.
 * Cancelling or dismissing a dialog posts nothing.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.AudioOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.conference.jni.ZmConfApp;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.ptapp.ZmPTApp;
import com.belrozo.videobox.view.schedule.ZmScheduleViewModel;

import java.util.ArrayList;
import java.util.List;

import us.zoom.business.model.SelectContactsParamter;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;

/**
 * The choices the schedule form asks for when one of its options is tapped, as dialogs over the form: the audio type,
 * the alternative hosts (by email), the template, join before host, the recording location, whom the meeting is for,
 * and the regions. Each answers the way the option views wait for it: a result with the option's request code
 * ({@link ZmScheduleViewModel#postIntent}), or the view model's own live data.
 */
final class ScheduleOptionPickers {

    /**
     * Request codes carried with each answer, so the option views can tell results apart when they
     * arrive through postIntent.
     */
    private static final int REQUEST_ALTER_HOSTS = 2004;
    private static final int REQUEST_AUDIO = 2005;
    private static final int REQUEST_JBH = 2006;
    private static final int REQUEST_DATA_REGIONS = 2008;
    private static final int REQUEST_JOIN_REGIONS = 2011;
    private static final int REQUEST_TEMPLATE = 2012;
    /**
     * Join-before-host lead times in minutes, offered after the off entry; the dialog's item index
     * minus one selects from this array.
     */
    private static final int[] JBH_MINUTES = {5, 10, 15};

    private final Context context;
    private final ZmScheduleViewModel viewModel;

    private ScheduleOptionPickers(Context context, ZmScheduleViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
    }

    /**
     * Answers the options of {@code viewModel} while {@code owner} lives; a warning about the meeting's template
     * scrolls {@code options} to the option.
     */
    static void observe(@NonNull Context context, @NonNull LifecycleOwner owner,
                        @NonNull ZmScheduleViewModel viewModel, @NonNull ScrollView options) {
        // One instance serves every subscription below; it holds only the context and the view
        // model, with no per-dialog state.
        ScheduleOptionPickers pickers = new ScheduleOptionPickers(context, viewModel);
        viewModel.getAudioOptionLive().addObserver(owner, pickers::pickAudio);
        viewModel.getContactsLive().addObserver(owner, pickers::pickAlterHosts);
        viewModel.getTemplateSelectedLive().addObserver(owner, pickers::pickTemplate);
        // The emitted template item is not used; any new value just hands the options scroll view
        // to the view model.
        viewModel.getTemplateItemLive().addObserver(owner, item -> viewModel.setScrollView(options));
        // These three subscriptions ignore the emitted value and use the emission only as a
        // trigger to open their dialog.
        viewModel.getJbhOptionLive().addObserver(owner, data -> pickers.pickJbh());
        viewModel.getEditEnabledLive().addObserver(owner, clicked -> pickers.pickRecordLocation());
        viewModel.getRegionsReadyLive().addObserver(owner, clicked -> pickers.pickScheduleFor());
        viewModel.getDataRegionsSelectedLive().addObserver(owner, pickers::pickDataRegions);
        viewModel.getApproveSelectedLive().addObserver(owner, pickers::pickJoinRegions);
    }

    private String hostId() {
        return viewModel.getHostId();
    }

    private void answer(int requestCode, Intent data) {
        viewModel.postIntent(data, requestCode);
    }

    private void pickAudio(AudioOptionParcelItem current) {
        PTUserSetting setting = UserSettingProvider.getUserSetting();
        // types and labels are built in step, so the dialog's item index picks the matching type.
        // The third-party entry is appended to both only when the host's settings enable it, and
        // it lands at index 3.
        List<Integer> types = new ArrayList<>(List.of(ScheduleMeetingUtil.AUDIO_TYPE_VOIP,
                ScheduleMeetingUtil.AUDIO_TYPE_TELEPHONY, ScheduleMeetingUtil.AUDIO_TYPE_BOTH));
        List<String> labels = new ArrayList<>(List.of(context.getString(R.string.zm_lbl_audio_option_voip),
                context.getString(R.string.zm_lbl_audio_option_telephony),
                context.getString(R.string.zm_lbl_audio_option_voip_and_telephony_detail_127873)));
        if (setting != null && setting.isThirdPartyAudioEnabled(hostId())) {
            types.add(ScheduleMeetingUtil.AUDIO_TYPE_THIRD_PARTY);
            labels.add(context.getString(R.string.zm_lbl_audio_option_3rd_party_127873));
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.zm_lbl_schedule_opt_audio)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    // Writing current to a Parcel and reading it back gives a separate copy, so
                    // the type set below leaves alone the item the view model holds.
                    // setDataPosition(0) rewinds before reading, and recycle returns the Parcel to
                    // the pool once the copy exists.
                    Parcel parcel = Parcel.obtain();
                    current.writeToParcel(parcel, 0);
                    parcel.setDataPosition(0);
                    AudioOptionParcelItem chosen = AudioOptionParcelItem.CREATOR.createFromParcel(parcel);
                    parcel.recycle();
                    chosen.setmSelectedAudioType(types.get(which));
                    answer(REQUEST_AUDIO, new Intent().putExtra("RESULT_SELECT_AUDIO_OPTION_ITEM", (Parcelable) chosen));
                })
                .show();
    }

    private void pickAlterHosts(SelectContactsParamter params) {
        EditText emails = new EditText(context);
        emails.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emails.setHint(R.string.zm_hint_schedule_alter_host_emails);
        // Pre-selected entries are shown comma-separated as the starting text; on OK the whole
        // field is parsed again.
        if (params.preSelectedItems != null) {
            emails.setText(String.join(", ", params.preSelectedItems));
        }
        new AlertDialog.Builder(context)
                .setTitle(params.title)
                .setView(emails)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_btn_ok, (dialog, which) -> {
                    ArrayList<ZmBuddyMetaInfo> chosen = new ArrayList<>();
                    for (String email : emails.getText().toString().split("[,;\\s]+")) {
                        if (email.isEmpty()) {
                            continue;
                        }
                        // The first token that is not an email address shows an error and returns
                        // before answer, so nothing is posted, not even the valid addresses; the
                        // input dialog has already closed by then.
                        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            new AlertDialog.Builder(context)
                                    .setMessage(context.getString(R.string.zm_msg_schedule_alter_host_not_email, email))
                                    .setPositiveButton(R.string.zm_btn_ok, null)
                                    .show();
                            return;
                        }
                        chosen.add(ZmBuddyMetaInfo.initExtendPendingItemFromEmail(email, null));
                    }
                    // An empty field posts an empty list.
                    answer(REQUEST_ALTER_HOSTS, new Intent().putExtra("selectedItems", chosen));
                })
                .show();
    }

    private void pickTemplate(TemplateItem current) {
        // names is filled index for index from templates, so the clicked index picks the same
        // template.
        List<TemplateItem> templates = ScheduleTemplateHelper.getTemplateList(hostId());
        String[] names = new String[templates.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = templates.get(i).getTemplateName();
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.zm_lbl_schedule_opt_template)
                .setItems(names, (dialog, which) -> answer(REQUEST_TEMPLATE,
                        new Intent().putExtra("ARG_SELECT_TEMPLATE_ITEM", (Parcelable) templates.get(which))))
                .show();
    }

    private void pickJbh() {
        // Index 0 is off, followed by one entry per lead time. Picking index 2 sends status true
        // with 10 minutes; picking 0 sends false with 0.
        String[] labels = new String[JBH_MINUTES.length + 1];
        labels[0] = context.getString(R.string.zm_lbl_schedule_jbh_off);
        for (int i = 0; i < JBH_MINUTES.length; i++) {
            labels[i + 1] = context.getString(R.string.zm_lbl_schedule_jbh_minutes, JBH_MINUTES[i]);
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.zm_lbl_schedule_opt_one_time_jbh)
                .setItems(labels, (dialog, which) -> answer(REQUEST_JBH, new Intent()
                        .putExtra("selected_jbh_status", which > 0)
                        .putExtra("selected_jbh_time", which > 0 ? JBH_MINUTES[which - 1] : 0)))
                .show();
    }

    private void pickRecordLocation() {
        PTUserSetting setting = UserSettingProvider.getUserSetting();
        // Only the locations the host's settings enable are listed, local with option 0 and cloud
        // with option 1; with neither enabled the dialog has no items. The clicked index selects
        // from this list, so with local recording disabled, index 0 is the cloud option.
        List<RecordOption> locations = new ArrayList<>();
        if (setting != null && setting.isLocalRecordingEnabled(hostId())) {
            locations.add(new RecordOption(0, context.getString(R.string.zm_lbl_local_computer_152688)));
        }
        if (setting != null && setting.isCloudRecordingEnabled(hostId())) {
            locations.add(new RecordOption(1, context.getString(R.string.zm_lbl_in_the_cloud_152688)));
        }
        String[] labels = new String[locations.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = locations.get(i).getLabel();
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.zm_lbl_schedule_opt_record_location)
                .setItems(labels, (dialog, which) -> viewModel.setRecordOption(locations.get(which)))
                .show();
    }

    private void pickScheduleFor() {
        List<ScheduleForItem> users = new ArrayList<>();
        PTUserProfile me = UserProfileProvider.getUserProfile();
        // Myself is always the first entry, even when no profile is loaded, in which case its id
        // and email are null.
        users.add(new ScheduleForItem(ScheduleForItem.ACTION_MYSELF, me == null ? null : me.getUserID(),
                me == null ? null : me.getEmail(), context.getString(R.string.zm_lbl_schedule_for_myself)));
        ZmConfApp confApp = ZmPTApp.getInstance().getConfApp();
        // Alternative hosts come from the conference app, labelled by their email. Null entries
        // are skipped, so labels are built from users rather than the loop index, which keeps
        // labels and users aligned.
        for (int i = 0; i < confApp.getAltHostCount(); i++) {
            MeetingInfoProtos.AlterHost host = confApp.getAltHostAt(i);
            if (host != null) {
                users.add(new ScheduleForItem(ScheduleForItem.ACTION_OTHER, host.getHostID(), host.getEmail(),
                        host.getEmail()));
            }
        }
        String[] labels = new String[users.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = users.get(i).getLabel();
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.zm_lbl_schedule_opt_schedule_for)
                .setItems(labels, (dialog, which) -> viewModel.setScheduleForItem(users.get(which)))
                .show();
    }

    private void pickDataRegions(DataRegionsParcelItem current) {
        List<String> regions = ScheduleMeetingHelper.getAdditionalRegions(hostId());
        // Each region starts checked when the current item already selects it. The listener
        // records toggles in checked, which is read only on OK, so Cancel discards them.
        boolean[] checked = new boolean[regions.size()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = current.getmSelectDataRegions().contains(regions.get(i));
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.zm_lbl_schedule_opt_data_regions)
                .setMultiChoiceItems(regions.toArray(new String[0]), checked,
                        (dialog, which, isChecked) -> checked[which] = isChecked)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_btn_ok, (dialog, which) -> {
                    // A fresh item carries only the selected regions, in the order
                    // getAdditionalRegions returned them.
                    DataRegionsParcelItem chosen = new DataRegionsParcelItem();
                    chosen.setmSelectDataRegions(chosenOf(regions, checked));
                    answer(REQUEST_DATA_REGIONS, new Intent().putExtra("RESULT_SELECT_DATA_REGIONS_ITEM", (Parcelable) chosen));
                })
                .show();
    }

    private void pickJoinRegions(ApproveOrBlockRegionsOptionParcelItem current) {
        // The item index maps to a region type by subtracting one: index 0 is type -1, index 1 is
        // 0 (approve) and index 2 is 1 (block), matching the region constants in
        // ScheduleMeetingUtil.
        String[] types = {ScheduleMeetingHelper.getRegionTypeText(-1), ScheduleMeetingHelper.getRegionTypeText(0),
                ScheduleMeetingHelper.getRegionTypeText(1)};
        new AlertDialog.Builder(context)
                .setTitle(R.string.zm_lbl_schedule_opt_join_regions)
                .setItems(types, (dialog, which) -> {
                    ApproveOrBlockRegionsOptionParcelItem chosen = new ApproveOrBlockRegionsOptionParcelItem();
                    chosen.setmSelectedType(which - 1);
                    // Type -1 needs no countries, so it is answered at once with no countries set.
                    if (which == 0) {
                        answer(REQUEST_JOIN_REGIONS, new Intent().putExtra("RESULT_SELECT_REGIONS_ITEM", (Parcelable) chosen));
                        return;
                    }
                    // For approve or block, a second dialog lists every country, pre-checked from
                    // the current selections. Only its OK posts the answer, so Cancel there drops
                    // the type choice as well.
                    List<String> countries = current.getmAllCountries();
                    boolean[] checked = new boolean[countries.size()];
                    for (int i = 0; i < checked.length; i++) {
                        checked[i] = current.getmSelectedCountries().contains(countries.get(i));
                    }
                    new AlertDialog.Builder(context)
                            .setTitle(types[which])
                            .setMultiChoiceItems(countries.toArray(new String[0]), checked,
                                    (d, index, isChecked) -> checked[index] = isChecked)
                            .setNegativeButton(R.string.zm_btn_cancel, null)
                            .setPositiveButton(R.string.zm_btn_ok, (d, ok) -> {
                                chosen.setmSelectedCountries(chosenOf(countries, checked));
                                answer(REQUEST_JOIN_REGIONS,
                                        new Intent().putExtra("RESULT_SELECT_REGIONS_ITEM", (Parcelable) chosen));
                            })
                            .show();
                })
                .show();
    }

    /**
     * Keeps the entries of all whose flag is set, in the order of all. Both callers size checked
     * from the same list, so the indexes line up.
     */
    private static List<String> chosenOf(List<String> all, boolean[] checked) {
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                chosen.add(all.get(i));
            }
        }
        return chosen;
    }
}
