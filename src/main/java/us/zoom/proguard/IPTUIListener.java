package us.zoom.proguard;

/**
 * A listener of the PT core's UI sink (PTUI): PT app events, custom events and changes of the data network.
 */
public interface IPTUIListener {
    void onPTAppEvent(int eventType, long eventData);

    void onDataNetworkStatusChanged(boolean connected);

    void onPTAppCustomEvent(int customEventType, long eventData);
}
