package us.zoom.proguard;

/** The meeting-SDK sinks' log: writes a tagged debug line. */
public final class ZmLogger {

    private ZmLogger() {
    }

    public static void log(String tag, String msg) {
        Logger2.log(tag, msg);
    }
}
