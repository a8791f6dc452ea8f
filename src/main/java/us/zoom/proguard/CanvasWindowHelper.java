package us.zoom.proguard;

import android.app.Activity;
import android.view.WindowManager;

import androidx.annotation.Nullable;

/** Keeps the screen on while a whiteboard canvas is loaded in the activity, until the canvas goes. */
public final class CanvasWindowHelper {

    private CanvasWindowHelper() {
    }

    public static void onCanvasLoaded(@Nullable Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void onCanvasDestroyed(@Nullable Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
