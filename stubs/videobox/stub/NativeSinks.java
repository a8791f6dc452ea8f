/*
 * Part of the native core's stand-in: the native handles of the code's event sinks (…SinkUI), and the raising of the
 * core's events into them. A sink's shadow registers the sink when the code creates its native side; a service's
 * shadow raises an event by calling the sink's method of that name on the main looper, as the core does.
 */
package videobox.stub;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class NativeSinks {

    /** Kept across tests: the sinks are singletons of the app that keep their handles. */
    private static final Map<Long, Object> sinks = new HashMap<>();
    private static long nextHandle = 0x5150000L;

    private NativeSinks() {
    }

    static long register(Object sink) {
        long handle = ++nextHandle;
        sinks.put(handle, sink);
        return handle;
    }

    static void unregister(long handle) {
        sinks.remove(handle);
    }

    /** Calls the event method of the sink with this handle on the main looper (nothing when no sink has it). */
    static void raise(long handle, String event, Object... args) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object sink = sinks.get(handle);
            if (sink == null) {
                return;
            }
            ClassParameter<?>[] params = new ClassParameter<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                Class<?> type = arg instanceof Boolean ? boolean.class
                        : arg instanceof Integer ? int.class
                        : arg instanceof Long ? long.class
                        : arg instanceof byte[] ? byte[].class
                        : arg instanceof List ? List.class
                        : String.class;
                params[i] = new ClassParameter(type, arg);
            }
            ReflectionHelpers.callInstanceMethod(sink, event, params);
        });
    }
}
