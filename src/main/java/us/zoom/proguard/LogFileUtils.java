package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's log files: the core and the app write them into the folder {@link #getLogFolder}; to send them they are
 * packed into one zip file in the cache folder.
 */
public final class LogFileUtils {

    private static final String TAG = "LogFileUtils";
    private static final String LOG_FOLDER = "logs";
    private static final String LOG_ZIP = "videobox_logs.zip";

    @Nullable
    private static volatile String logFilePath;

    private LogFileUtils() {
    }

    @NonNull
    public static File getLogFolder(@NonNull Context context) {
        return new File(context.getFilesDir(), LOG_FOLDER);
    }

    /** Packs the log files into the zip file; with no log file there is none to send. */
    public static void prepareLogFile(@NonNull Context context) {
        logFilePath = null;
        File[] logs = getLogFolder(context).listFiles(File::isFile);
        if (logs == null || logs.length == 0) {
            return;
        }
        Arrays.sort(logs);
        File zip = new File(context.getCacheDir(), LOG_ZIP);
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File log : logs) {
                out.putNextEntry(new ZipEntry(log.getName()));
                try (InputStream in = new FileInputStream(log)) {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            Logger2.error(TAG, e, "prepareLogFile failed");
            return;
        }
        logFilePath = zip.getAbsolutePath();
    }

    /** The zip file that prepareLogFile made, null if there was nothing to send. */
    @Nullable
    public static String getLogFilePath() {
        return logFilePath;
    }
}
