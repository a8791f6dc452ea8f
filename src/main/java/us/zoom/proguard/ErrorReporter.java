package us.zoom.proguard;

import android.util.Log;

/** Reports errors that are not fatal: each goes to the log as an error, with the stack where it was reported. */
public final class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(Throwable error) {
        if (error == null) {
            return;
        }
        Log.e(TAG, "non-fatal error: " + error, error);
    }

    public static void report(String message) {
        Log.e(TAG, "non-fatal error: " + message, new Exception(message));
    }

    public static void reportMessage(String message) {
        report(message);
    }

    public static void reportError(String message) {
        report(message);
    }

    public static void reportTaggedError(String tag, String message) {
        report("[" + tag + "] " + message);
    }
}
