package us.zoom.proguard;

import android.net.Uri;

/**
 * The permission of the app's pages: a page served over HTTPS, or from the app's own files, may call the app's
 * script APIs; other pages may not.
 */
public final class PermissionFactory {

    private static final Permission DEFAULT = (pageUrl, jsName) -> {
        String scheme = pageUrl == null ? null : Uri.parse(pageUrl).getScheme();
        return "https".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme);
    };

    private PermissionFactory() {
    }

    public static Permission getPermission() {
        return DEFAULT;
    }
}
