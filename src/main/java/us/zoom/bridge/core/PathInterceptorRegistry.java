package us.zoom.bridge.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import us.zoom.bridge.core.interfaces.service.PathReplaceInterceptorRegisterService;
import us.zoom.proguard.IZmBaseService;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.PathReplaceInterceptor;

/**
 * The router's registry: the path replace interceptors of the app's pages (a path asked for is replaced with the
 * route that the interceptor registered for it gives), the pages of those routes, and the services that the modules
 * provide, each found by the interface it serves and made the first time it is asked for.
 */
public final class PathInterceptorRegistry {
    private static final String TAG = "PathInterceptorRegistry";

    private static final Map<String, PathReplaceInterceptor> INTERCEPTORS = new LinkedHashMap<>();

    /** The modules' services that register the interceptors of their pages, made when a path is first replaced. */
    private static final String[] PATH_REPLACE_SERVICES = {
            "com.belrozo.videobox.view.sip.AvayaPhoneCallFragment$AvayaPhoneCallPathReplaceService",
    };

    /** The routes that the interceptors give and the pages (fragment classes) that show them. */
    private static final String[][] PAGES = {
            {"/videobox/fragment/avayaPhoneCall", "com.belrozo.videobox.view.sip.AvayaPhoneCallFragment"},
            {"/exportable/imComments", "us.zoom.zimmsg.fragment.IMCommentsFragment"},
    };

    private static boolean servicesRegistered;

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

    /**
     * The route of the page that shows the path: the one that the interceptor registered for the path gives, if it
     * watches it (the path itself otherwise).
     */
    @NonNull
    public static synchronized String replace(@NonNull String path) {
        registerServices();
        PathReplaceInterceptor interceptor = INTERCEPTORS.get(path);
        return interceptor != null && interceptor.watch(path) ? interceptor.replace(path) : path;
    }

    /** The page (a fragment class name) that shows the path, null if none does. */
    @Nullable
    public static synchronized String getPage(@NonNull String path) {
        String route = replace(path);
        for (String[] page : PAGES) {
            if (page[0].equals(route)) {
                return page[1];
            }
        }
        return null;
    }

    private static void registerServices() {
        if (servicesRegistered) {
            return;
        }
        servicesRegistered = true;
        for (String name : PATH_REPLACE_SERVICES) {
            try {
                ((PathReplaceInterceptorRegisterService) Class.forName(name).getDeclaredConstructor().newInstance())
                        .registerPathReplaceInterceptor(INTERCEPTORS);
            } catch (ReflectiveOperationException e) {
                Logger2.error(TAG, e, "can't make the path replace service %s", name);
            }
        }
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
