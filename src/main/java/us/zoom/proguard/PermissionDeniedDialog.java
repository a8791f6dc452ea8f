/*
 * Shows a dialog saying that a permission stays denied, and opens this app's page in the system
 * settings on request. show and create store the permission string in the fragment's arguments
 * under ARG_PERMISSION. DeniedFragment reads it back when it builds the dialog, so the text is
 * kept when the fragment is recreated. permissionLabel turns the permission name into the label
 * placed in the message.
 */
package us.zoom.proguard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.fragment.ZMDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Tells the user that a permission the app asked for stays denied ("don't ask again"), and offers to open the
 * app's page of the system settings where it can be granted.
 */
public final class PermissionDeniedDialog {

    private static final String ARG_PERMISSION = "permission";

    private PermissionDeniedDialog() {
    }

    public static void show(@Nullable FragmentManager fragmentManager, @Nullable String permission) {
        // Showing a dialog fragment after the manager's state is saved throws an
        // IllegalStateException. So in that case nothing is shown, just as when there is no
        // manager.
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        create(permission).show(fragmentManager, PermissionDeniedDialog.class.getName());
    }

    /** The dialog for {@code permission}, not shown yet. */
    @NonNull
    public static DeniedFragment create(@Nullable String permission) {
        // The permission goes into the arguments rather than a field. The framework recreates
        // fragments through the no-argument constructor and restores only their arguments.
        DeniedFragment dialog = new DeniedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PERMISSION, permission);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The dialog on screen.
     */
    public static class DeniedFragment extends ZMDialogFragment {

        public DeniedFragment() {
            setCancelable(true);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            Context context = requireContext();
            Bundle args = getArguments();
            // Missing arguments give a null permission, which permissionLabel turns into an empty
            // label in the message.
            String permission = args == null ? null : args.getString(ARG_PERMISSION);
            return new DialogFactory.DialogBuilder(context)
                    .setTitle(R.string.zm_title_permission_denied)
                    .setMessage(context.getString(R.string.zm_msg_permission_denied_go_to_settings,
                            permissionLabel(context, permission)))
                    .setPositiveButton(R.string.zm_btn_settings, (dialog, which) -> openAppSettings())
                    .setNegativeButton(R.string.zm_btn_cancel, null)
                    .setCancelable(true)
                    .create();
        }

        private void openAppSettings() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package" URI with this app's package name makes the details page open for this
            // app rather than a list of apps.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            // If no activity handles the settings action, startActivity throws. The exception is
            // reported and the button then does nothing more.
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    // The system's name of the permission (e.g. "take pictures and videos"); the permission itself if it has none.
    @NonNull
    private static CharSequence permissionLabel(@NonNull Context context, @Nullable String permission) {
        if (permission == null) {
            return "";
        }
        PackageManager pm = context.getPackageManager();
        try {
            // For example, "android.permission.CAMERA" yields the label the system shows for it. A
            // name the system does not know throws NameNotFoundException, and the raw string is
            // shown instead.
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            return info.loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            return permission;
        }
    }
}
