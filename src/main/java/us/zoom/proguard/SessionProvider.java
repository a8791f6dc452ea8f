package us.zoom.proguard;

import androidx.annotation.Nullable;

import us.zoom.zapp.internal.jni.ZmOnZoomApp;

/**
 * The session the Zoom Events pages run in: the lobby's while a lobby is open, else none.
 */
public final class SessionProvider {

    private SessionProvider() {
    }

    @Nullable
    public static Session getSession() {
        ZappModule module = ZappModuleManager.getZappModule();
        if (!(module instanceof ZappModuleImpl)) {
            return null;
        }
        ZmOnZoomApp onZoomApp = ((ZappModuleImpl) module).getOnZoomApp();
        return onZoomApp.getLogic() != null ? new HybridSession(onZoomApp) : null;
    }
}
