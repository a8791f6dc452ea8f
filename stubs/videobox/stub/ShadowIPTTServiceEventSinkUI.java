/*
 * Stand-in for the native side of com.belrozo.videobox.sip.ptt.IPTTServiceEventSinkUI under Robolectric: gives the sink
 * its native handle, through which ShadowIPTTService raises the push-to-talk events into it.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.belrozo.videobox.sip.ptt.IPTTServiceEventSinkUI", isInAndroidSdk = false)
public class ShadowIPTTServiceEventSinkUI {

    @RealObject
    private Object realSink;

    @Implementation
    protected long nativeInitImpl() {
        return NativeSinks.register(realSink);
    }

    @Implementation
    protected void nativeUninitImpl(long handle) {
        NativeSinks.unregister(handle);
    }
}
