/*
 * Keeps a list of listeners that is created only when needed, and notifies by bit mask. copy and
 * clear together let an owner move every registration into a new registry and then empty the old
 * one, so the old registry can no longer reach those listeners.
 */
package us.zoom.zmsg.view.mm.thread;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds listeners and notifies those whose mask matches a dispatched mask.
 */
public final class ListenerRegistry {

    /**
     * Stays null until the first addListener call. Every method checks for null, so an empty
     * registry allocates nothing.
     */
    private List<Listener> listeners;

    public void addListener(Listener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        this.listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        if (this.listeners != null) {
            this.listeners.remove(listener);
        }
    }

    ListenerRegistry copy() {
        ListenerRegistry copy = new ListenerRegistry();
        if (this.listeners != null) {
            // The copy holds the same listener objects in its own list, so clearing the original
            // afterwards leaves the copy intact.
            copy.listeners = new ArrayList<>(listeners);
        }
        return copy;
    }

    void notifyListeners(int mask) {
        if (this.listeners != null) {
            for (Listener listener : this.listeners) {
                // Fires when the masks share a bit. For example, listener mask 6 (binary 110) and
                // dispatch mask 4 (binary 100) give 4, which is greater than 0, so onAlert runs. A
                // listener with mask 0 never fires.
                if ((listener.getMask() & mask) > 0) {
                    listener.onAlert();
                }
            }
        }
    }

    public void clear() {
        if (this.listeners != null) {
            this.listeners.clear();
        }
    }

    public interface Listener {

        void onAlert();

        int getMask();
    }
}
