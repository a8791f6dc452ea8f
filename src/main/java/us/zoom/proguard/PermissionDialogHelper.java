/*
 * Shows an alert whose message names a permission and whose positive button opens this app's
 * details page in the system settings. The dialog's context is taken from the first fragment of
 * the given manager.
 */
package us.zoom.proguard;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

/**
 * Tells the user that a permission they refused for good is needed, and offers the app's settings to grant it.
 */
public final class PermissionDialogHelper {

    private PermissionDialogHelper() {
    }

    public static void show(@NonNull FragmentManager fragmentManager, @NonNull String permission) {
        // With no fragments there is no context to build the alert from, so nothing is shown.
        if (fragmentManager.getFragments().isEmpty()) {
            return;
        }
        // A fragment that is not attached has no context. In that case the alert is skipped as
        // well.
        android.content.Context context = fragmentManager.getFragments().get(0).getContext();
        if (context == null) {
            return;
        }
        // The permission string goes into the message exactly as given. Unlike
        // PermissionDeniedDialog, it is not turned into the system's label.
        new AlertDialog.Builder(context)
                .setMessage(context.getString(us.zoom.videomeetings.R.string.zm_zapp_permission_needed, permission))
                .setNegativeButton(us.zoom.videomeetings.R.string.zm_btn_cancel, null)
                .setPositiveButton(us.zoom.videomeetings.R.string.zm_zapp_open_settings, (dialog, which) ->
                        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null))))
                .show();
    }
}
