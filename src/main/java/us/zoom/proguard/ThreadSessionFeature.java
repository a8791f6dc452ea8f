package us.zoom.proguard;

import androidx.annotation.NonNull;

import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.thread.ListenerRegistry;
import us.zoom.zmsg.view.mm.thread.SessionState;
import us.zoom.zmsg.view.mm.thread.ThreadFeature;

/**
 * Keeps the session's state up to date with the chat core: the session is loaded once the core holds it, and
 * pinned while a message is pinned at its top.
 */
public class ThreadSessionFeature extends ThreadFeature {

    /** The alerts of the session's state. */
    public static final int MASK_SESSION = 1;

    public ThreadSessionFeature(@NonNull MessengerInstance messenger, @NonNull SessionState state,
                                @NonNull ListenerRegistry listeners) {
        super(messenger, state, listeners);
    }

    @Override
    protected void onResume() {
        ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
        ZoomChatSession session = zoomMessenger == null ? null : zoomMessenger.findSessionById(state.getName());
        SessionState.StateEditor editor = openEditor();
        editor.setLoaded(session != null);
        editor.setPinned(session != null && session.getTopPinMessage() != null);
        dispatchAlerts(MASK_SESSION);
    }

    @Override
    protected void onActivate() {
    }
}
