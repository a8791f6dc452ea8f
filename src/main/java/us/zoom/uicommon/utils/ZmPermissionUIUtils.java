package us.zoom.uicommon.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime-permission helpers of the UI.
 */
public class ZmPermissionUIUtils {

    /** The kind of storage access a permission check is for. */
    public enum StorageType {
        READ,
        WRITE
    }

    /**
     * Returns true when the storage permission of {@code type} is granted; otherwise asks for it (the answer comes to
     * the activity's onRequestPermissionsResult with {@code requestCode}) and returns false.
     */
    public static boolean checkStoragePermission(@NonNull Activity activity, int requestCode, @NonNull StorageType type) {
        String permission = type == StorageType.READ
                ? Manifest.permission.READ_EXTERNAL_STORAGE
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[] {permission}, requestCode);
        return false;
    }
}
