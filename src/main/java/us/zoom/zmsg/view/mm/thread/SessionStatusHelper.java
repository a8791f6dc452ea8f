/*
 * Static helpers with no instances. One builds a SessionState with preset flags. The other ties a
 * ThreadFeatureGroup to a Fragment's lifecycle.
 */
package us.zoom.zmsg.view.mm.thread;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class SessionStatusHelper {
    private SessionStatusHelper() {

    }

    public static SessionState createState(
        @NonNull String name,
        boolean isEnabled,
        boolean isLoaded,
        boolean isPinned
        ) {
        // The name and enabled flag go through the constructor, while pinned and loaded can only
        // be set through an editor. Status is left null.
        SessionState state = new SessionState(name, isEnabled);
        SessionState.StateEditor editor = state.createStateEditor();
        editor.setPinned(isPinned);
        editor.setLoaded(isLoaded);
        return state;
    }

    public static void bindLifecycle(
        Fragment fragment,
        ThreadFeatureGroup group) {
        // An anonymous class is used rather than a lambda so that removeObserver(this) can refer
        // to this observer.
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(
                @NonNull LifecycleOwner source,
                @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    group.onResume();
                } else if (event == Lifecycle.Event.ON_DESTROY){
                    group.onActivate();
                    // The observer removes itself once the fragment is destroyed, so the lifecycle
                    // drops its reference to the group.
                    fragment.getLifecycle().removeObserver(this);
                }
            }
        });
    }
}
