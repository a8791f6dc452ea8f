/*
 * Shows toasts from any thread. Every overload ends in one of two text methods. Both drop a null
 * context or null or empty text, and both turn any duration other than Toast.LENGTH_LONG into
 * LENGTH_SHORT. Each then shows the toast directly on the main thread, or posts it to the main
 * looper from any other thread. The resource-id and alias overloads only forward to these.
 */
package us.zoom.proguard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import us.zoom.libtools.ZmBaseApplication;

public final class ToastUtils {

    /**
     * Bound to the main looper, so a toast asked for from a worker thread is still made and shown
     * on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void show(CharSequence msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void show(CharSequence msg, int duration) {
        final Context context = ZmBaseApplication.getAppContext();
        // With no app context or no text to show, the method returns quietly, so no empty toast is
        // ever shown.
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        // Example: a duration of 5000 or of Toast.LENGTH_SHORT both give LENGTH_SHORT; only
        // LENGTH_LONG stays long.
        final int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, length).show();
        } else {
            final CharSequence text = msg;
            mainHandler.post(() -> Toast.makeText(context, text, length).show());
        }
    }

    /** Shows {@code msg} at {@code gravity} (for example Gravity.CENTER); {@code showMillis} is only a wish. */
    public static void show(CharSequence msg, int duration, int gravity, long showMillis) {
        final Context context = ZmBaseApplication.getAppContext();
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        final CharSequence text = msg;
        final int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // The steps are built as one Runnable, so the same code runs inline on the main thread or
        // is posted from another thread.
        Runnable toast = () -> {
            Toast t = Toast.makeText(context, text, length);
            t.setGravity(gravity, 0, 0);
            t.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            mainHandler.post(toast);
        }
    }

    public static void show(int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    /**
     * The string is resolved here on the calling thread, then the text path takes over; a null
     * context returns before getString is reached.
     */
    public static void show(int resId, int duration) {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return;
        }
        show(context.getString(resId), duration);
    }

    /**
     * Same as show(msg); the methods below it also differ from show only in name.
     */
    public static void showToast(CharSequence msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence msg, int duration) {
        show(msg, duration);
    }

    public static void showToast(int resId, int duration) {
        show(resId, duration);
    }

    public static void showToastRes(int resId, int duration) {
        show(resId, duration);
    }

    public static void showRes(int resId, int duration) {
        show(resId, duration);
    }

    public static void showToastMessage(CharSequence msg, int duration) {
        show(msg, duration);
    }

    public static void a(CharSequence msg) {
        show(msg, Toast.LENGTH_SHORT);
    }
}
