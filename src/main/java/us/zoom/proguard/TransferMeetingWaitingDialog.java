package us.zoom.proguard;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.fragment.ZMDialogFragment;

/** The wait while a meeting moves between the user's devices; closed when the call status changes. */
public class TransferMeetingWaitingDialog extends ZMDialogFragment {

    private static final String TAG = "TransferMeetingWaitingDialog";

    public static void dismiss(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof TransferMeetingWaitingDialog) {
            ((TransferMeetingWaitingDialog) fragment).dismissAllowingStateLoss();
        }
    }
}
