/*
 * Composite feature that builds three concrete features over one messenger, state and registry. It
 * forwards onActivate and onResume to each of them in the order they were added.
 */
package us.zoom.zmsg.view.mm.thread;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.ThreadBuddyFeature;
import us.zoom.proguard.ThreadSessionFeature;
import us.zoom.proguard.ThreadStatusFeature;

public class ThreadFeatureGroup extends ThreadFeature{
    private final List<ThreadFeature> features = new ArrayList<>();

    public ThreadFeatureGroup(
        @NonNull MessengerInstance messenger,
        @NonNull SessionState state,
        @NonNull ListenerRegistry listeners) {
        super(messenger, state, listeners);
        // All three share the group's state and listeners. Edits made by one are seen by the
        // others, and alerts from any of them reach the same listeners.
        this.features.add(new ThreadSessionFeature(messenger, state, listeners));
        this.features.add(new ThreadStatusFeature(messenger, state, listeners));
        this.features.add(new ThreadBuddyFeature(messenger, state, listeners));
    }

    @Override
    protected void onActivate() {
        for (ThreadFeature feature : features) {
            feature.onActivate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ThreadFeature feature : features) {
            feature.onResume();
        }
    }
}
