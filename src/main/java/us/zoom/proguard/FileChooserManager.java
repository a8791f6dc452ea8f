/*
 * One shared instance holds one pending request. handleFileChooser stores the page's callback, the
 * intent built from the page's params and the config, then either asks for missing permissions or
 * opens the picker. The host fragment must forward onRequestPermissionsResult and
 * onActivityResult. Both match the config's request codes and finish in fileChooserCallback, which
 * answers the page once and clears the pending callback and intent.
 */
package us.zoom.proguard;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Picks the files that a web page asks for: the system's picker opens (after the permissions the config names), and
 * the picked files (or none) go back to the page that asked. One pick at a time.
 */
public final class FileChooserManager {

    private static final FileChooserManager INSTANCE = new FileChooserManager();

    @Nullable
    private ValueCallback<Uri[]> pendingCallback;
    @Nullable
    private Intent pendingIntent;
    @Nullable
    private FileChooserConfigProvider.Config config;

    private FileChooserManager() {
    }

    @NonNull
    public static FileChooserManager getInstance() {
        return INSTANCE;
    }

    public void handleFileChooser(@NonNull Fragment fragment, @NonNull FileChooserConfigProvider.Config config,
                                  @NonNull ValueCallback<Uri[]> filePathCallback,
                                  @NonNull WebChromeClient.FileChooserParams fileChooserParams) {
        // Any earlier request still pending is answered with null first, so its page is not left
        // waiting once its callback is replaced.
        fileChooserCallback(null);
        this.pendingCallback = filePathCallback;
        this.pendingIntent = fileChooserParams.createIntent();
        this.config = config;
        // One missing permission requests the whole list. With an empty permissions array the loop
        // is skipped and the picker opens at once.
        for (String permission : config.permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(config.permissions, config.permissionRequestCode);
                return;
            }
        }
        openPicker(fragment);
    }

    @SuppressWarnings("deprecation")
    private void openPicker(@NonNull Fragment fragment) {
        // After a request has been answered the intent is null, so a late permission result opens
        // nothing.
        if (pendingIntent == null || config == null) {
            return;
        }
        try {
            fragment.startActivityForResult(pendingIntent, config.requestCode);
        } catch (ActivityNotFoundException e) {
            fileChooserCallback(null);
        }
    }

    public void onRequestPermissionsResult(@NonNull Fragment fragment, int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // config is never cleared, so codes still match after a request ends; openPicker then does
        // nothing because the intent is gone.
        if (config == null || requestCode != config.permissionRequestCode) {
            return;
        }
        // Any denial cancels with null. An empty grantResults passes this loop and opens the
        // picker.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                fileChooserCallback(null);
                return;
            }
        }
        openPicker(fragment);
    }

    public void onActivityResult(@NonNull Context context, int requestCode, int resultCode, @Nullable Intent data) {
        if (config != null && requestCode == config.requestCode) {
            // Any result other than RESULT_OK, such as a cancel, gives the page null; parseResult
            // turns an OK result's data into the Uri array.
            fileChooserCallback(resultCode == Activity.RESULT_OK
                    ? WebChromeClient.FileChooserParams.parseResult(resultCode, data) : null);
        }
    }

    /** Hands the picked files (or none) to the page that asked. */
    public void fileChooserCallback(@Nullable Uri[] results) {
        ValueCallback<Uri[]> callback = pendingCallback;
        // The callback is cleared before it runs, so a new pick started from inside it is not
        // wiped out afterwards.
        pendingCallback = null;
        pendingIntent = null;
        if (callback != null) {
            callback.onReceiveValue(results);
        }
    }
}
