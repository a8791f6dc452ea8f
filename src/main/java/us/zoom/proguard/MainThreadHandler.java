package us.zoom.proguard;

import android.os.Handler;
import android.os.Looper;

/** The handler of the main thread, for work that must run there. */
public final class MainThreadHandler {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadHandler() {
    }

    public static Handler getHandler() {
        return handler;
    }
}
