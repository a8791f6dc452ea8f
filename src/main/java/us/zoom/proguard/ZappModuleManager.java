package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * The Zoom Apps module of this process, for the parts of the app that use its SDKs (the phone app's holder).
 */
public final class ZappModuleManager {

    @Nullable
    private static ZappModule zappModule;

    private ZappModuleManager() {
    }

    static synchronized void setZappModule(@Nullable ZappModule module) {
        zappModule = module;
    }

    @Nullable
    public static synchronized ZappModule getZappModule() {
        return zappModule;
    }

    /** The holder of the phone app's module, null before the module is created. */
    @Nullable
    public static ZappPhoneHolder getPhoneHolder() {
        ZappModule module = getZappModule();
        return module == null ? null : new ZappPhoneHolder(module);
    }
}
