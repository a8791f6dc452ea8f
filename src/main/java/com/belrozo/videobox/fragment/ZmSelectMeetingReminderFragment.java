/*
 * Lets the user choose when meeting reminders fire, from a list built from reminderType, and
 * stores the choice in preferences. onViewCreated sets up the adapter and calls loadReminderData.
 * That method resets a stored reminder setting to none if the alarm or notification permission it
 * needs is missing, and then marks the matching row. A click on any row other than NONE goes
 * through checkReminderPermission first, and a new choice is written by saveReminderSetting at
 * once. The back and close buttons, and dismissal, run dismissAndApply to refresh the settings and
 * the reminder manager before finishing.
 */
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.ZmMeetingReminderItem;
import com.belrozo.videobox.util.NotificationMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.proguard.AccessibilityHelper;
import us.zoom.proguard.ActivityLauncher;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MeetingReminderAdapter;
import us.zoom.proguard.MeetingReminderManager;
import us.zoom.proguard.MeetingReminderPrefs;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;
import us.zoom.zimmsg.viewmodel.ZmSettingsViewModel;

public class ZmSelectMeetingReminderFragment extends BaseDialogFragment implements View.OnClickListener, MeetingReminderAdapter.OnItemClickListener {
    private static final String TAG = "ZmSelectMeetingReminderFragment";

    private ZmSettingsViewModel settingsViewModel;
    /**
     * Holds one item per reminderType value. A row's list position, its item id and the stored
     * type value are the same number.
     */
    List<ZmMeetingReminderItem> reminderItems = new ArrayList<>();
    private MeetingReminderAdapter adapter;

    /**
     * Ordinal of the chosen reminderType; 0 (NONE) means reminders are off.
     */
    private int selectedType;

    /**
     * Starts the screen through SimpleActivity with empty arguments; the current setting is read
     * from preferences, not passed in.
     */
    public static void show(ZMActivity activity, int requestCode) {
        Bundle args = new Bundle();
        SimpleActivity.show(activity, ZmSelectMeetingReminderFragment.class.getName(), args, requestCode, 3,
                false, 1);
    }

    public ZmSelectMeetingReminderFragment() {
    }

