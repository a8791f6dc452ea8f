/*
 * Supplies a connectivity service object and proxy settings for a URI, both built from the
 * application Context that AppContextProvider returns.
 */
package us.zoom.reflection.utils;

import android.content.Context;

import us.zoom.proguard.AppContextProvider;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.NetworkUtil;

public class NetworkReflection {
    private static final String TAG = "NetworkReflection";

    /**
     * Returns null when no application Context exists. Otherwise it returns the system service
     * registered under the name connectivity, typed as Object so the caller must cast it.
     */
    private static Object getConnectivityManager() {
        Logger2.info(TAG, "[getConnectivityManager] is called");
        Context context = AppContextProvider.getAppContext();
        return context == null ? null : context.getSystemService("connectivity");
    }

    public static String getProxyConfigsStringForUri(String uri) {
        Logger2.info(TAG, "[getProxyConfigsStringForUri] is called, uri=%s", uri);
        return NetworkUtil.getProxyConfigsStringForUri(AppContextProvider.getAppContext(), uri);
    }
}
