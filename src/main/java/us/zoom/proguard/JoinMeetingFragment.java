/*
 * show() adds the fragment under TAG with arguments built by args(), and onCreateView reads those
 * back to prefill the meeting ID and name of the form it builds. Join parses the ID, starts the
 * meeting through ZMJoinById with the typed passcode and name, and then either shows an error in
 * the form or finishes the fragment with a success result.
 */
package us.zoom.proguard;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.meeting.premeeting.joinscene.ZMJoinById;
import com.belrozo.videobox.ptapp.ZmPTApp;

import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The join-a-meeting form: the meeting ID, the passcode and the user's name; Join joins the meeting. A dialog on a
 * tablet, the screen of JoinConfActivity on a phone.
 */
public class JoinMeetingFragment extends ZMDialogFragment {

    /**
     * The tag under which show() adds the dialog to the fragment manager.
     */
    private static final String TAG = "JoinMeetingFragment";
    public static final String ARG_MEETING_NUMBER = "meetingNumber";
    public static final String ARG_SCREEN_NAME = "screenName";

    private EditText numberEdit;
    private EditText passwordEdit;
    private EditText nameEdit;
    private TextView errorView;

    public static void show(@Nullable FragmentManager fragmentManager, @Nullable String meetingNumber,
                            @Nullable String screenName) {
        // With no fragment manager nothing is created or shown.
        if (fragmentManager == null) {
            return;
        }
        JoinMeetingFragment fragment = new JoinMeetingFragment();
        fragment.setArguments(args(meetingNumber, screenName));
        fragment.show(fragmentManager, TAG);
    }

    /**
     * Null values are stored as they are, so onCreateView may read back null and leave the field
     * empty.
     */
    static Bundle args(@Nullable String meetingNumber, @Nullable String screenName) {
        Bundle args = new Bundle();
        args.putString(ARG_MEETING_NUMBER, meetingNumber);
        args.putString(ARG_SCREEN_NAME, screenName);
        return args;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout form = FormViews.form(requireContext());
        Bundle args = getArguments();
        numberEdit = FormViews.field(form, R.string.zm_hint_meeting_id, InputType.TYPE_CLASS_NUMBER);
        passwordEdit = FormViews.field(form, R.string.zm_hint_meeting_password,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        nameEdit = FormViews.field(form, R.string.zm_hint_screen_name, InputType.TYPE_CLASS_TEXT);
        if (args != null) {
            numberEdit.setText(args.getString(ARG_MEETING_NUMBER));
            nameEdit.setText(args.getString(ARG_SCREEN_NAME));
        }
        // The user's display name is used only when no name argument was given or it was empty, so
        // a passed name always wins.
        if (nameEdit.length() == 0) {
            nameEdit.setText(ZmPTApp.getInstance().getUserApp().getMyDisplayName());
        }
        errorView = FormViews.error(form);
        Button join = FormViews.button(form, R.string.zm_lbl_join_a_meeting_403153);
        join.setOnClickListener(v -> join());
        return form;
    }

    private void join() {
        long meetingNumber = MeetingNumberParser.parse(numberEdit.getText().toString());
        // A parse result of 0 counts as an invalid ID: no join is tried and the form stays open
        // with the error.
        if (meetingNumber == 0) {
            FormViews.showError(errorView, R.string.zm_msg_invalid_meeting_id);
            return;
        }
        // The name is trimmed but the passcode is passed exactly as typed.
        int result = new ZMJoinById(meetingNumber, passwordEdit.getText().toString(),
                nameEdit.getText().toString().trim()).startConfrence(requireActivity());
        // On any result other than RESULT_OK the form stays open with an error, so the user can
        // correct the fields and press Join again.
        if (result != ZMJoinById.RESULT_OK) {
            FormViews.showError(errorView, R.string.zm_msg_join_meeting_failed);
            return;
        }
        // The fragment finishes only after the meeting has been started successfully.
        finishFragment(android.app.Activity.RESULT_OK);
    }
}
