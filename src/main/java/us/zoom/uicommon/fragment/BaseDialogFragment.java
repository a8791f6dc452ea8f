package us.zoom.uicommon.fragment;

import android.app.Dialog;

public class BaseDialogFragment extends ZMDialogFragment {

    /** A dialog with nothing in it, for when the fragment has no activity to build its own. */
    protected Dialog createEmptyDialog() {
        return new Dialog(requireContext());
    }
}
