package us.zoom.bridge.core.interfaces.service;

import androidx.annotation.NonNull;

import java.util.Map;

import us.zoom.proguard.PathReplaceInterceptor;

/**
 * A module's service that registers the path replace interceptors of its pages (an exportable page's path replaced
 * with the route of the module's page that shows it).
 */
public interface PathReplaceInterceptorRegisterService {

    void registerPathReplaceInterceptor(@NonNull Map<String, PathReplaceInterceptor> pathReplaceInterceptorMap);
}
