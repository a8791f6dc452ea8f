package us.zoom.proguard;

/** Marker of the listeners that the UI sinks keep in a {@link ListenerList}. */
public interface UiListener {
}
