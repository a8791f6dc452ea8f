package us.zoom.proguard;

/** The conference sinks' log: the app's log (Logger2) under the names they call. */
public final class ZMLog {

    private ZMLog() {
    }

    public static void info(String tag, String msg, Object... args) {
        Logger2.info(tag, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        Logger2.warn(tag, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        Logger2.error(tag, msg, args);
    }

    public static void exception(String tag, Throwable t, String msg, Object... args) {
        Logger2.error(tag, t, msg, args);
    }
}
