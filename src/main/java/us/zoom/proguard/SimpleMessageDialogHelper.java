/*
 * A static-only helper that guards the dialog fragment's show against a null activity or one whose
 * state is already saved.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.fragment.SimpleMessageDialogFragment;

/** Shows a message dialog over an activity. */
public final class SimpleMessageDialogHelper {
    private SimpleMessageDialogHelper() {
    }

    public static void show(@Nullable FragmentActivity activity, @Nullable String title, @Nullable String message) {
        // Showing a dialog fragment after the manager has saved its state throws, so the dialog is
        // skipped instead.
        if (activity == null || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        SimpleMessageDialogFragment.newInstance(title, message)
                .show(activity.getSupportFragmentManager(), SimpleMessageDialogFragment.class.getName());
    }
}
