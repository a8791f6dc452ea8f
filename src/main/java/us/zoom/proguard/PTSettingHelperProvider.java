package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.common.user.PTSettingHelper;

/** Gives the PT core's helper of the signed-in user's settings. */
public final class PTSettingHelperProvider {

    private PTSettingHelperProvider() {
    }

    /** The settings helper, or null if the core has none (nobody signed in). */
    @Nullable
    public static PTSettingHelper getSettingHelper() {
        long handle = getSettingHelperImpl();
        if (handle == 0) {
            return null;
        }
        return new PTSettingHelper(handle);
    }

    private static native long getSettingHelperImpl();
}
