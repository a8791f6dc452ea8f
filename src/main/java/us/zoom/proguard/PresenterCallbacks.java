package us.zoom.proguard;

import androidx.annotation.NonNull;

import us.zoom.zmsg.view.mm.thread.ListenerRegistry;

/**
 * What the body presenter of a chat asks of the part that loads its threads.
 */
public interface PresenterCallbacks {

    /** The screen comes back on show. */
    void onResume();

    /** The presenter is released. */
    void onClear();

    /** The listeners of the session's alerts. */
    @NonNull
    ListenerRegistry getListenerRegistry();

    @NonNull
    ThreadDataLoader getThreadDataLoader();
}
