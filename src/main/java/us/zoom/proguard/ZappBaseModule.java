package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.core.model.ZmMainboardType;

/**
 * The Zoom Apps module of a process's mainboard: its zApp SDKs (the default ones on from the start), its state, and
 * the module the other parts of the app find (ZappModuleManager).
 */
public abstract class ZappBaseModule extends BaseModule {

    private final ZappModuleImpl module = new ZappModuleImpl();

    protected ZappBaseModule(@NonNull String name, @NonNull ZmMainboardType mainboardType, int... defaultFeatures) {
        super(name, mainboardType);
        ZappModuleManager.setZappModule(module);
        for (int feature : defaultFeatures) {
            module.toggleFeature(feature, true);
        }
    }

    @NonNull
    public ZappModule getModule() {
        return module;
    }

    public void toggleFeature(int feature, boolean enable) {
        module.toggleFeature(feature, enable);
    }

    /** In the meeting's process the module runs the sidecar; elsewhere nothing of its own. */
    @Nullable
    public ZappState getState() {
        return ModuleManager.getInstance().isConfProcess() ? new SideCarState(module.getSideCarApp()) : null;
    }
}
