package us.zoom.proguard;

/** Reports a state that should not happen (for example a module created twice); it goes to the error reports. */
public final class DebugReporter {

    private DebugReporter() {
    }

    public static void report(String message) {
        ErrorReporter.report(message);
    }
}
