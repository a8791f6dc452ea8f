package us.zoom.proguard;

import android.os.Build;

import java.util.Locale;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Zebra Technologies devices (rugged handhelds with a push-to-talk key). */
    public static boolean isZebraDevice() {
        return contains(Build.MANUFACTURER, "zebra") || contains(Build.BRAND, "zebra");
    }

    /** Google's own devices (Pixel). */
    public static boolean isGoogleDevice() {
        return "google".equalsIgnoreCase(Build.MANUFACTURER) || "google".equalsIgnoreCase(Build.BRAND);
    }

    private static boolean contains(String value, String part) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(part);
    }
}
