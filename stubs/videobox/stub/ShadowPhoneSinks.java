/*
 * Stand-in for the native core's side of the phone sinks (the ...SinkUI / ...ListenerUI classes of
 * com.belrozo.videobox.sip.server), served to their natives under Robolectric (listed in robolectric.properties): the
 * core creates a native listener object for each sink (its handle), the services keep the handles they are given, and
 * the core raises its events by calling the sink's callback methods on the main thread. The sinks are the app's
 * singletons: their native objects live as long as they do (no reset between tests).
 */
package videobox.stub;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ShadowPhoneSinks {

    private static final Map<Long, Object> sinks = new HashMap<>();
    /** The base listener a sink's native object was made on (e.g. the call service's under the PBX call service's). */
    private static final Map<Long, Long> bases = new HashMap<>();
    private static long nextHandle = 0x7000;

    /** Creates the native listener object of a sink: its handle. */
    static long create(Object sink) {
        long handle = ++nextHandle;
        sinks.put(handle, sink);
        return handle;
    }

    /** The handle of the base listener the sink's native object was made on, 0 for none. */
    static long baseOf(long handle) {
        Long base = bases.get(handle);
        return base == null ? 0 : base;
    }

    /** The sink a native listener handle stands for, or null. */
    static Object sinkOf(long handle) {
        return sinks.get(handle);
    }

    /** Raises an event: calls the sink's callback {@code method} with {@code args} on the main thread. */
    static void raise(long handle, String method, Object... args) {
        Object sink = sinks.get(handle);
        if (sink != null) {
            raiseOn(sink, method, args);
        }
    }

    static void raiseOn(Object sink, String method, Object... args) {
        new Handler(Looper.getMainLooper()).post(() -> call(sink, method, args));
    }

    private static void call(Object sink, String name, Object... args) {
        for (Class<?> type = sink.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    try {
                        method.setAccessible(true);
                        method.invoke(sink, args);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        throw new IllegalStateException(name, e);
                    }
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no callback " + name + " on " + sink.getClass().getName());
    }

    private abstract static class Sink {
        @RealObject
        Object sink;

        long init() {
            return create(sink);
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
}
