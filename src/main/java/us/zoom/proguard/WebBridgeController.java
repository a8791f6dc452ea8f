package us.zoom.proguard;

import us.zoom.hybrid.protos.ZmHybridProtos;

/**
 * What the native hybrid core does to a page through its bridge: load addresses (with headers, with the domains the
 * page may go to, or from a local folder), run scripts, set cookies, refresh, and tell it its background colour.
 */
public interface WebBridgeController {

    void addOrUpdateCookie(String cookie, String domain, String value, String path, boolean secure, boolean httpOnly);

    void clearAllCookies();

    void deleteCookie(String cookie, String domain, String value);

    void executeJavascript(String js);

    /** The headers that the page's requests carry. */
    ZmHybridProtos.HttpsHeaders getCommonRequestHeaderMap();

    /** The address of the page shown now. */
    String getUrl();

    void loadLocalPath(ZmHybridProtos.LocalPathInfo info);

    void navigate(ZmHybridProtos.NavigateParam param);

    void navigateWithDomains(ZmHybridProtos.NavigateParamWithDomains param);

    void refresh();

    /** The domains that the page may go to (others are refused). */
    void setAllowDomainList(String[] domains);

    void setDefaultBkColor(int color);

    void setNavigateUrlVerifyResult(String moduleName, String scheme, boolean useAuthWhitelist);

    void setZmdfFolderMap(String key, String sourceFile, String zmdfFile);
}
