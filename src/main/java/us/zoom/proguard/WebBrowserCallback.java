package us.zoom.proguard;

import us.zoom.hybrid.protos.ZmHybridProtos;

/**
 * What the page's web view tells the native hybrid core: the web instance made or gone, an address about to load
 * (the core allows it or not) and loaded, load errors and renderer crashes, messages from the page, the time zone.
 */
public interface WebBrowserCallback {

    void onInstCreated(boolean success);

    void onInstDestroyed();

    void onResourceLoadError(int errCode, String errMsg);

    /** Whether the core handled the crash of the page's renderer. */
    boolean onBrowserCrashed(int exitReason, String errMsg);

    void onNavigateFinished(String url, int navType, int httpStatusCode);

    void onRecvWebMessage(String msg, String url);

    void onTimeZoneChanged(String timeZoneId, long offset);

    /** Whether the page may go to {@code url} (allowState 0: it may). */
    ZmHybridProtos.OverrideLoadParam onNavigateStart(String url);

    /** The script the page runs as each document is created. */
    String onGetDocumentCreatedRunScript();
}
