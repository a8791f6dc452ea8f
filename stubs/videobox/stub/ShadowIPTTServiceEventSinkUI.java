/*
 * Stand-in for the native side of com.belrozo.videobox.sip.ptt.IPTTServiceEventSinkUI under Robolectric: gives the
 * sink its native handle, through which ShadowIPTTService finds the sink to raise the push-to-talk events into.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.HashMap;
import java.util.Map;

@Implements(className = "com.belrozo.videobox.sip.ptt.IPTTServiceEventSinkUI", isInAndroidSdk = false)
public class ShadowIPTTServiceEventSinkUI {

    /** Kept across tests: the sink is a singleton of the app that keeps its handle. */
    private static final Map<Long, Object> sinks = new HashMap<>();
    private static long nextHandle = 0x975000L;

    @RealObject
    private Object realSink;

    static Object sinkOf(long handle) {
        return sinks.get(handle);
    }

    @Implementation
    protected long nativeInitImpl() {
        long handle = ++nextHandle;
        sinks.put(handle, realSink);
        return handle;
    }

    @Implementation
    protected void nativeUninitImpl(long handle) {
        sinks.remove(handle);
    }
}
