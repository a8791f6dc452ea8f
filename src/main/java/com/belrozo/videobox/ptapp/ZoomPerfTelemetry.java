package com.belrozo.videobox.ptapp;

/**
 * Performance telemetry of the app: the core records each event (a login step, a platform step, ...) with its
 * time. An event can be a single point, or a span opened with a start and closed with an end of the same
 * event and stack id.
 */
public class ZoomPerfTelemetry {
    private static final String TAG = "ZoomPerfTelemetry";

    private ZoomPerfTelemetry() {
    }

    /** Records {@code event} now. */
    public static void addPerfTelemetry(PTAppProtos.PerfMetricsEvents event) {
        if (event == null) {
            return;
        }
        addPerfTelemetryImpl(event.toByteArray());
    }

    /** Records that {@code event} started now. */
    public static void addPerfTelemetryStart(PTAppProtos.PerfMetricsEvents event) {
        if (event == null) {
            return;
        }
        addPerfTelemetryStartImpl(event.toByteArray());
    }

    /** Opens a span of {@code event} named by {@code stackId}. */
    public static void addPerfTelemetryStartWStack(PTAppProtos.PerfMetricsEvents event, String stackId) {
        if (event == null || stackId == null) {
            return;
        }
        addPerfTelemetryStartWStackImpl(event.toByteArray(), stackId);
    }

    /** Closes the span of {@code event} named by {@code stackId}. */
    public static void addPerfTelemetryEndWStack(PTAppProtos.PerfMetricsEvents event, String stackId) {
        if (event == null || stackId == null) {
            return;
        }
        addPerfTelemetryEndWStackImpl(event.toByteArray(), stackId);
    }

    private static native void addPerfTelemetryImpl(byte[] event);

    private static native void addPerfTelemetryStartImpl(byte[] event);

    private static native void addPerfTelemetryStartWStackImpl(byte[] event, String stackId);

    private static native void addPerfTelemetryEndWStackImpl(byte[] event, String stackId);
}
