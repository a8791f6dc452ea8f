package us.zoom.proguard;

import android.os.Bundle;

import androidx.annotation.NonNull;

/** Makes argument bundles. */
public final class BundleUtils {

    private BundleUtils() {
    }

    /** A bundle holding the one string. */
    @NonNull
    public static Bundle create(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
