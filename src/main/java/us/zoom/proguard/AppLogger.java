/*
 * Short and long names for the same two log levels: i and info write at INFO, e and error at
 * ERROR, each with or without a Throwable. Every method passes its tag, message and arguments
 * straight to Logger2.println, and the variants without a Throwable pass null in its place.
 */
package us.zoom.proguard;

import android.util.Log;

public final class AppLogger {

    private AppLogger() {
    }

    public static void i(String tag, String msg, Object... args) {
        Logger2.println(Log.INFO, tag, null, msg, args);
    }

    public static void i(String tag, Throwable t, String msg, Object... args) {
        Logger2.println(Log.INFO, tag, t, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        Logger2.println(Log.INFO, tag, null, msg, args);
    }

    public static void info(String tag, Throwable t, String msg, Object... args) {
        Logger2.println(Log.INFO, tag, t, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        Logger2.println(Log.ERROR, tag, null, msg, args);
    }

    public static void e(String tag, Throwable t, String msg, Object... args) {
        Logger2.println(Log.ERROR, tag, t, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        Logger2.println(Log.ERROR, tag, null, msg, args);
    }

    public static void error(String tag, Throwable t, String msg, Object... args) {
        Logger2.println(Log.ERROR, tag, t, msg, args);
    }
}
