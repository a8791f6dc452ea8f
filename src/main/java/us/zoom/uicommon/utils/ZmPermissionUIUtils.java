package us.zoom.uicommon.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime-permission helpers of the UI.
 */
public class ZmPermissionUIUtils {

    /** The kind of storage access a permission check is for. */
    public enum StorageType {
        READ,
        WRITE
    }

    /** Whether the fragment's app may read the shared storage. */
    public static boolean hasStoragePermission(@NonNull Fragment fragment) {
        Context context = fragment.getContext();
        return context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the app may read the shared storage. */
    public static boolean hasStoragePermission(@NonNull Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The permissions a voice recording needs. */
    @NonNull
    public static String[] getRecordAudioPermissions(@NonNull Context context) {
        return new String[] {Manifest.permission.RECORD_AUDIO};
    }

    /** The push-to-talk permissions (the microphone) not granted yet. */
    @NonNull
    public static List<String> getMissingPttPermissions(@NonNull Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : getRecordAudioPermissions(context)) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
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

    /** Whether every permission that the app asks for in its manifest is granted. */
    public static boolean hasRequiredPermissions(@NonNull Fragment fragment) {
        Context context = fragment.getContext();
        if (context == null) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return true;
            }
            for (String permission : info.requestedPermissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Fragment form of {@link #checkStoragePermission}: true when the storage access of {@code type} is allowed;
     * otherwise asks for it (the answer comes to the fragment's onRequestPermissionsResult with {@code requestCode})
     * and returns false. Writing the app's own files into the shared collections needs no permission from Android 10.
     */
    public static boolean b(@NonNull Fragment fragment, int requestCode, @NonNull StorageType type) {
        Context context = fragment.getContext();
        if (context == null) {
            return false;
        }
        String permission = storagePermission(type);
        if (permission == null || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        fragment.requestPermissions(new String[] {permission}, requestCode);
        return false;
    }

    /** Whether the storage access of {@code type} is allowed to the fragment's app. */
    public static boolean isStoragePermissionGranted(@NonNull Fragment fragment, @NonNull StorageType type) {
        Context context = fragment.getContext();
        String permission = storagePermission(type);
        return context != null && (permission == null
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean isWriteStoragePermissionGranted(@NonNull Fragment fragment) {
        return isStoragePermissionGranted(fragment, StorageType.WRITE);
    }

    /** The permissions that writing into the shared storage needs; null when it needs none (Android 10 on). */
    @Nullable
    public static String[] getWriteStoragePermissions() {
        String permission = storagePermission(StorageType.WRITE);
        return permission == null ? null : new String[] {permission};
    }

    /** Whether the app may write its files into the shared storage. */
    public static boolean hasPermission(@NonNull Context context) {
        String permission = storagePermission(StorageType.WRITE);
        return permission == null || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The permission that the storage access of {@code type} needs (none for writing from Android 10). */
    private static String storagePermission(@NonNull StorageType type) {
        if (type == StorageType.READ) {
            return Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
                ? null : Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }
}
