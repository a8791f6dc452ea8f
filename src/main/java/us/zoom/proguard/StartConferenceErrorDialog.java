/*
 * Shows an alert that the meeting could not start. The numeric error goes into the fragment
 * arguments in show(), and onCreateDialog reads it back from there to build the message.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

/** Tells the user the meeting could not be started, with the core's error code. */
public class StartConferenceErrorDialog extends ZMDialogFragment {

    private static final String ARG_ERROR = "error";

    /**
     * Does nothing without a fragment manager; otherwise stores the error under ARG_ERROR and
     * shows the dialog with the given tag.
     */
    public static void show(@Nullable FragmentManager fm, @Nullable String tag, int error) {
        if (fm == null) {
            return;
        }
        StartConferenceErrorDialog dialog = new StartConferenceErrorDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_ERROR, error);
        dialog.setArguments(args);
        dialog.show(fm, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Missing arguments fall back to error 0. The code is formatted into the message string,
        // and the OK button has no listener, so it only dismisses.
        int error = getArguments() == null ? 0 : getArguments().getInt(ARG_ERROR);
        return new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.zm_msg_start_meeting_error, error))
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
