package us.zoom.proguard;

import android.os.Build;

/**
 * Whether the app routes the meeting's audio itself (the system's communication device, Android 12 and later).
 */
public class AudioRouteFeature {
    private static final AudioRouteFeature instance = new AudioRouteFeature();

    public static AudioRouteFeature getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
