package us.zoom.proguard;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.fragment.ZMDialogFragment;

/**
 * Shows a waiting dialog (a spinner with a message) while a request is on its way.
 */
public final class WaitingDialogHelper {

    private static final String ARG_MESSAGE_RES = "messageRes";

    private WaitingDialogHelper() {
    }

    /** Shows the waiting dialog with the message under the tag, unless one is shown under that tag already. */
    public static void show(@StringRes int messageRes, boolean cancelable, @Nullable FragmentManager fm,
                            @NonNull String tag) {
        if (fm == null || fm.isStateSaved() || fm.findFragmentByTag(tag) != null) {
            return;
        }
        WaitingDialog dialog = new WaitingDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE_RES, messageRes);
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        dialog.show(fm, tag);
    }

    /** The waiting dialog. */
    public static class WaitingDialog extends ZMDialogFragment {

        public WaitingDialog() {
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            ProgressDialog dialog = new ProgressDialog(requireContext());
            dialog.setIndeterminate(true);
            Bundle args = getArguments();
            int messageRes = args == null ? 0 : args.getInt(ARG_MESSAGE_RES);
            if (messageRes != 0) {
                dialog.setMessage(getString(messageRes));
            }
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
