package us.zoom.proguard;

/**
 * A listener of the PT core's UI sink (PTUI) that wants only the PT app events: the other events are ignored.
 */
public interface PTAppEventCallback extends IPTUIListener {

    @Override
    default void onDataNetworkStatusChanged(boolean connected) {
    }

    @Override
    default void onPTAppCustomEvent(int customEventType, long eventData) {
    }
}
