package us.zoom.proguard;

import androidx.annotation.NonNull;

import us.zoom.zapp.internal.jni.ZmOnZoomApp;

/**
 * The session of an open Zoom Events lobby (a hybrid event): its lobby's SDK handles the lobby's events.
 */
public class HybridSession implements Session {

    @NonNull
    private final ZmOnZoomApp lobbyHandler;

    public HybridSession(@NonNull ZmOnZoomApp lobbyHandler) {
        this.lobbyHandler = lobbyHandler;
    }

    @NonNull
    public ZmOnZoomApp getLobbyHandler() {
        return lobbyHandler;
    }
}
