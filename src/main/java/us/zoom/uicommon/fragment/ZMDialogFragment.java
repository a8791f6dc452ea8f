package us.zoom.uicommon.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The base of the app's fragments that show as a dialog or, opened by SimpleActivity, as a screen.
 */
public class ZMDialogFragment extends DialogFragment {

    @Nullable
    public FragmentManager getFragmentManagerByType(int type) {
        return ZMFragment.fragmentManagerByType(this, type);
    }

    public void finishFragment(boolean animated) {
        finishFragment(Activity.RESULT_CANCELED, null);
    }

    public void finishFragment(int resultCode) {
        finishFragment(resultCode, null);
    }

    /** Hands the result to the tablet page that shows this fragment in its pane (it listens on the class name). */
    public void setTabletFragmentResult(@NonNull Bundle result) {
        if (isAdded()) {
            getParentFragmentManager().setFragmentResult(getClass().getName(), result);
        }
    }

    public void finishFragment(int resultCode, @Nullable Intent data) {
        if (getShowsDialog()) {
            dismissAllowingStateLoss();
        } else {
            ZMFragment.finish(this, resultCode, data);
        }
    }
}
