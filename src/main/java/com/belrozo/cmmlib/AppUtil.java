package com.belrozo.cmmlib;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;

import java.io.File;
import java.io.IOException;

/**
 * Facts about the device the app runs on, and the app's temporary files.
 */
public class AppUtil {
    private static final String TAG = "AppUtil";

    private AppUtil() {
    }

    /** Whether the app runs on a tablet (a large screen or bigger) or on a TV. */
    public static boolean isTabletOrTV() {
        Context context = VideoBoxApplication.getNonNullInstance();
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true;
        }
        int screenSize = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Creates an empty temporary file named {@code prefix...}{@code .extension} in {@code directory} (the app's
     * cache directory when null); returns its path, or null if it could not be created.
     */
    @Nullable
    public static String createTempFile(String prefix, @Nullable String directory, @Nullable String extension) {
        File dir = directory == null
                ? VideoBoxApplication.getNonNullInstance().getCacheDir()
                : new File(directory);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String suffix = extension == null || extension.isEmpty() ? null
                : (extension.startsWith(".") ? extension : "." + extension);
        try {
            return File.createTempFile(prefix, suffix, dir).getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
