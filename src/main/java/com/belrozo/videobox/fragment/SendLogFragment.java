/*
 * Shows a list dialog with two choices for sending the log, plus Cancel. A tap turns the chosen
 * row into one of two action codes for the listener. The listener lives only in a field, so a
 * fragment recreated by the system has no listener until setmListener is called again.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Asks how to send the log: by e-mail from the user's own mail app, or to support with a ticket. The listener hears
 * the choice.
 */
public class SendLogFragment extends ZMDialogFragment {

    private static final String TAG = "SendLogFragment";
    public static final int ACTION_SEND_BY_EMAIL = 111;
    public static final int ACTION_SEND_TO_SUPPORT = 113;

    public interface SendLogListener {
        void onAction(int actionId);
    }

    @Nullable
    private SendLogListener mListener;

    @Nullable
    public static SendLogFragment showDialog(@Nullable FragmentManager fm) {
        // Returns null without showing anything when there is no manager, or when the manager has
        // saved its state: a show at that point would throw an IllegalStateException.
        if (fm == null || fm.isStateSaved()) {
            return null;
        }
        SendLogFragment fragment = new SendLogFragment();
        fragment.show(fm, TAG);
        return fragment;
    }

    public void setmListener(@Nullable SendLogListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String[] options = {getString(R.string.zm_send_log_by_email), getString(R.string.zm_send_log_to_support)};
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.zm_setting_send_log)
                .setItems(options, (dialog, which) -> {
                    if (mListener != null) {
                        // which is the tapped row: 0 maps to 111 (e-mail), and 1 maps to 113
                        // (support). With no listener, the tap only closes the dialog.
                        mListener.onAction(which == 0 ? ACTION_SEND_BY_EMAIL : ACTION_SEND_TO_SUPPORT);
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .create();
    }
}
