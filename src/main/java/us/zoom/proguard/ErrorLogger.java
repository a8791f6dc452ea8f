/*
 * Writes an error to the log together with a new exception, so the log also holds the caller's
 * stack.
 */
package us.zoom.proguard;

import android.util.Log;

public final class ErrorLogger {

    private static final String TAG = "ErrorLogger";
    private static final ErrorLogger instance = new ErrorLogger();

    private ErrorLogger() {
    }

    public static ErrorLogger getInstance() {
        return instance;
    }

    public static void logError(String message) {
        Log.e(TAG, message, new Exception(message));
    }
}
