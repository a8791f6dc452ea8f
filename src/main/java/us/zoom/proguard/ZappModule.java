package us.zoom.proguard;

/**
 * The zApp SDK features of a Zoom Apps module (the chat apps, the phone apps, the Zoom Events lobby, the meeting's
 * sidecar), each turned on or off by its feature flag.
 */
public interface ZappModule {

    void toggleFeature(int feature, boolean enable);
}
