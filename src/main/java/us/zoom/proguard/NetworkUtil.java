/*
 * Answers connectivity and proxy questions without keeping any state. The three network checks all
 * reduce to one test: whether the active network, read from the ConnectivityManager system
 * service, reports internet capability. The proxy lookup asks the default ProxySelector about a
 * uri and flattens its answer into a string.
 */
package us.zoom.proguard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

public final class NetworkUtil {

    private static final String TAG = "NetworkUtil";

    private NetworkUtil() {
    }

    /**
     * Returns null when there is no context, no connectivity service or no active network, and
     * callers read null as not connected.
     */
    private static NetworkCapabilities activeCapabilities(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        Network network = cm.getActiveNetwork();
        return network == null ? null : cm.getNetworkCapabilities(network);
    }

    /** There is an active network that reaches the internet. */
    public static boolean hasDataNetwork(Context context) {
        NetworkCapabilities caps = activeCapabilities(context);
        // Only the INTERNET capability is tested, not VALIDATED, so a network that claims internet
        // access but has not passed the system's connectivity check still counts as connected.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Both this method and isNetworkAvailable return exactly what hasDataNetwork returns.
     */
    public static boolean isNetworkConnected(Context context) {
        return hasDataNetwork(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return hasDataNetwork(context);
    }

    /**
     * The proxies the system would use for the uri, as "host:port" joined by ';' in order; "" when it goes direct.
     */
    public static String getProxyConfigsStringForUri(Context context, String uri) {
        // An empty or null uri gives "" before the selector is consulted, which is the same value
        // as a direct connection.
        if (StringUtil.isEmptyOrNull(uri)) {
            return "";
        }
        ProxySelector selector = ProxySelector.getDefault();
        // ProxySelector.getDefault may return null when no default selector is installed.
        if (selector == null) {
            return "";
        }
        List<Proxy> proxies;
        try {
            // URI.create throws IllegalArgumentException on a malformed string, such as one
            // containing a space; that case is logged and treated like a direct connection.
            proxies = selector.select(URI.create(uri));
        } catch (IllegalArgumentException e) {
            Logger2.warn(TAG, e, "getProxyConfigsStringForUri, bad uri=%s", uri);
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Proxy proxy : proxies) {
            // DIRECT entries and addresses of other socket types are skipped, so a list holding
            // only DIRECT yields "".
            if (proxy.type() == Proxy.Type.DIRECT || !(proxy.address() instanceof InetSocketAddress)) {
                continue;
            }
            InetSocketAddress address = (InetSocketAddress) proxy.address();
            if (sb.length() > 0) {
                sb.append(';');
            }
            // getHostString returns the host as configured, without a reverse DNS lookup. Two
            // proxies a:8080 and b:3128 give "a:8080;b:3128".
            sb.append(address.getHostString()).append(':').append(address.getPort());
        }
        return sb.toString();
    }
}
