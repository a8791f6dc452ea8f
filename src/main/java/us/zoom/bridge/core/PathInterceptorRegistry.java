package us.zoom.bridge.core;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

import us.zoom.proguard.PathReplaceInterceptor;

/**
 * The path replace interceptors of the app's pages: a path asked for is replaced with the route that the first
 * interceptor watching it gives.
 */
public final class PathInterceptorRegistry {

    private static final Map<String, PathReplaceInterceptor> INTERCEPTORS = new LinkedHashMap<>();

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
}
