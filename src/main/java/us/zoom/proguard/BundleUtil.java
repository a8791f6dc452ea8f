package us.zoom.proguard;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Makes bundles (the Zoom Apps service's name for BundleUtils).
 */
public final class BundleUtil {

    private BundleUtil() {
    }

    /** A bundle holding the one string. */
    @NonNull
    public static Bundle of(@NonNull String key, @Nullable String value) {
        return BundleUtils.createWithString(key, value);
    }
}
