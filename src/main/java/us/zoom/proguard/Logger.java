/*
 * Forwards each call to Logger2.println with the priority that its method picks, so its lines go
 * to Logcat and, once a native logger is attached, to that logger too. Each level has several
 * names that take the same arguments. Each name has a form with an explicit Throwable and one
 * without; the form without passes null, and println then takes a Throwable placed last in the
 * arguments as the exception.
 */
package us.zoom.proguard;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    /**
     * d, debug and log all write at DEBUG and differ only in name.
     */
    public static void d(String tag, String msg, Object... args) {
        Logger2.println(Log.DEBUG, tag, null, msg, args);
    }

    /**
     * The stack trace of the explicit Throwable is appended below the formatted message.
     */
    public static void d(String tag, Throwable t, String msg, Object... args) {
        Logger2.println(Log.DEBUG, tag, t, msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        Logger2.println(Log.DEBUG, tag, null, msg, args);
    }

    public static void debug(String tag, Throwable t, String msg, Object... args) {
        Logger2.println(Log.DEBUG, tag, t, msg, args);
    }

    public static void log(String tag, String msg, Object... args) {
        Logger2.println(Log.DEBUG, tag, null, msg, args);
    }

    public static void log(String tag, Throwable t, String msg, Object... args) {
        Logger2.println(Log.DEBUG, tag, t, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        Logger2.println(Log.INFO, tag, null, msg, args);
    }

    public static void e(String tag, Throwable t, String msg, Object... args) {
        Logger2.println(Log.INFO, tag, t, msg, args);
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

    /**
     * w and warn both write at WARN.
     */
    public static void w(String tag, String msg, Object... args) {
        Logger2.println(Log.WARN, tag, null, msg, args);
    }

    public static void w(String tag, Throwable t, String msg, Object... args) {
        Logger2.println(Log.WARN, tag, t, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        Logger2.println(Log.WARN, tag, null, msg, args);
    }

    public static void warn(String tag, Throwable t, String msg, Object... args) {
        Logger2.println(Log.WARN, tag, t, msg, args);
    }

    /**
     * b and error both write at ERROR, so b(TAG, "load %s failed", name) gives the same line as
     * error(TAG, "load %s failed", name).
     */
    public static void b(String tag, String msg, Object... args) {
        Logger2.println(Log.ERROR, tag, null, msg, args);
    }

    public static void b(String tag, Throwable t, String msg, Object... args) {
        Logger2.println(Log.ERROR, tag, t, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        Logger2.println(Log.ERROR, tag, null, msg, args);
    }

    public static void error(String tag, Throwable t, String msg, Object... args) {
        Logger2.println(Log.ERROR, tag, t, msg, args);
    }
}
