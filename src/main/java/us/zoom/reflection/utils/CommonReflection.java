/*
 * getGUID returns a fresh random UUID string on each call. openURL logs, hands the URL with the
 * application Context to DensityUtil, and returns its boolean result.
 */
package us.zoom.reflection.utils;

import java.util.UUID;

import us.zoom.proguard.AppContextProvider;
import us.zoom.proguard.DensityUtil;
import us.zoom.proguard.Logger2;

public class CommonReflection {
    private static final String TAG = "CommonReflection";

    public static String getGUID() {
        return UUID.randomUUID().toString();
    }

    public static boolean openURL(String url) {
        Logger2.info(TAG, "[openURL] is called");
        return DensityUtil.openURL(AppContextProvider.getAppContext(), url);
    }
}
