/*
 * Tracks the current session's state, a listener registry and the ThreadFeatureGroup built over
 * them, and gives the UI read-only access to the state. updateSession does nothing if the session
 * id is unchanged. Otherwise it swaps in a new SessionState, moves the listeners into a fresh
 * registry, calls onActivate on the previous group and builds a new group over the new state and
 * registry. After observe attaches it to a Lifecycle, ON_RESUME is forwarded to the current
 * group's onResume and ON_DESTROY to its onActivate.
 */
package us.zoom.zmsg.view.mm.thread;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import us.zoom.proguard.MessengerInstance;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;

public class SessionModel {
    /**
     * Starts with an empty name and enabled set to true. As a result, a first updateSession with
     * an empty id returns early and creates no feature group.
     */
    @NonNull
    private SessionState state = new SessionState("", true);

    @NonNull
    private ListenerRegistry listeners = new ListenerRegistry();

    /**
     * Stays null until updateSession sees a new id. The observer and updateSession both check for
     * null, so events before that do nothing.
     */
    @Nullable
    private ThreadFeatureGroup featureGroup;

    /**
     * Reads featureGroup when each event arrives, so it always targets the group that
     * updateSession built most recently.
     */
    private final LifecycleEventObserver lifecycleObserver = (owner, event) -> {
        if (event == Lifecycle.Event.ON_RESUME) {
            if (this.featureGroup != null) {
                this.featureGroup.onResume();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY){
            if (this.featureGroup != null) {
                this.featureGroup.onActivate();
            }
        }
    };

    public void removeListener(ListenerRegistry.Listener listener) {
        listeners.removeListener(listener);
    }

    public String getName() {
        return state.getName();
    }

    /**
     * Returns null when no BuddyStatus has been set. The boolean getters below likewise report
     * false when the status is missing.
     */
    public ZmBuddyMetaInfo getBuddyMetaInfo() {
        return state.getStatus() != null ?
            state.getStatus().getMetaInfo() : null;
    }

    public boolean isPinned() {
        return state.isPinned();
    }

    public boolean isLoaded() {
        return state.isLoaded();
    }

    public boolean isEnabled() {
        return state.isEnabled();
    }

    public boolean isAvailable() {
        return state.getStatus() != null && state.getStatus().isAvailable();
    }

    public boolean isExternal() {
        return state.getStatus() != null && state.getStatus().isExternal();
    }

    public boolean isGuest() {
        return state.getStatus() != null && state.getStatus().isGuest();
    }

    public void updateSession(
        MessengerInstance messenger,
        String sessionId,
        boolean isSessionEnabled) {
        // If the id matches the current name, the state, listeners and feature group are all kept
        // as they are.
        if (TextUtils.equals(sessionId, state.getName())) {
            return;
        }
        // The state is replaced rather than edited. The old group keeps its own SessionState
        // object, and from this point the model reads only the new one.
        state = new SessionState(sessionId, isSessionEnabled);

        // move the listeners to a fresh registry and release the previous feature group
        ListenerRegistry oldListeners = listeners;
        listeners = oldListeners.copy();
        // The copy must be made before the clear, or the new registry would start empty. After the
        // clear, alerts dispatched by the old group's features reach no listener.
        oldListeners.clear();

        ThreadFeatureGroup localFeature = featureGroup;
        if (localFeature != null) {
            // The old group gets onActivate before the new group exists, and the new group is
            // built over the new state and registry.
            localFeature.onActivate();
        }
        featureGroup = new ThreadFeatureGroup(
            messenger,
            state,
            listeners);
    }

    @NonNull
    public SessionState getState() {
        return state;
    }

    public void observe(@NonNull Lifecycle lifecycle) {
        lifecycle.addObserver(lifecycleObserver);
    }

    public SessionState.BuddyStatus getStatus() {
        return state.getStatus();
    }

    /**
     * Registers on the current registry. updateSession carries these listeners over to the next
     * registry through copy.
     */
    public void addListener(ListenerRegistry.Listener listener) {
        listeners.addListener(listener);
    }
}
