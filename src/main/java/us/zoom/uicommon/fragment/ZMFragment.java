package us.zoom.uicommon.fragment;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The base of the app's fragments.
 */
public class ZMFragment extends Fragment {

    /** The fragment manager that holds this fragment. */
    public static final int FRAGMENT_MANAGER_PARENT = 1;
    /** The fragment manager of this fragment's own children. */
    public static final int FRAGMENT_MANAGER_CHILD = 2;

    /** The argument naming where this fragment's results go ({@code FragmentResultBinder}). */
    public static final String ARG_FRAGMENT_RESULT_TARGET_ID = "fragment_result_target_id";

    /** The id its results are addressed to (set by the one that opened it), or null. */
    @Nullable
    public String getFragmentResultTargetId() {
        return getArguments() == null ? null : getArguments().getString(ARG_FRAGMENT_RESULT_TARGET_ID);
    }

    @Nullable
    public FragmentManager getFragmentManagerByType(int type) {
        return fragmentManagerByType(this, type);
    }

    /** Asks for the permissions; the answer comes to {@link #onRequestPermissionsResult}. */
    public void zm_requestPermissions(@NonNull String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    public void finishFragment(boolean animated) {
        finish(this, Activity.RESULT_CANCELED, null);
    }

    public void finishFragment(int resultCode) {
        finish(this, resultCode, null);
    }

    public void finishFragment(int resultCode, @Nullable Intent data) {
        finish(this, resultCode, data);
    }

    @Nullable
    static FragmentManager fragmentManagerByType(@NonNull Fragment fragment, int type) {
        if (!fragment.isAdded()) {
            return null;
        }
        if (type == FRAGMENT_MANAGER_PARENT) {
            return fragment.getParentFragmentManager();
        }
        return type == FRAGMENT_MANAGER_CHILD ? fragment.getChildFragmentManager() : null;
    }

    /**
     * Closes the fragment: the screen that hosts only it ends with the result; one shown inside another screen
     * leaves it.
     */
    static void finish(@NonNull Fragment fragment, int resultCode, @Nullable Intent data) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || !fragment.isAdded()) {
            return;
        }
        FragmentManager manager = fragment.getParentFragmentManager();
        if (manager == activity.getSupportFragmentManager() && manager.getBackStackEntryCount() == 0) {
            activity.setResult(resultCode, data);
            activity.finish();
        } else if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
