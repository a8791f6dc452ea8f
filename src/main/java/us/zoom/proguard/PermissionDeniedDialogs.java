/*
 * Builds the denied-permission dialogs for the camera and for reading external storage through
 * PermissionDeniedDialog.create. Each one is returned unshown for the caller to show.
 */
package us.zoom.proguard;

import android.Manifest;
import android.app.Activity;

import androidx.annotation.NonNull;

/** The "permission denied" dialogs of the camera and of the storage ({@link PermissionDeniedDialog}). */
public final class PermissionDeniedDialogs {
    private PermissionDeniedDialogs() {
    }

    /**
     * The activity argument is not read. Both methods only fix the permission string passed to
     * create.
     */
    @NonNull
    public static PermissionDeniedDialog.DeniedFragment createCameraDeniedDialog(@NonNull Activity activity) {
        return PermissionDeniedDialog.create(Manifest.permission.CAMERA);
    }

    @NonNull
    public static PermissionDeniedDialog.DeniedFragment createStorageDeniedDialog(@NonNull Activity activity) {
        return PermissionDeniedDialog.create(Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
