package us.zoom.proguard;

import android.os.Build;

/**
 * Whether the device can run the virtual background (the person cut out of the camera picture in real time): it
 * takes a 64-bit CPU with at least four cores.
 */
public final class VbSupportHelper {

    private static final int MIN_CORES = 4;

    private VbSupportHelper() {
    }

    public static boolean isDeviceSupportVB() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0 && Runtime.getRuntime().availableProcessors() >= MIN_CORES;
    }
}
