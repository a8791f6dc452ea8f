package us.zoom.libtools;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

/**
 * The base of the app's Application: holds the one instance so that code without a Context reaches it.
 */
public class ZmBaseApplication extends Application {

    @Nullable
    private static ZmBaseApplication instance;

    @Nullable
    public static ZmBaseApplication getInstance() {
        return instance;
    }

    @Nullable
    public static Context getAppContext() {
        return instance == null ? null : instance.getApplicationContext();
    }

    @Nullable
    public static Context a() {
        return getAppContext();
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }
}
