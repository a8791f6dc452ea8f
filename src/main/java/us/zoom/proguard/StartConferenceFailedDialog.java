package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

/** Tells the user the meeting (e.g. a video call with a contact) could not be started. */
public class StartConferenceFailedDialog extends ZMDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.zm_msg_start_meeting_failed)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
