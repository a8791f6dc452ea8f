package us.zoom.bridge.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import us.zoom.proguard.IZmBaseService;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.PathReplaceInterceptor;

/**
 * The router's registry: the path replace interceptors of the app's pages (a path asked for is replaced with the
 * route that the first interceptor watching it gives), and the services that the modules provide, each found by
 * the interface it serves and made the first time it is asked for.
 */
public final class PathInterceptorRegistry {
    private static final String TAG = "PathInterceptorRegistry";

    private static final Map<String, PathReplaceInterceptor> INTERCEPTORS = new LinkedHashMap<>();

    /** The service interfaces and the classes that provide them. */
    private static final String[][] PROVIDERS = {
            {"us.zoom.zmsg.model.msgbody.MsgBodyCodingService", "us.zoom.zmsg.provider.MsgBodyCodingProvider"},
    };

    private static final Map<Class<?>, Object> services = new HashMap<>();

    private PathInterceptorRegistry() {
    }

    public static synchronized void register(@NonNull String path, @NonNull PathReplaceInterceptor interceptor) {
        INTERCEPTORS.put(path, interceptor);
    }

    /** The route of the page that shows the path (the path itself when no interceptor watches it). */
    @NonNull
    public static synchronized String replace(@NonNull String path) {
        for (PathReplaceInterceptor interceptor : INTERCEPTORS.values()) {
            if (interceptor.watch(path)) {
                return interceptor.replace(path);
            }
        }
        return path;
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
