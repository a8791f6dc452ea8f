/*
 * Shows a dialog with a message, an optional title and an OK button. The title and message are
 * kept in the fragment's arguments, so they are still there when the system recreates the dialog.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.proguard.DialogFactory;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

/** A dialog with a message (and a title if given) and an OK button. */
public class SimpleMessageDialogFragment extends ZMDialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    @NonNull
    public static SimpleMessageDialogFragment newInstance(@Nullable String message) {
        // Same as the two-argument form with a null title, which is stored in the arguments as
        // null.
        return newInstance(null, message);
    }

    @NonNull
    public static SimpleMessageDialogFragment newInstance(@Nullable String title, @Nullable String message) {
        SimpleMessageDialogFragment fragment = new SimpleMessageDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Throws if the fragment was not created through newInstance, since only newInstance sets
        // the arguments.
        Bundle args = requireArguments();
        return new DialogFactory.DialogBuilder(requireContext()).setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE)).setPositiveButton(R.string.zm_btn_ok, null).create();
    }
}
