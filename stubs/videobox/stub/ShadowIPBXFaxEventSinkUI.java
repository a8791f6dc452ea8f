/*
 * Stand-in for the native side of com.belrozo.videobox.sip.efax.IPBXFaxEventSinkUI under Robolectric: gives the sink
 * its native handle, through which ShadowPBXFaxService raises the core's fax events into it.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = "com.belrozo.videobox.sip.efax.IPBXFaxEventSinkUI", isInAndroidSdk = false)
public class ShadowIPBXFaxEventSinkUI {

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
