package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zapp.data.ZappAppInst;
import us.zoom.zapp.jni.common.CommonZapp;

/**
 * The zApp core of an app instance: its common zApp, when this process's SDK runs that instance.
 */
public final class ZappNativeHelper {

    @NonNull
    private final ZappAppInst appInst;

    private ZappNativeHelper(@NonNull ZappAppInst appInst) {
        this.appInst = appInst;
    }

    @NonNull
    public static ZappNativeHelper get(@NonNull ZappAppInst appInst) {
        return new ZappNativeHelper(appInst);
    }

    @Nullable
    public CommonZapp getCommonZapp() {
        ZappCommonModule module = ZappCommonManager.getInstance().getCommonModule();
        return module != null && module.getAppInst() == appInst ? module.getCommonZapp() : null;
    }
}
