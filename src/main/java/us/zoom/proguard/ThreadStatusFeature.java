package us.zoom.proguard;

import androidx.annotation.NonNull;

import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.thread.ListenerRegistry;
import us.zoom.zmsg.view.mm.thread.SessionState;
import us.zoom.zmsg.view.mm.thread.ThreadFeature;

/**
 * Tells the session's listeners, each time the session comes back on screen, whether the chat is connected (its
 * connect alert).
 */
public class ThreadStatusFeature extends ThreadFeature {

    /** The alerts of the connection to the chat server. */
    public static final int MASK_CONNECTION = 2;

    private boolean connected = true;

    public ThreadStatusFeature(@NonNull MessengerInstance messenger, @NonNull SessionState state,
                               @NonNull ListenerRegistry listeners) {
        super(messenger, state, listeners);
    }

    /** The chat was connected when last checked. */
    public boolean isConnected() {
        return connected;
    }

    @Override
    protected void onResume() {
        ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
        connected = zoomMessenger != null && zoomMessenger.isConnectionGood();
        dispatchAlerts(MASK_CONNECTION);
    }

    @Override
    protected void onActivate() {
    }
}
