package us.zoom.proguard;

/**
 * What a Zoom Apps module is running (in the meeting: the sidecar).
 */
public interface ZappState {
}
