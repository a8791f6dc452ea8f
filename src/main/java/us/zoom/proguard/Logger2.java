/*
 * Formats a log message and writes it to Logcat and, once a native logger is attached, to that
 * logger as well. Every public logging method, whatever its name, calls println with a fixed
 * priority. println picks the exception, formats the text with formatMessage, and writes the same
 * text to both places. attach may run at any time from any thread; lines written before it reach
 * only Logcat.
 */
package us.zoom.proguard;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

public final class Logger2 {

    private Logger2() {
    }

    /**
     * Formats with String.format under Locale.US so that numbers look the same on every device.
     * Without arguments the message is returned untouched, so a literal % needs no escaping then.
     */
    static String formatMessage(String msg, Object... args) {
        if (msg == null) {
            msg = "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(Locale.US, msg, args);
        } catch (IllegalFormatException e) {
            StringBuilder sb = new StringBuilder(msg);
            for (Object arg : args) {
                sb.append(", ").append(arg);
            }
            return sb.toString();
        }
    }

    /** The native logger of the process, once attached (in a business line's own process): it keeps each line. */
    private static volatile com.belrozo.cmmlib.Logger attachedLogger;

    /**
     * Later calls replace the logger; passing null stops the native copy.
     */
    public static void attach(com.belrozo.cmmlib.Logger logger) {
        attachedLogger = logger;
    }

    static void println(int priority, String tag, Throwable t, String msg, Object... args) {
        // A null tag is logged as "Logger2".
        if (tag == null) {
            tag = "Logger2";
        }
        // With no explicit exception, a Throwable passed as the last argument is used as one, yet
        // it also stays in the arguments: ("load %s failed", e) gives "load <e> failed" followed
        // by e's stack trace.
        if (t == null && args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            t = (Throwable) args[args.length - 1];
        }
        String text = formatMessage(msg, args);
        if (t != null) {
            text = text + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tag, text);
        // The logger is read once into a local so that an attach on another thread between the
        // check and the call can't make it null.
        com.belrozo.cmmlib.Logger logger = attachedLogger;
        if (logger != null) {
            logger.log(priority, tag, text);
        }
    }

    /**
     * v and verbose write at VERBOSE; the forms that take a Throwable pass it straight to println.
     */
    public static void v(String tag, String msg, Object... args) {
        println(Log.VERBOSE, tag, null, msg, args);
    }

    public static void v(String tag, Throwable t, String msg, Object... args) {
        println(Log.VERBOSE, tag, t, msg, args);
    }

    public static void verbose(String tag, String msg, Object... args) {
        println(Log.VERBOSE, tag, null, msg, args);
    }

    public static void verbose(String tag, Throwable t, String msg, Object... args) {
        println(Log.VERBOSE, tag, t, msg, args);
    }

    /**
     * a, d, debug, debugFormat, logd and log all write at DEBUG with the same arguments; the
     * Format names add no formatting of their own.
     */
    public static void a(String tag, String msg, Object... args) {
        println(Log.DEBUG, tag, null, msg, args);
    }

    public static void a(String tag, Throwable t, String msg, Object... args) {
        println(Log.DEBUG, tag, t, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        println(Log.DEBUG, tag, null, msg, args);
    }

    public static void d(String tag, Throwable t, String msg, Object... args) {
        println(Log.DEBUG, tag, t, msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        println(Log.DEBUG, tag, null, msg, args);
    }

    public static void debug(String tag, Throwable t, String msg, Object... args) {
        println(Log.DEBUG, tag, t, msg, args);
    }

    public static void debugFormat(String tag, String format, Object... args) {
        println(Log.DEBUG, tag, null, format, args);
    }

    public static void logd(String tag, String msg, Object... args) {
        println(Log.DEBUG, tag, null, msg, args);
    }

    public static void log(String tag, String msg, Object... args) {
        println(Log.DEBUG, tag, null, msg, args);
    }

    public static void log(String tag, Throwable t, String msg, Object... args) {
        println(Log.DEBUG, tag, t, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        println(Log.INFO, tag, null, msg, args);
    }

    public static void e(String tag, Throwable t, String msg, Object... args) {
        println(Log.INFO, tag, t, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        println(Log.INFO, tag, null, msg, args);
    }

    public static void i(String tag, Throwable t, String msg, Object... args) {
        println(Log.INFO, tag, t, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        println(Log.INFO, tag, null, msg, args);
    }

    public static void info(String tag, Throwable t, String msg, Object... args) {
        println(Log.INFO, tag, t, msg, args);
    }

    public static void infoFormat(String tag, String format, Object... args) {
        println(Log.INFO, tag, null, format, args);
    }

    /**
     * f, w and warn all write at WARN.
     */
    public static void f(String tag, String msg, Object... args) {
        println(Log.WARN, tag, null, msg, args);
    }

    public static void f(String tag, Throwable t, String msg, Object... args) {
        println(Log.WARN, tag, t, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        println(Log.WARN, tag, null, msg, args);
    }

    public static void w(String tag, Throwable t, String msg, Object... args) {
        println(Log.WARN, tag, t, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        println(Log.WARN, tag, null, msg, args);
    }

    public static void warn(String tag, Throwable t, String msg, Object... args) {
        println(Log.WARN, tag, t, msg, args);
    }

    /**
     * b, error and logException all write at ERROR.
     */
    public static void b(String tag, String msg, Object... args) {
        println(Log.ERROR, tag, null, msg, args);
    }

    public static void b(String tag, Throwable t, String msg, Object... args) {
        println(Log.ERROR, tag, t, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        println(Log.ERROR, tag, null, msg, args);
    }

    public static void error(String tag, Throwable t, String msg, Object... args) {
        println(Log.ERROR, tag, t, msg, args);
    }

    public static void logException(String tag, Throwable t, String msg, Object... args) {
        println(Log.ERROR, tag, t, msg, args);
    }
}
