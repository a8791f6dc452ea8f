/*
 * Builds the core's common JNI with the default locale's text direction and wraps it, with the app
 * instance, in a CommonZapp. initialize and unInitialize flip one flag under the object's lock, so
 * the JNI is started or stopped only on a change of state.
 */
package us.zoom.proguard;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Locale;

import us.zoom.zapp.common.jni.ZappCommonJni;
import us.zoom.zapp.data.ZappAppInst;
import us.zoom.zapp.jni.common.CommonZapp;

/**
 * The zApp SDK of this process (its app instance): the core's common JNI, loaded once, and the core's callbacks.
 */
public class ZappCommonModule {

    @NonNull
    private final ZappAppInst appInst;
    @NonNull
    private final ZappCommonJni commonJni;
    @NonNull
    private final CommonZapp commonZapp;
    private boolean initialized;

    public ZappCommonModule(@NonNull ZappAppInst appInst) {
        this.appInst = appInst;
        // This is read only here, at construction. A default locale written right to left, such as
        // Hebrew, gives true.
        boolean rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        commonJni = new ZappCommonJni(rtl);
        commonZapp = new CommonZapp(appInst, commonJni);
    }

    @NonNull
    public ZappAppInst getAppInst() {
        return appInst;
    }

    public synchronized void initialize() {
        if (initialized) {
            return;
        }
        // The flag is set before the calls, so a repeated initialize returns at once. After
        // unInitialize, the next call starts the JNI and the callback manager again.
        initialized = true;
        commonJni.initialize();
        ZappCallbackManager.getInstance().initialize();
    }

    public synchronized void unInitialize() {
        if (initialized) {
            initialized = false;
            commonJni.uninitialize();
        }
    }

    @NonNull
    public CommonZapp getCommonZapp() {
        return commonZapp;
    }
}
