package us.zoom.proguard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.module.api.zoomdocs.IPtZoomDocsService;
import us.zoom.module.api.zoomdocs.IZoomDocsService;

/**
 * Handles the links that the app opens itself instead of the browser: its own deep links, meeting join links and the
 * other web links it declares, and documents links (opened in Zoom Docs). Each handle call answers whether it opened
 * the link. The check calls answer whether a page may be opened with its link: 0 or more when it may.
 */
public final class DeepLinkHelper {

    /*
     * The check results are this class's own: its one caller (UiRouterNavigationPermissionProviderCheck, first commit)
     * only asks whether a result is 0 or more. No meeting link paths are guessed here: which web links this app opens
     * is what the manifest's intent filters declare, and openInThisApp asks them.
     */
    public static final int PERMISSION_GRANTED = 0;
    public static final int PERMISSION_NO_DATA = -1;
    public static final int PERMISSION_NO_CHAT = -2;
    public static final int PERMISSION_DOCS_UNAVAILABLE = -3;

    private DeepLinkHelper() {
    }

    /** Opens a deep link of the app's own scheme (into chat) when a messenger is there to show it. */
    public static boolean handleInternalLink(@Nullable MessengerInstance messenger, @Nullable String url) {
        Uri uri = parse(url);
        if (messenger == null || uri == null || isWebLink(uri)) {
            return false;
        }
        return openInThisApp(uri);
    }

    /** Opens a meeting or webinar join link in this app, when an activity of this app declares the link's path. */
    public static boolean handleMeetingLink(@Nullable String url) {
        Uri uri = parse(url);
        if (uri == null || !isWebLink(uri) || uri.getPathSegments().isEmpty()) {
            return false;
        }
        return openInThisApp(uri);
    }

    /** Opens another web link that this app declares it handles. */
    public static boolean handleZoomLink(@Nullable String url) {
        Uri uri = parse(url);
        if (uri == null || !isWebLink(uri)) {
            return false;
        }
        return openInThisApp(uri);
    }

    /** Opens a documents link in Zoom Docs. */
    public static boolean handleAppLink(@Nullable String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        IPtZoomDocsService docs = ServiceLocator.getInstance().getService(IPtZoomDocsService.class);
        if (docs == null || !docs.isZoomDocsAvailable() || !docs.isDocsLink(url)) {
            return false;
        }
        docs.directShowZoomDocsPageWithUrl(url, 0);
        return true;
    }

    /** Whether the whiteboard page may be opened with the link: it needs the link and the chat's messenger. */
    public static int checkWhiteboardPermission(@Nullable MessengerInstance messenger, @Nullable String pageData) {
        if (pageData == null || pageData.isEmpty()) {
            return PERMISSION_NO_DATA;
        }
        return messenger == null || messenger.getZoomMessenger() == null ? PERMISSION_NO_CHAT : PERMISSION_GRANTED;
    }

    /** Whether the documents page may be opened with the link: it needs the link and Zoom Docs. */
    public static int checkDocsPermission(@Nullable String pageData) {
        if (pageData == null || pageData.isEmpty()) {
            return PERMISSION_NO_DATA;
        }
        IZoomDocsService docs = ServiceLocator.getInstance().getService(IZoomDocsService.class);
        return docs != null && docs.isZoomDocsAvailable() ? PERMISSION_GRANTED : PERMISSION_DOCS_UNAVAILABLE;
    }

    @Nullable
    private static Uri parse(@Nullable String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(url.trim());
        return uri.getScheme() == null ? null : uri;
    }

    private static boolean isWebLink(@NonNull Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** Starts the activity of this app that handles the link, if there is one. */
    private static boolean openInThisApp(@NonNull Uri uri) {
        Context context = ZmBaseApplication.getAppContext();
        if (context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        return ActivityLauncher.startActivity(context, intent);
    }
}
