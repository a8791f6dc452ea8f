package us.zoom.proguard;

import java.util.ArrayList;

/** The listeners of a sink, in the order they were added; each one at most once. Safe to use from any thread. */
public class ListenerList {

    private final ArrayList<UiListener> listeners = new ArrayList<>();

    public void add(UiListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void remove(UiListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void clear() {
        synchronized (listeners) {
            listeners.clear();
        }
    }

    /** A snapshot: listeners may add or remove themselves while the caller walks it. */
    public UiListener[] getAll() {
        synchronized (listeners) {
            return listeners.toArray(new UiListener[0]);
        }
    }
}
