package us.zoom.proguard;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public final class FileUtils {

    private FileUtils() {
    }

    /** The extension with its dot, in lower case (".pdf"), or null when the name has none. */
    public static String getFileExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1 || fileName.indexOf('/', dot) >= 0) {
            return null;
        }
        return fileName.substring(dot).toLowerCase(Locale.ROOT);
    }

    /**
     * The path of a file that does not exist yet in dir (the app's cache folder when dir is null), named after
     * displayName with the extension ext (".pdf"): "name.pdf", else "name(1).pdf", "name(2).pdf", ...
     */
    public static String generateNonexistentFile(Context context, String dir, String displayName, String ext) {
        File folder = dir != null ? new File(dir) : context.getCacheDir();
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String extension = ext == null ? "" : ext;
        if (!extension.isEmpty() && !extension.startsWith(".")) {
            extension = "." + extension;
        }
        String base = displayName == null || displayName.isEmpty() ? "file" : displayName;
        if (!extension.isEmpty() && base.toLowerCase(Locale.ROOT).endsWith(extension.toLowerCase(Locale.ROOT))) {
            base = base.substring(0, base.length() - extension.length());
        }
        base = base.replace('/', '_');
        File file = new File(folder, base + extension);
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, base + "(" + i + ")" + extension);
        }
        return file.getAbsolutePath();
    }
}
