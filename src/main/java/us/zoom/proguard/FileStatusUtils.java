package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * The state of a downloaded file.
 */
public final class FileStatusUtils {

    private FileStatusUtils() {
    }

    /** Whether the file is there and can be read. */
    public static boolean checkFileStatus(@NonNull String filePath) {
        File file = new File(filePath);
        return file.isFile() && file.canRead();
    }
}
