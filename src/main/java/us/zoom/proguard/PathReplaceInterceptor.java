package us.zoom.proguard;

import androidx.annotation.NonNull;

/**
 * Replaces a page path that is asked for (an exportable page's path) with the route of the page that shows it.
 */
public abstract class PathReplaceInterceptor {

    /** Whether this interceptor replaces the path. */
    public abstract boolean watch(@NonNull String path);

    /** The route that the path is replaced with. */
    @NonNull
    public abstract String replace(@NonNull String path);
}
