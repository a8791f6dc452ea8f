package us.zoom.proguard;

import android.content.Context;
import android.content.SharedPreferences;

import us.zoom.libtools.ZmBaseApplication;

/**
 * The optional features of this installation (for example "intune", the Microsoft Intune managed sign-in): a
 * feature is on when its flag is set in the feature preferences of the app.
 */
public final class FeatureFlags {

    private static final String PREF_NAME = "zm_feature_flags";

    private FeatureFlags() {
    }

    public static boolean isEnabled(String feature) {
        if (StringUtil.isEmptyOrNull(feature)) {
            return false;
        }
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return false;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(feature, false);
    }
}
