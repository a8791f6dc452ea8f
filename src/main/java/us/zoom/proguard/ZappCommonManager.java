package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.core.model.ZmMainboardType;
import us.zoom.zapp.data.ZappAppInst;

/**
 * Starts this process's zApp SDK (its common module) when the Zoom Apps module is created on the process's
 * mainboard: the meeting's process runs the meeting's app instance, the others the main one.
 */
public final class ZappCommonManager {

    private static final ZappCommonManager INSTANCE = new ZappCommonManager();

    @Nullable
    private ZappCommonModule commonModule;

    private ZappCommonManager() {
    }

    @NonNull
    public static ZappCommonManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(@NonNull ZmMainboardType mainboardType) {
        if (commonModule == null) {
            commonModule = new ZappCommonModule(
                    ModuleManager.getInstance().isConfProcess() ? ZappAppInst.CONF_INST : ZappAppInst.PT_INST);
            commonModule.initialize();
        }
    }

    public void createModule(@NonNull ZmMainboardType mainboardType) {
        initialize(mainboardType);
    }

    @Nullable
    public synchronized ZappCommonModule getCommonModule() {
        return commonModule;
    }
}
