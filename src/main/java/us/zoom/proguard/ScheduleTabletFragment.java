/*
 * Reads the topic, start time and duration from plain text fields, checks them, builds a meeting,
 * lets the activity's view model fill in the option views' choices, and asks the meeting helper to
 * schedule it. The answer comes back later through the meeting-manager listener, which is
 * registered while the view exists. The view model is shared with the activity, so the scheduled
 * meeting set on it stays reachable after this fragment finishes.
 */
package us.zoom.proguard;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.view.schedule.ZmScheduleViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The schedule-a-meeting form: topic, start and duration, and under them the meeting's options (the option views of
 * {@link ZmScheduleViewModel}, which follow the account's settings). Schedule has each option write itself into the
 * meeting and hands the meeting to the core, which answers with the meeting as scheduled; the form then closes with
 * RESULT_OK. A dialog on a tablet, the screen of ScheduleActivity on a phone.
 */
public class ScheduleTabletFragment extends ZMDialogFragment implements PTUI.IMeetingMgrListener {

    private static final String TAG = "ScheduleTabletFragment";
    /**
     * The same pattern and Locale.US are used to write the default start and to parse the user's
     * text, so the two always agree on digits and field order.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";
    private static final int DEFAULT_DURATION_MINUTES = 60;
    /**
     * The longest allowed duration, 1440 minutes; 1441 is rejected in schedule().
     */
    private static final int MAX_DURATION_MINUTES = 24 * 60;

    private EditText topicEdit;
    private EditText startEdit;
    private EditText durationEdit;
    private TextView errorView;
    private Button scheduleButton;
    private ZmScheduleViewModel viewModel;
    private ScrollView optionsView;

