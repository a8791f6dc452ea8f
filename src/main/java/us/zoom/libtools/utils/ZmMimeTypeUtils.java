package us.zoom.libtools.utils;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

import us.zoom.proguard.ContentFileInfo;
import us.zoom.proguard.FileUtils;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MediaScannerUtils;

/**
 * Mime types of files and content: the kind of media a mime type stands for, and whether a file or content uri is
 * a video; copying text to the clipboard; the repeat types of calendar events.
 */
public class ZmMimeTypeUtils {

    public static final int MEDIA_TYPE_UNKNOWN = 0;
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_AUDIO = 2;
    public static final int MEDIA_TYPE_TEXT = 3;
    public static final int MEDIA_TYPE_APPLICATION = 4;
    public static final int MEDIA_TYPE_VIDEO = 5;

    /** The repeat of a calendar event (as an .ics file of a meeting describes it). */
    public enum EventRepeatType {
        NONE,
        DAILY,
        WEEKLY,
        BIWEEKLY,
        MONTHLY,
        YEARLY
    }

    /** What a content uri names: its file name, the name without extension, the extension (".pdf") and size. */
    public static class FileInfo {
        @NonNull
        public final String fileName;
        @NonNull
        public final String displayName;
        /** The extension with its dot, "" when unknown. */
        @NonNull
        public final String ext;
        public final long fileSize;

        FileInfo(@NonNull String fileName, @NonNull String displayName, @NonNull String ext, long fileSize) {
            this.fileName = fileName;
            this.displayName = displayName;
            this.ext = ext;
            this.fileSize = fileSize;
        }
    }

    private ZmMimeTypeUtils() {
    }

    /** The name, extension and size of the file a content uri stands for; null if it can't be read. */
    @Nullable
    public static FileInfo getFileInfo(@Nullable Context context, @Nullable Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String name = null;
        long size = -1;
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            name = cursor.getString(0);
            size = cursor.isNull(1) ? -1 : cursor.getLong(1);
        } catch (RuntimeException e) {
            return null;
        }
        if (name == null) {
            return null;
        }
        String ext = FileUtils.getFileExtension(name);
        if (ext == null) {
            String fromMime = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            ext = fromMime == null ? null : "." + fromMime;
        }
        if (ext == null) {
            ext = "";
        }
        String displayName = !ext.isEmpty() && name.toLowerCase(Locale.ROOT).endsWith(ext)
                ? name.substring(0, name.length() - ext.length()) : name;
        return new FileInfo(name, displayName, ext, size);
    }

    /** Whether the file path or content uri is a video, by its mime type. */
    public static boolean a(@Nullable String path, @Nullable Context context) {
        return c(getMimeType(path, context)) == MEDIA_TYPE_VIDEO;
    }

    /** Lets the media store know of an image file saved on the device, so that the gallery shows it. */
    public static void a(@Nullable Context context, @Nullable java.io.File file) {
        us.zoom.proguard.MediaScannerUtils.scanFile(context, file);
    }

    /** The kind of media of the mime type: one of the MEDIA_TYPE_ values. */
    public static int c(@Nullable String mimeType) {
        if (mimeType == null || mimeType.isEmpty()) {
            return MEDIA_TYPE_UNKNOWN;
        }
        String type = mimeType.toLowerCase(Locale.ROOT);
        if (type.startsWith("image/")) {
            return MEDIA_TYPE_IMAGE;
        }
        if (type.startsWith("audio/")) {
            return MEDIA_TYPE_AUDIO;
        }
        if (type.startsWith("text/")) {
            return MEDIA_TYPE_TEXT;
        }
        if (type.startsWith("application/")) {
            return MEDIA_TYPE_APPLICATION;
        }
        if (type.startsWith("video/")) {
            return MEDIA_TYPE_VIDEO;
        }
        return MEDIA_TYPE_UNKNOWN;
    }

    /** A file's mime type and the kind of media it is (one of the MEDIA_TYPE_ values). */
    public static class MimeTypeInfo {
        public final int fileType;
        @NonNull
        public final String mimeType;

        MimeTypeInfo(int fileType, @NonNull String mimeType) {
            this.fileType = fileType;
            this.mimeType = mimeType;
        }
    }

    /** The mime type of a file by its name, null when unknown. */
    @Nullable
    public static MimeTypeInfo getMimeTypeInfo(@Nullable String fileName) {
        String mime = getMimeType(fileName, null);
        return mime == null ? null : new MimeTypeInfo(c(mime), mime);
    }

    /** The name, extension (without its dot), mime type and size of what a content uri stands for; null if unreadable. */
    @Nullable
    public static ContentFileInfo getContentFileInfo(@Nullable Context context, @Nullable Uri uri) {
        FileInfo info = getFileInfo(context, uri);
        if (info == null) {
            return null;
        }
        String ext = info.ext.startsWith(".") ? info.ext.substring(1) : info.ext;
        return new ContentFileInfo(info.fileName, ext, context.getContentResolver().getType(uri), info.fileSize);
    }

    public static boolean isGifFile(@Nullable String path, @Nullable Context context) {
        return "image/gif".equals(getMimeType(path, context));
    }

    /** The usual extension (without a dot) of files of the mime type, or null. */
    @Nullable
    public static String getExtensionFromMime(@Nullable String mimeType) {
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }

    /** Opens a content uri in the app the system picks for its type (the flag is of a kind this build has none of). */
    public static void viewContentUri(@NonNull Context context, @NonNull String uri, boolean flag) {
        Uri contentUri = Uri.parse(uri);
        view(context, contentUri, context.getContentResolver().getType(contentUri));
    }

    /** Opens a local file in the app the system picks for its type (the flag as for viewContentUri). */
    public static void viewFile(@NonNull Context context, @NonNull File file, boolean flag) {
        openFile(context, file);
    }

    /** Opens a local file, shared through the app's FileProvider, in the app the system picks for its type. */
    public static void openFile(@NonNull Context context, @NonNull File file) {
        Uri uri = FileProvider.getUriForFile(context, MediaScannerUtils.getFileProviderAuthority(context), file);
        view(context, uri, getMimeType(file.getPath(), context));
    }

    private static void view(@NonNull Context context, @NonNull Uri uri, @Nullable String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger2.error("ZmMimeTypeUtils", e, "no app opens %s", mimeType);
        }
    }

    /** Copies the text to the clipboard as plain text. */
    public static void copyText(@Nullable Context context, @Nullable CharSequence text) {
        if (context == null || text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    @Nullable
    private static String getMimeType(@Nullable String path, @Nullable Context context) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        if (path.startsWith(ContentResolver.SCHEME_CONTENT + ":")) {
            return context == null ? null : context.getContentResolver().getType(Uri.parse(path));
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(path, "/"));
        if (extension == null || extension.isEmpty()) {
            int dot = path.lastIndexOf('.');
            extension = dot >= 0 ? path.substring(dot + 1) : null;
        }
        return extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
    }
}
