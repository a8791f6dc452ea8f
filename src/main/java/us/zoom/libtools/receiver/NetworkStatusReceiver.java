package us.zoom.libtools.receiver;

/**
 * The network status of the device, as the app's listeners get it.
 */
public class NetworkStatusReceiver {

    /** A listener of the network status that does nothing by itself: a subclass picks what it handles. */
    public static class SimpleNetworkStatusListener {
        /**
         * The network changed: whether it is available, its status, the host relative to it, whether it is active,
         * the tunnel mode and the name of the Wi-Fi network.
         */
        public void onNetworkStateChanged(boolean available, int status, String relativeHost, boolean active,
                                          int tunnelMode, String wifiSsid) {
        }
    }
}
