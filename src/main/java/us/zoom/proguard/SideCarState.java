package us.zoom.proguard;

import androidx.annotation.NonNull;

import us.zoom.zapp.internal.jni.ZmSideCarApp;

/**
 * The meeting's module runs the sidecar: its SDK.
 */
public class SideCarState implements ZappState {

    @NonNull
    private final ZmSideCarApp app;

    public SideCarState(@NonNull ZmSideCarApp app) {
        this.app = app;
    }

    @NonNull
    public ZmSideCarApp getApp() {
        return app;
    }
}