    /**
     * Returns true only when the host is a ZMActivity, exact alarms may be scheduled, and
     * notifications are enabled. The exact-alarm check applies on Android 12 and later only. When
     * exact alarms are denied, it opens the system page for granting that permission to this
     * package. When notifications are off, it requests them. In both cases it returns false at
     * once, so the user's later answer is not known to the caller.
     */
    private boolean checkReminderPermission() {
        Activity activity = getActivity();
        if (!(activity instanceof ZMActivity)) {
            return false;
        }
        Logger2.info("ZmSelectMeetingReminderFragment", ",checkReminderSetting");
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        if (ZmOsUtils.isAtLeastS() && !alarmManager.canScheduleExactAlarms()) {
            Logger2.info("ZmSelectMeetingReminderFragment", ",checkReminderSetting request permission SCHEDULE_EXACT_ALARM");
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, uri);
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            ActivityLauncher.launchActivity(activity, intent);
            return false;
        } else {
            if (NotificationMgr.areNotificationsEnabled(activity)) {
                Logger2.info("ZmSelectMeetingReminderFragment", ",checkReminderSetting areNotificationsEnabled");
                return true;
            } else {
                NotificationMgr.requestNotificationPermission(activity);
                return false;
            }
        }
    }

    /**
     * Ordinals double as list positions and as the integer stored under the reminder type
     * preference key. Reordering or inserting constants changes what stored values mean.
     */
    public enum reminderType {
        NONE,
        AT_TIME_EVENT,
        FIVE_MINS_BEFORE,
        TEN_MINS_BEFORE,
        FIFTY_MINS_BEFORE,
        THIRTY_MINS_BEFORE,
        ONE_HOUR_BEFORE
    }

    /**
     * settingsViewModel is set only on tablets, so the settings refresh happens only there. The
     * reminder manager is refreshed in every case before finishFragment(0).
     */
    private void dismissAndApply() {
        if (settingsViewModel != null) {
            settingsViewModel.refreshSettings();
        }
        MeetingReminderManager.getInstance().refreshReminders();
        finishFragment(0);
    }

    /**
     * Does nothing if it runs before the adapter exists, so onViewCreated calls it after creating
     * the adapter.
     */
    private void loadReminderData() {
        if (adapter == null) {
            return;
        }

        boolean isMeetingReminderChecked = MeetingReminderPrefs.isMeetingReminderEnabled();
        Logger2.info("ZmSelectMeetingReminderFragment", ",initReminderData begin --isMeetingReminderChecked==" + isMeetingReminderChecked);
        // If reminders are on but the permission is now missing, the stored setting is reset to
        // type 0 and disabled. The values re-read below then reflect that reset.
        if (isMeetingReminderChecked) {
            boolean checked = checkReminderPermission();
            if (!checked) {
                PreferenceUtil.saveIntValue(MeetingReminderPrefs.getReminderTypeKey(), 0);
                PreferenceUtil.saveBooleanValue(MeetingReminderPrefs.getReminderEnabledKey(), false);
            }
        }
        isMeetingReminderChecked = MeetingReminderPrefs.isMeetingReminderEnabled();
        selectedType = PreferenceUtil.readIntValue(MeetingReminderPrefs.getReminderTypeKey(), 0);
        Logger2.info("ZmSelectMeetingReminderFragment", ",initReminderData isMeetingReminderChecked==" + isMeetingReminderChecked + ",mSelectType==" + selectedType);
        // Worked example: with reminders enabled and stored type 3, only row 3 (TEN_MINS_BEFORE)
        // is selected. With reminders disabled, row 0 is selected whatever the stored type is.
        for (int i = 0; i < reminderType.values().length; i++) {
            ZmMeetingReminderItem reminderItem = new ZmMeetingReminderItem(i,
                    MeetingReminderPrefs.getReminderTypeName(i),
                    (i == 0 && !isMeetingReminderChecked) || (isMeetingReminderChecked && selectedType == i));
            reminderItems.add(reminderItem);
        }
        adapter.setData(reminderItems);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_fragment_set_meeting_reminder, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView reminderRecyclerView = view.findViewById(R.id.reminderRecycler);
        ImageButton btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        reminderRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        boolean isAccessibilityEnabled = AccessibilityHelper.isAccessibilityEnabled(getContext());
        adapter = new MeetingReminderAdapter(isAccessibilityEnabled);
        // With accessibility on, item animations are turned off and stable ids are enabled on the
        // adapter.
        if (isAccessibilityEnabled) {
            reminderRecyclerView.setItemAnimator(null);
            adapter.setHasStableIds(true);
        }
        reminderRecyclerView.setAdapter(adapter);
        adapter.setmOnItemClickListener(this);
        loadReminderData();

        if (ZmDeviceUtils.isTabletNew(VideoBoxApplication.getNonNullInstance())) {
            // The view model is scoped to the activity, so this fragment gets the same instance as
            // other code using that activity's ViewModelProvider.
            ViewModelProvider provider = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory());
            settingsViewModel = provider.get(ZmSettingsViewModel.class);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnBack || id == R.id.btnClose) {
            dismissAndApply();
        }
    }

    /**
     * Dismissal applies the settings the same way as the back and close buttons do.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        dismissAndApply();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void announceSelection(View view) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (AccessibilityHelper.isAccessibilityEnabled(activity)) {
            // Reads selectedType, so onItemClick must set it before calling this method.
            String announcement = MeetingReminderPrefs.getReminderTypeName(selectedType) + " " + getString(R.string.zm_accessibility_icon_item_selected_19247);
            AccessibilityHelper.announceForAccessibility(view, (CharSequence) announcement);
        }


    }

    @Override
    public void onItemClick(View view, int position) {
        ZmMeetingReminderItem item = reminderItems.get(position);

        // Choosing any row other than NONE needs permission. If the permission is missing, the
        // click changes nothing, but checkReminderPermission has still started its permission
        // request.
        if (position != reminderType.NONE.ordinal()) {
            boolean checked = checkReminderPermission();
            if (!checked) {
                return;
            }
        }
        //if selected the same, skip.
        if (item.isSelect()) {
            return;
        }
        // Only the clicked row is selected and saved, and every other row is cleared, so exactly
        // one row is selected after the loop.
        for (int i = 0; i < reminderItems.size(); i++) {
            ZmMeetingReminderItem reminderItem = reminderItems.get(i);
            if (position == i) {
                reminderItem.setSelect(true);
                selectedType = i;
                announceSelection(view);
                saveReminderSetting();
            } else {
                reminderItem.setSelect(false);
            }
        }
        if (adapter != null) {
            adapter.setData(reminderItems);
        }
    }

    /**
     * The enabled flag follows the type. Picking row 0 stores disabled with type 0, and picking
     * row 2 (FIVE_MINS_BEFORE) stores enabled with type 2.
     */
    private void saveReminderSetting() {
        //true=need reminder
        if (selectedType == reminderType.NONE.ordinal()) {
            PreferenceUtil.saveBooleanValue(MeetingReminderPrefs.getReminderEnabledKey(), false);
        } else {
            PreferenceUtil.saveBooleanValue(MeetingReminderPrefs.getReminderEnabledKey(), true);
        }
        PreferenceUtil.saveIntValue(MeetingReminderPrefs.getReminderTypeKey(), selectedType);
    }
}
