package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PTAppProtos;

/**
 * Builds the performance telemetry events the app records with ZoomPerfTelemetry.
 */
public class PerfMetricsFactory {

    private PerfMetricsFactory() {
    }

    /** The event of the platform step {@code platformEvent} (e.g. 14: a chat push arrived). */
    public static PTAppProtos.PerfMetricsEvents createPerfMetricsEvent(int platformEvent) {
        return PTAppProtos.PerfMetricsEvents.newBuilder().setPlatformEvent(platformEvent).build();
    }
}
