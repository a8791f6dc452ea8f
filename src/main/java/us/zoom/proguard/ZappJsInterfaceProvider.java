package us.zoom.proguard;

import androidx.annotation.NonNull;

import us.zoom.zapp.data.ZappAppInst;

/**
 * The script object of an app page of this process's app instance.
 */
public final class ZappJsInterfaceProvider {

    private ZappJsInterfaceProvider() {
    }

    @NonNull
    public static ZappJsInterface create() {
        ZappCommonModule module = ZappCommonManager.getInstance().getCommonModule();
        return new ZappJsInterface(module != null ? module.getAppInst() : ZappAppInst.PT_INST);
    }
}