    /** The toolbar opens it for a new meeting: {@code meetingNo} null, {@code editMode} false. */
    public static void show(@Nullable FragmentManager fragmentManager, @Nullable String meetingNo, boolean editMode) {
        // Without a fragment manager nothing is shown; the dialog is added under TAG.
        if (fragmentManager != null) {
            new ScheduleTabletFragment().show(fragmentManager, TAG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // the option views find the activity's view model when they are made: it must be set up before them
        viewModel = new ViewModelProvider(requireActivity()).get(ZmScheduleViewModel.class);
        requireActivity().getLifecycle().addObserver(viewModel);
        viewModel.bindLifecycle(requireActivity());
        // A new meeting: no meeting, no meeting number, not in edit mode.
        viewModel.setMeeting(null, null, false);
        LinearLayout form = FormViews.form(requireContext());
        topicEdit = FormViews.field(form, R.string.zm_hint_meeting_topic, InputType.TYPE_CLASS_TEXT);
        startEdit = FormViews.field(form, R.string.zm_hint_meeting_start_time,
                InputType.TYPE_CLASS_DATETIME);
        durationEdit = FormViews.field(form, R.string.zm_hint_meeting_duration, InputType.TYPE_CLASS_NUMBER);
        // the next full half hour
        long halfHour = 30 * DateUtils.MINUTE_IN_MILLIS;
        // Integer division floors the current time to its half-hour slot in epoch milliseconds,
        // and +1 moves to the next slot. For example, 10:40 gives 11:00, and exactly 10:30 also
        // gives 11:00, so the default is always in the future.
        long start = (System.currentTimeMillis() / halfHour + 1) * halfHour;
        startEdit.setText(new SimpleDateFormat(TIME_FORMAT, Locale.US).format(start));
        durationEdit.setText(String.valueOf(DEFAULT_DURATION_MINUTES));
        errorView = FormViews.error(form);
        scheduleButton = FormViews.button(form, R.string.zm_btn_schedule);
        scheduleButton.setOnClickListener(v -> schedule());
        // Inflated with attachToRoot false and then added, so the options come after the schedule
        // button in the form.
        optionsView = (ScrollView) inflater.inflate(R.layout.zm_schedule_options, form, false);
        form.addView(optionsView);
        // Paired with the removal in onDestroyView, so results only reach this fragment while its
        // views exist.
        PTUI.getInstance().addMeetingMgrListener(this);
        return form;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observes with the view's lifecycle owner, so the pickers stop updating once the view is
        // destroyed.
        ScheduleOptionPickers.observe(requireContext(), getViewLifecycleOwner(), viewModel, optionsView);
    }

    @Override
    public void onDestroyView() {
        PTUI.getInstance().removeMeetingMgrListener(this);
        super.onDestroyView();
    }

    private void schedule() {
        long start;
        try {
            SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
            // Non-lenient parsing rejects out-of-range fields, such as month 13, instead of
            // rolling them into the next year.
            format.setLenient(false);
            start = format.parse(startEdit.getText().toString().trim()).getTime();
        } catch (ParseException e) {
            FormViews.showError(errorView, R.string.zm_msg_invalid_start_time);
            return;
        }
        // A start at or before now gets the same message as unparsable text.
        if (start <= System.currentTimeMillis()) {
            FormViews.showError(errorView, R.string.zm_msg_invalid_start_time);
            return;
        }
        int duration;
        try {
            duration = Integer.parseInt(durationEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Non-numeric or overflowing text becomes 0, so the range check below rejects it. For
            // example, "abc" becomes 0 and is invalid, while "90" passes.
            duration = 0;
        }
        if (duration <= 0 || duration > MAX_DURATION_MINUTES) {
            FormViews.showError(errorView, R.string.zm_msg_invalid_duration);
            return;
        }
        // May be null; this is checked only after the builder is filled, and it gives the same
        // failure message as a refused request.
        MeetingHelper meetingHelper = MeetingHelperProvider.getMeetingHelper();
        MeetingInfoProtos.MeetingInfoProto.Builder builder = MeetingInfoProtos.MeetingInfoProto.newBuilder()
                .setTopic(topicEdit.getText().toString().trim())
                .setStartTime(start)
                .setDuration(duration)
                .setType(MeetingInfoProtos.MeetingInfoProto.MeetingType.NORMAL);
        // each option view writes its choice into the meeting
        viewModel.setMeetingBuilder(builder);
        // A true return only means the request was sent; the outcome arrives in
        // onScheduleMeetingResult.
        if (meetingHelper == null || !meetingHelper.scheduleMeeting(builder.build())) {
            FormViews.showError(errorView, R.string.zm_msg_schedule_meeting_failed);
            return;
        }
        errorView.setVisibility(View.GONE);
        // Stays disabled while the answer is pending, so a second request cannot be sent; a failed
        // result enables it again.
        scheduleButton.setEnabled(false);
    }

    @Override
    public void onScheduleMeetingResult(int result, MeetingInfoProtos.MeetingInfoProto meetingInfo,
                                        String hintMessage) {
        Logger2.info(TAG, "onScheduleMeetingResult, result %d", result);
        // Zero is success; any other code lets the user correct the form and retry.
        if (result != 0) {
            scheduleButton.setEnabled(true);
            FormViews.showError(errorView, R.string.zm_msg_schedule_meeting_failed);
            return;
        }
        // Stores the meeting as scheduled on the activity's view model before the fragment closes.
        viewModel.setMeetingProto(meetingInfo);
        finishFragment(Activity.RESULT_OK);
    }

    /**
     * Only the schedule result is acted on; the other meeting-manager events are ignored by this
     * form.
     */
    @Override
    public void onStartFailBeforeLaunch(int result) {
    }

    @Override
    public void onUpdateMeetingResult(int result, MeetingInfoProtos.MeetingInfoProto meetingInfo,
                                      String hintMessage) {
    }

    @Override
    public void onDeleteMeetingResult(int result) {
    }

    @Override
    public void onGetMeetingDetailResult(String meetingNumber, int result) {
    }

    @Override
    public void onListCalendarEventsResult(int result) {
    }

    @Override
    public void onListMeetingResult(int result) {
    }

    @Override
    public void onPMIEvent(int action, int errorCode, MeetingInfoProtos.MeetingInfoProto pmiMeeting,
                           String response) {
    }
}
