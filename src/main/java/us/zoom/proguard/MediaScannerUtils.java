/*
 * Static helpers for the app's files and folders: checking names and existence, splitting a path
 * at its last '/', finding the data, cache and temp folders, making temp files, checking free
 * space, finding a MIME type, copying a content URI into a file and asking the media scanner to
 * index a file. The helpers share no state. Most answer null or empty input with null or false
 * rather than throwing, and the ones that catch an I/O error log it through Logger2 and return
 * null or false.
 */
package us.zoom.proguard;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.StatFs;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import us.zoom.libtools.ZmBaseApplication;

/** Files and folders of the app, and the media store's view of them. */
public final class MediaScannerUtils {

    private static final String TAG = "MediaScannerUtils";

    private MediaScannerUtils() {
    }

    public static boolean isFileExist(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /** A plain file name: not empty, no folder part, not "." or "..", none of the characters file systems refuse. */
    public static boolean isValidFileName(String fileName) {
        // The trim rejects names made only of spaces; "." and ".." refer to folders, not files.
        if (fileName == null || fileName.trim().isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
            return false;
        }
        for (int i = 0; i < fileName.length(); i++) {
            char c = fileName.charAt(i);
            // Rejects control characters (below space, 0x20) and the separator, wildcard and quote
            // characters that common file systems refuse; for example "a:b.txt" fails and "a
            // b.txt" passes.
            if (c < 0x20 || "/\\:*?\"<>|".indexOf(c) >= 0) {
                return false;
            }
        }
        return true;
    }

    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        // Splits at the last '/': "/a/b.txt" gives "b.txt", "b.txt" gives itself, and "dir/" gives
        // "".
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    public static String getParentPath(String path) {
        if (path == null) {
            return null;
        }
        // For "/a/b" the parent is "/a", for "/a" it is "/" so the root is kept, and a path with
        // no '/' has parent "".
        int slash = path.lastIndexOf('/');
        if (slash < 0) {
            return "";
        }
        return slash == 0 ? "/" : path.substring(0, slash);
    }

    /**
     * The app's data folder: the private one (internal storage) when isPrivate, else the app's folder on the shared
     * storage (the private one when there is none). Made when createIfNotExist and missing.
     */
    public static String getDataPath(Context context, boolean createIfNotExist, boolean isPrivate) {
        if (context == null) {
            return null;
        }
        File dir = null;
        if (!isPrivate) {
            // getExternalFilesDir can return null when shared storage is not available, and then
            // the private folder below is used.
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Null here means only that making the folder failed; without createIfNotExist the path of
        // a missing folder is still returned.
        if (createIfNotExist && !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }

    public static String getTempPath() {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            // Without an app context, the JVM's temp folder is used instead of the cache folder.
            return System.getProperty("java.io.tmpdir");
        }
        return context.getCacheDir().getAbsolutePath();
    }

    /** Makes a new empty file named prefix...ext in dir (the temp folder when dir is empty); its path, or null. */
    public static String createTempFile(String prefix, String dir, String ext) {
        File folder = new File(StringUtil.isEmptyOrNull(dir) ? getTempPath() : dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        // A null suffix makes File.createTempFile use ".tmp"; both "png" and ".png" give ".png".
        String suffix = StringUtil.isEmptyOrNull(ext) ? null : (ext.startsWith(".") ? ext : "." + ext);
        String name = prefix == null ? "tmp" : prefix;
        // File.createTempFile throws IllegalArgumentException for a prefix under three characters,
        // so short ones are padded with '_': "ab" becomes "ab_" and "" becomes "___".
        if (name.length() < 3) {
            name = name + "___".substring(name.length());
        }
        try {
            return File.createTempFile(name, suffix, folder).getAbsolutePath();
        } catch (IOException e) {
            Logger2.error(TAG, e, "createTempFile failed, dir=%s", folder);
            return null;
        }
    }

    public static boolean hasEnoughDiskSpace(String path, long reservedSpaceMB) {
        if (StringUtil.isEmptyOrNull(path)) {
            return false;
        }
        File file = new File(path);
        // StatFs needs an existing path, so this climbs to the nearest existing ancestor; a path
        // with no existing ancestor gives false.
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        if (file == null) {
            return false;
        }
        try {
            StatFs stat = new StatFs(file.getAbsolutePath());
            // The free space must be strictly more than the reserve: with reservedSpaceMB 100 the
            // threshold is 104,857,600 bytes, and exactly that much free is not enough.
            return stat.getAvailableBytes() > reservedSpaceMB * 1024L * 1024L;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public static String getMimeType(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A content URI's type comes from its provider; other URIs, such as file or http ones, are
        // judged by the extension in their text.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && context != null) {
            return context.getContentResolver().getType(uri);
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (StringUtil.isEmptyOrNull(ext)) {
            return null;
        }
        // Lowercasing with Locale.ROOT keeps the lookup independent of the device language.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
    }

    /** The authority of the app's FileProvider. */
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    public static boolean copyUriToFile(Context context, Uri uri, String path) {
        if (context == null || uri == null || StringUtil.isEmptyOrNull(path)) {
            return false;
        }
        // Try-with-resources closes both streams on every exit, including the early return when
        // openInputStream yields null.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(path)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | SecurityException e) {
            Logger2.error(TAG, e, "copyUriToFile failed, uri=%s", uri);
            return false;
        }
    }

    /** Lets the media store know of the file (saved or changed). */
    public static void scanFile(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        // Null MIME types let the scanner infer the type from the file; no callback is passed, so
        // the end of the scan is not observed.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    public static void a(Context context, File file) {
        scanFile(context, file);
    }
}
