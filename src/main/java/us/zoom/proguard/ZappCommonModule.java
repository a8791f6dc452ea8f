package us.zoom.proguard;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
    @Nullable
    private ZappCommonJni commonJni;
    @Nullable
    private CommonZapp commonZapp;

    public ZappCommonModule(@NonNull ZappAppInst appInst) {
        this.appInst = appInst;
    }

    @NonNull
    public ZappAppInst getAppInst() {
        return appInst;
    }

    public synchronized void initialize() {
        if (commonJni != null) {
            return;
        }
        boolean rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        commonJni = new ZappCommonJni(rtl);
        commonJni.initialize();
        commonZapp = new CommonZapp(appInst, commonJni);
        ZappCallbackManager.getInstance().initialize();
    }

    public synchronized void unInitialize() {
        if (commonJni != null) {
            commonJni.uninitialize();
            commonJni = null;
            commonZapp = null;
        }
    }

    @Nullable
    public synchronized CommonZapp getCommonZapp() {
        return commonZapp;
    }
}
