package us.zoom.proguard;

import kotlin.Pair;

/**
 * The share unit that a remote control panel drives: it knows the share source being controlled and maps
 * positions on the local view to positions on the remote screen.
 */
public interface RemoteControlHost {
    /** The id of the share source under remote control, 0 if none. */
    long a();

    /**
     * Converts a position on the local share view to the remote screen.
     *
     * @return the remote position, or null if the position lies outside the shared content
     */
    Pair<Float, Float> a(float x, float y);

    /** Whether the local position lies in the area of the share unit. */
    boolean b(float x, float y);
}
