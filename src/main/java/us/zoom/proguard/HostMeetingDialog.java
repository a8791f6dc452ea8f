/*
 * Asks for confirmation before starting the personal meeting at once. Start hands the activity to
 * HostMeetingLauncher.launch, which returns false without starting anything when there is no
 * personal meeting item. Cancel only dismisses.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

/** On a tablet: asks to start a new meeting now (the personal meeting). */
public class HostMeetingDialog extends ZMDialogFragment {

    private static final String TAG = "HostMeetingDialog";

    public static void show(@Nullable FragmentManager fragmentManager) {
        // A null manager shows nothing, and the call fails silently.
        if (fragmentManager != null) {
            new HostMeetingDialog().show(fragmentManager, TAG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.zm_btn_mm_start_meeting_21854)
                .setPositiveButton(R.string.zm_btn_start, (dialog, which) -> {
                    // When the host activity is not a ZMActivity, Start dismisses the dialog and
                    // launches nothing. The boolean returned by launch is ignored.
                    if (getActivity() instanceof ZMActivity) {
                        HostMeetingLauncher.launch((ZMActivity) getActivity());
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .create();
    }
}
