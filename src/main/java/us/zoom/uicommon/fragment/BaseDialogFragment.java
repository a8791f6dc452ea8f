package us.zoom.uicommon.fragment;

import android.app.Dialog;

public class BaseDialogFragment extends ZMDialogFragment {

    private boolean loaded;

    /** Loads the fragment's data the first time it is shown rather than when it is created (a home tab, say). */
    public void lazyLoadData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoadData();
        }
    }

    /** A dialog with nothing in it, for when the fragment has no activity to build its own. */
    protected Dialog createEmptyDialog() {
        return new Dialog(requireContext());
    }
}
