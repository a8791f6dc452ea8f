package us.zoom.proguard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;

import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * Opens the files of chat messages with the app that views their kind of file.
 */
public class FileNavigator {
    private static final String TAG = "FileNavigator";

    /** Opens the downloaded file of the message; false if it is not here or nothing views it. */
    public boolean openFile(@Nullable Activity activity, @NonNull MMMessageItem item) {
        return open(activity, item.localFilePath);
    }

    /** Opens the file of the message that lives in a third-party storage, once it has been downloaded. */
    public boolean openIntegrationFile(@NonNull MMMessageItem item, @Nullable Context context) {
        return open(context, item.localFilePath);
    }

    /** Opens the file at the path with the app that views its kind; false if it is not here or nothing views it. */
    public static boolean open(@Nullable Context context, @Nullable String path) {
        if (context == null || !MediaScannerUtils.isFileExist(path)) {
            return false;
        }
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, MediaScannerUtils.getFileProviderAuthority(context), new File(path));
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, e, "can't share %s", path);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, MediaScannerUtils.getMimeType(context, uri))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return ActivityLauncher.startActivity(context, intent);
    }
}
