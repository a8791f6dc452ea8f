/*
 * Runs tasks off the calling thread on one shared cached pool that grows and reuses threads as
 * needed; a null task is dropped.
 */
package us.zoom.proguard;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {

    private static final ExecutorService background = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ThreadUtils-bg");
        // Daemon threads do not keep the JVM alive.
        thread.setDaemon(true);
        return thread;
    });

    private ThreadUtils() {
    }

    public static void runInBackground(Runnable task) {
        if (task != null) {
            background.execute(task);
        }
    }
}
