/*
 * Stand-in for the native core's side of the phone sinks (the ...SinkUI / ...ListenerUI classes of
 * com.belrozo.videobox.sip.server), served to their natives under Robolectric (listed in robolectric.properties): the
 * core creates a native listener object for each sink (its handle, in NativeSinks), the services keep the handles they
 * are given, and the core raises its events by calling the sink's callback methods on the main thread (NativeSinks).
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.HashMap;
import java.util.Map;

public class ShadowPhoneSinks {

    /** The base listener a sink's native object was made on (e.g. the call service's under the PBX call service's). */
    private static final Map<Long, Long> bases = new HashMap<>();

    /** The handle of the base listener the sink's native object was made on, 0 for none. */
    static long baseOf(long handle) {
        Long base = bases.get(handle);
        return base == null ? 0 : base;
    }

    private abstract static class Sink {
        @RealObject
        Object sink;

        long init() {
            return NativeSinks.register(sink);
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.IModuleBaseListenerUI", isInAndroidSdk = false)
    public static class ShadowIModuleBaseListenerUI extends Sink {
        @Implementation
        protected long nativeInitImpl() {
            return init();
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.IPBXModuleListenerUI", isInAndroidSdk = false)
    public static class ShadowIPBXModuleListenerUI extends Sink {
        @Implementation
        protected long nativeInitImpl(long baseListener) {
            return init();
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.ICallServiceListenerUI", isInAndroidSdk = false)
    public static class ShadowICallServiceListenerUI extends Sink {
        @Implementation
        protected long nativeInitImpl() {
            return init();
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.IPBXCallServiceListenerUI", isInAndroidSdk = false)
    public static class ShadowIPBXCallServiceListenerUI extends Sink {
        @Implementation
        protected long nativeInitImpl(long callServiceListener) {
            long handle = init();
            bases.put(handle, callServiceListener);
            return handle;
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.IDataServiceListenerUI", isInAndroidSdk = false)
    public static class ShadowIDataServiceListenerUI extends Sink {
        @Implementation
        protected long nativeInitImpl() {
            return init();
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.IEmergencyServiceListenerUI", isInAndroidSdk = false)
    public static class ShadowIEmergencyServiceListenerUI extends Sink {
        @Implementation
        protected long nativeInitImpl() {
            return init();
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.IPBXParkServiceListenerUI", isInAndroidSdk = false)
    public static class ShadowIPBXParkServiceListenerUI extends Sink {
        @Implementation
        protected long nativeInitImpl() {
            return init();
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.IMeetingIntegrationServiceListenerUI",
            isInAndroidSdk = false)
    public static class ShadowIMeetingIntegrationServiceListenerUI extends Sink {
        @Implementation
        protected long nativeInitImpl() {
            return init();
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.ISIPLineMgrEventSinkUI", isInAndroidSdk = false)
    public static class ShadowISIPLineMgrEventSinkUI extends Sink {
        @Implementation
        protected long nativeInitImpl() {
            return init();
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.history.CmmCallLogServiceSinkUI", isInAndroidSdk = false)
    public static class ShadowCmmCallLogServiceSinkUI extends Sink {
        @Implementation
        protected long nativeInitImpl() {
            return init();
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.history.CmmCallLogViewSinkUI", isInAndroidSdk = false)
    public static class ShadowCmmCallLogViewSinkUI extends Sink {
        @Implementation
        protected long nativeInitImpl() {
            return init();
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.history.CmmRecordingServiceSinkUI", isInAndroidSdk = false)
    public static class ShadowCmmRecordingServiceSinkUI extends Sink {
        @Implementation
        protected long nativeInitImpl() {
            return init();
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.IAvayaModuleListenerUI", isInAndroidSdk = false)
    public static class ShadowIAvayaModuleListenerUI extends Sink {
        @Implementation
        protected long nativeInitImpl(long moduleBaseListener) {
            return init();
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.IAvayaWebServiceListenerUI", isInAndroidSdk = false)
    public static class ShadowIAvayaWebServiceListenerUI extends Sink {
        @Implementation
        protected long nativeInitImpl() {
            return init();
        }
    }
}
