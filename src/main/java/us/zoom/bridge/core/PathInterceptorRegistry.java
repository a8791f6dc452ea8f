package us.zoom.bridge.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import us.zoom.proguard.IZmBaseService;
import us.zoom.proguard.Logger2;

/**
 * The router's registry: the services that the modules provide, each found by the interface it serves and made the
 * first time it is asked for.
 */
public final class PathInterceptorRegistry {
    private static final String TAG = "PathInterceptorRegistry";

    /** The service interfaces and the classes that provide them. */
    private static final String[][] PROVIDERS = {
            {"us.zoom.zmsg.model.msgbody.MsgBodyCodingService", "us.zoom.zmsg.provider.MsgBodyCodingProvider"},
    };

    private static final Map<Class<?>, Object> services = new HashMap<>();

    private PathInterceptorRegistry() {
    }

    /** The provider of the service, null if no module provides it. */
    @Nullable
    public static synchronized <T extends IZmBaseService> T getService(@NonNull Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            for (String[] provider : PROVIDERS) {
                if (provider[0].equals(type.getName())) {
                    try {
                        service = Class.forName(provider[1]).getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        Logger2.error(TAG, e, "can't make the provider of %s", type.getName());
                        return null;
                    }
                    services.put(type, service);
                }
            }
        }
        return type.isInstance(service) ? type.cast(service) : null;
    }
}
