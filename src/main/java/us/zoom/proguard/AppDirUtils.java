package us.zoom.proguard;

import android.content.Context;

import us.zoom.libtools.ZmBaseApplication;

/** The folder that the app's saved files go under in the shared storage: the app's name. */
public final class AppDirUtils {

    private AppDirUtils() {
    }

    public static String getDirName() {
        Context context = ZmBaseApplication.getAppContext();
        return context == null ? "" : context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
