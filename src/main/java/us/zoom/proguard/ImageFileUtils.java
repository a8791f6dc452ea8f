package us.zoom.proguard;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import java.io.File;

import us.zoom.libtools.ZmBaseApplication;

/** The mime type of an image file, and where a photo taken with the camera is put. */
public final class ImageFileUtils {
    private ImageFileUtils() {
    }

    /** The mime type of the file by its extension, or null. */
    @Nullable
    public static String getMimeType(@Nullable String path) {
        String ext = path == null ? null : FileUtils.getFileExtension(path);
        return ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1));
    }

    /** A new file path in the app's pictures folder for a photo to be taken. */
    public static String createCameraImagePath() {
        Context context = ZmBaseApplication.getAppContext();
        File dir = context == null ? null : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        return new File(dir == null ? MediaScannerUtils.getTempPath() : dir.getAbsolutePath(), name).getAbsolutePath();
    }

    /** A new entry of the media store's images for a photo to be taken (Android 10 and later), or null. */
    @Nullable
    public static Uri createCameraImageUri() {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
