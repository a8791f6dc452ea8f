package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Where the modules find each other's services. Each service is registered at start under the interface it offers
 * ({@link #registerService}); a module asks for a service by that interface and gets the registered implementation,
 * or null when no module offers it in this process.
 * <p>
 * {@link #sendMessage} delivers a module message to every registered service that receives module messages (an
 * {@code onMessageReceived} method that takes the message); each service looks at the message's target module and
 * ignores the messages meant for another one.
 */
public class ServiceLocator {

    private static final String METHOD_ON_MESSAGE_RECEIVED = "onMessageReceived";

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    /** The services by the interface they were registered under, in the order of registration. */
    private final Map<Class<?>, Object> services = new LinkedHashMap<>();

    private ServiceLocator() {
    }

    @NonNull
    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    @NonNull
    public static ServiceLocator a() {
        return INSTANCE;
    }

    /** The service offered under the interface, or null. */
    @Nullable
    public static <T> T get(@NonNull Class<T> type) {
        return INSTANCE.getService(type);
    }

    /** Registers the implementation of a service under the interface it offers (replacing an earlier one). */
    public <T> void registerService(@NonNull Class<T> type, @NonNull T service) {
        if (!type.isInstance(service)) {
            throw new IllegalArgumentException(service.getClass().getName() + " is not a " + type.getName());
        }
        synchronized (services) {
            services.put(type, service);
        }
    }

    /**
     * The service registered under the interface; when none is registered under exactly that interface, the
     * registered service that implements it (a service registered under a sub-interface).
     */
    @Nullable
    public <T> T getService(@NonNull Class<T> type) {
        synchronized (services) {
            Object service = services.get(type);
            if (service != null) {
                return type.cast(service);
            }
        }
        return asType(type);
    }

    @Nullable
    public <T> T a(@NonNull Class<T> type) {
        return getService(type);
    }

    /** The first registered service that is of the given type, whatever interface it was registered under. */
    @Nullable
    public <T> T asType(@NonNull Class<T> type) {
        synchronized (services) {
            for (Object service : services.values()) {
                if (type.isInstance(service)) {
                    return type.cast(service);
                }
            }
        }
        return null;
    }

    /** Delivers the message, on the caller's thread, to each registered service that receives module messages. */
    public void sendMessage(@NonNull ModuleMessage<?> message) {
        List<Object> receivers = new ArrayList<>();
        Map<Object, Boolean> seen = new IdentityHashMap<>();
        synchronized (services) {
            for (Object service : services.values()) {
                if (seen.put(service, Boolean.TRUE) == null) {
                    receivers.add(service);
                }
            }
        }
        for (Object service : receivers) {
            Method receiver = findReceiver(service, message);
            if (receiver == null) {
                continue;
            }
            try {
                // the service's class may be package-private while its method is public
                receiver.setAccessible(true);
                receiver.invoke(service, message);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
    }

    /** The service's public onMessageReceived method that takes this message; the most specific one if several. */
    @Nullable
    private static Method findReceiver(@NonNull Object service, @NonNull ModuleMessage<?> message) {
        Method best = null;
        for (Method method : service.getClass().getMethods()) {
            if (!METHOD_ON_MESSAGE_RECEIVED.equals(method.getName()) || method.isBridge() || method.isSynthetic()) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !params[0].isInstance(message)) {
                continue;
            }
            if (best == null || best.getParameterTypes()[0].isAssignableFrom(params[0])) {
                best = method;
            }
        }
        return best;
    }
}
