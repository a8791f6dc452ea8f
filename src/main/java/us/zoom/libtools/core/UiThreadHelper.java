package us.zoom.libtools.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Runs work on the UI (main) thread.
 */
public final class UiThreadHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UiThreadHelper() {
    }

    /** Runs the task on the UI thread after what is queued there. */
    public static void post(@NonNull Runnable task) {
        MAIN.post(task);
    }
}
