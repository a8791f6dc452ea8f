/*
 * Stand-in for the native side of us.zoom.internal.event.SDKConfUIEventHandler: gives the handler its native handle,
 * through which the meeting's status changes are raised into it.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "us.zoom.internal.event.SDKConfUIEventHandler", isInAndroidSdk = false)
public class ShadowSDKConfUIEventHandler {

    /** The meeting (the join it was prompting for) is over. */
    public static final int CONF_STATUS_ENDED = 1;

    /** Kept across tests, as the handler is a singleton of the app that keeps its handle. */
    private static long handle;

    @RealObject
    private Object realHandler;

    @Implementation
    protected long nativeInit() {
        handle = NativeSinks.register(realHandler);
        return handle;
    }

    /** The meeting's status changes (e.g. {@link #CONF_STATUS_ENDED}). */
    public static void statusChanged(int status) {
        NativeSinks.raise(handle, "onConfStatusChanged2", status, 0L);
    }
}
