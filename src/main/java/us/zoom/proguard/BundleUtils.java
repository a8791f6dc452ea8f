package us.zoom.proguard;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Makes the argument bundles of the screens. */
public final class BundleUtils {

    private BundleUtils() {
    }

    /** A bundle holding the one string. */
    @NonNull
    public static Bundle createWithString(@NonNull String key, @Nullable String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    @NonNull
    public static Bundle create(String key, String value) {
        return createWithString(key, value);
    }
}
