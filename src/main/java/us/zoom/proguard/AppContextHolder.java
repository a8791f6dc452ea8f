/*
 * Both methods return the same application context from ZmBaseApplication, so either name can be
 * used.
 */
package us.zoom.proguard;

import android.content.Context;

import us.zoom.libtools.ZmBaseApplication;

public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static Context getAppContext() {
        return ZmBaseApplication.getAppContext();
    }

    public static Context getContext() {
        return ZmBaseApplication.getAppContext();
    }
}
