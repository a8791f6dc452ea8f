package us.zoom.proguard;

/**
 * Logs an exception with a message (see {@link Logger2}).
 */
public class LogHelper {

    public static void error(String tag, Throwable t, String msg, Object... args) {
        Logger2.error(tag, t, msg, args);
    }
}
