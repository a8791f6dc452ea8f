package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * Reports a tracking event (its id and a description) to the core's event tracking.
 */
public class ZmTrackingReporter {

    private ZmTrackingReporter() {
    }

    public static void report(int eventId, @Nullable String detail) {
        reportImpl(eventId, detail == null ? "" : detail);
    }

    private static native void reportImpl(int eventId, String detail);
}
