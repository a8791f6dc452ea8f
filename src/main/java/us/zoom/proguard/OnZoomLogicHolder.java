package us.zoom.proguard;

import androidx.annotation.Nullable;

import us.zoom.zapp.onzoom.OnZoomLogic;

/**
 * The logic of the Zoom Events lobby that is open (bound to the module's lobby SDK), or null.
 */
public final class OnZoomLogicHolder {

    private OnZoomLogicHolder() {
    }

    @Nullable
    public static OnZoomLogic getCurrentLogic() {
        ZappModule module = ZappModuleManager.getZappModule();
        return module instanceof ZappModuleImpl ? ((ZappModuleImpl) module).getOnZoomApp().getLogic() : null;
    }
}
