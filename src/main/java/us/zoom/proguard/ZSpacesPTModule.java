package us.zoom.proguard;

import androidx.annotation.NonNull;

import us.zoom.zspaces.jni.ZSpacesApp;

/** The workspaces (zSpaces) module of the main process: it starts the zSpaces core and passes on option changes. */
public class ZSpacesPTModule extends DocsModule {

    @NonNull
    private final ZSpacesApp app = new ZSpacesApp();

    /** Loads the zSpaces core (its client and UI libraries). */
    public void initialize() {
        app.initialize();
    }

    public void onOptionsChanged() {
        app.onOptionsChanged();
    }

    @NonNull
    public ZSpacesApp getApp() {
        return app;
    }
}
