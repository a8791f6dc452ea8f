/*
 * Base class for one piece of thread-screen behaviour, bound to a messenger, a SessionState and a
 * ListenerRegistry. Subclasses change the state through openEditor and notify listeners with
 * dispatchAlerts. onActivate is abstract, while onResume does nothing unless overridden.
 */
package us.zoom.zmsg.view.mm.thread;

import androidx.annotation.NonNull;

import us.zoom.proguard.MessengerInstance;

public abstract class ThreadFeature {
    protected final MessengerInstance messenger;

    @NonNull
    protected final SessionState state;
    private final ListenerRegistry listeners;

    public ThreadFeature(
        @NonNull MessengerInstance messenger,
        @NonNull SessionState state,
        @NonNull ListenerRegistry listeners
    ) {
        this.messenger = messenger;
        this.state = state;
        this.listeners = listeners;
    }

    protected final void dispatchAlerts(int mask) {
        this.listeners.notifyListeners(mask);
    }

    @NonNull
    protected final SessionState.StateEditor openEditor() {
        return state.createStateEditor();
    }

    protected abstract void onActivate();

    protected void onResume() {
    }
}
