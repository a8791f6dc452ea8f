/*
 * The fragment drives these steps in order. onCreate builds the script logic, onCreateView makes
 * the web layout and joins a bridge session, onLazyLoadData has the core load its page, and
 * onDestroyView then onDestroy undo them. The session and web layout fields are the shared state,
 * and many core callbacks do nothing once they are null. The web view is made only when the first
 * page is shown.
 */
package us.zoom.proguard;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.Arrays;

import us.zoom.hybrid.protos.ZmHybridProtos;
import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.unite.jni.BridgeManager;
import us.zoom.unite.jni.BridgeSession;
import us.zoom.unite.logic.BaseUniteLogic;
import us.zoom.unite.logic.IUniteLogic;
import us.zoom.unite.widget.ZmUniteWebLayout;
import us.zoom.videomeetings.R;
import us.zoom.zspaces.jni.ZSpacesApp;
import us.zoom.zspaces.jni.ZSpacesUI;
import us.zoom.zspaces.view.ZmSpacesFragment;

/**
 * The workspaces page of {@link ZmSpacesFragment}: a web page that the zSpaces core drives through the hybrid core.
 * The page's web layout is joined to the hybrid core as the web instance "zspaces" of the fragment's module type; the
 * zSpaces core then loads its main page into it (this delegate is the page's controller for the core), the page's
 * script calls go to the app's script APIs, and the page's events go back to the core.
 */
public class SpacesFragmentDelegate implements LogicHost, WebBridgeController {

    private static final String TAG = "SpacesFragmentDelegate";

    /** The name of the workspaces page's web instance in the hybrid core. */
    public static final String INST_NAME = "zspaces";

    @NonNull
    private final ZmSpacesFragment fragment;
    @Nullable
    private IUniteLogic logic;
    @Nullable
    private ZmUniteWebLayout webLayout;
    @Nullable
    private BridgeSession session;
    /**
     * Headers of the page last shown, handed back to the core as its common request headers; they
     * stay the empty default until a page is shown.
     */
    @NonNull
    private ZmHybridProtos.HttpsHeaders headers = ZmHybridProtos.HttpsHeaders.getDefaultInstance();
    /**
     * The hosts the core allowed; null or empty lets every page use the script APIs.
     */
    @Nullable
    private String[] allowedDomains;

    public SpacesFragmentDelegate(@NonNull ZmSpacesFragment fragment) {
        this.fragment = fragment;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Wraps the base permission so that a script call also needs the page's host to pass
        // isAllowedDomain. It must exist before onCreateView, which sets its web view delegate
        // only when it is non-null.
        logic = new BaseUniteLogic<ZmSpacesFragment>(fragment, this) {
            @Override
            public Permission getPermission() {
                Permission permission = super.getPermission();
                return (pageUrl, jsName) -> permission.isAllowed(pageUrl, jsName) && isAllowedDomain(pageUrl);
            }
        };
    }

    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ZmUniteWebLayout layout = new ZmUniteWebLayout(inflater.getContext());
        webLayout = layout;
        // Retry hides the error and asks the core for its page again; close finishes the fragment.
        layout.setErrorListener(new ZmUniteWebLayout.ErrorListener() {
            @Override
            public void onRetry() {
                layout.hideErrorTips();
                loadMainPage();
            }

            @Override
            public void onClose() {
                fragment.finishFragment(true);
            }
        });
        BridgeSession bridge = BridgeManager.getInstance().createBridge();
        Bundle args = fragment.getArguments();
        // Missing arguments or a missing key give app type 0.
        int appType = args == null ? 0 : args.getInt("module_type");
        int result = bridge.getBridgeAdapter().combine(ZmHybridProtos.UnifyWebViewInitPara.newBuilder()
                .setUnifyWebViewAppType(appType).setInstName(INST_NAME).build());
        // Any nonzero result is a failure: the bridge is dropped, session stays null, and the
        // returned layout shows the error, which a later loadMainPage shows again.
        if (result != 0) {
            Logger2.error(TAG, "combine failed, result=%d", result);
            BridgeManager.getInstance().removeBridge(bridge);
            layout.showErrorTips(layout.getContext().getString(R.string.zm_alert_unknown_error));
            return layout;
        }
        // The session is kept only after a successful combine, and the adapter gets this
        // controller before the web delegate is set and initialized.
        session = bridge;
        bridge.getBridgeAdapter().init(this);
        if (logic != null) {
            bridge.getDelegate().setDelegate(logic.getWebViewDelegate());
        }
        bridge.getDelegate().init();
        return layout;
    }

    public void onLazyLoadData() {
        loadMainPage();
    }

    /** Has the zSpaces core load its main page into this page. */
    private void loadMainPage() {
        ZSpacesApp app = ZSpacesHelper.getApp();
        // Without a bridge session or a zSpaces app nothing can be loaded, so the error tips show
        // instead.
        if (session == null || app == null) {
            if (webLayout != null) {
                webLayout.showErrorTips(webLayout.getContext().getString(R.string.zm_alert_unknown_error));
            }
            return;
        }
        ZSpacesUI.getInstance().init();
        app.init(ZSpacesHelper.getEin());
        app.loadMainPage();
    }

    public void onDestroyView() {
        // The field is cleared first, so getWebBrowserCallback returns null from here on; the
        // bridge is removed only after the adapter and delegate are uninitialized.
        BridgeSession bridge = session;
        session = null;
        if (bridge != null) {
            bridge.getBridgeAdapter().uninit();
            bridge.getBridgeAdapter().uncombine();
            bridge.getDelegate().uninit();
            BridgeManager.getInstance().removeBridge(bridge);
        }
        ZmUniteWebLayout layout = webLayout;
        webLayout = null;
        if (layout != null) {
            // The web view is released before its layout; both fields end null, so later core
            // calls find no page.
            ZmSafeWebView webView = layout.getSafeWebView();
            if (webView != null) {
                webView.release();
            }
            layout.release();
        }
    }

    public void onDestroy() {
        // With the logic gone, show does nothing and no new web view is made.
        logic = null;
    }

    @Nullable
    @Override
    public WebBrowserCallback getWebBrowserCallback() {
        return session == null ? null : session.getSink();
    }

    /**
     * Hosts match by exact string: with one allowed host, a page on that host passes, while a
     * subdomain of it or a URL without a host fails.
     */
    private boolean isAllowedDomain(@Nullable String pageUrl) {
        String[] domains = allowedDomains;
        if (domains == null || domains.length == 0) {
            return true;
        }
        String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        return host != null && Arrays.asList(domains).contains(host);
    }

    @Nullable
    private ZmSafeWebView webView() {
        return webLayout == null ? null : webLayout.getSafeWebView();
    }

    /** Shows {@code url} with the headers, in the page's web view (made for the first page). */
    private void show(@NonNull String url, @NonNull ZmHybridProtos.HttpsHeaders pageHeaders) {
        ZmUniteWebLayout layout = webLayout;
        IUniteLogic pageLogic = logic;
        if (layout == null || pageLogic == null) {
            return;
        }
        ZmSafeWebView webView = layout.getSafeWebView();
        // The first page makes the web view through the layout, and the logic then gets it and
        // supplies its script and web clients. If none is made, the page is dropped with the
        // headers unchanged.
        if (webView == null) {
            webView = layout.loadUrl(url);
            if (webView == null) {
                return;
            }
            pageLogic.setSafeWebView(webView);
            webView.getBuilderParams().setJsClient(pageLogic.getJsClient()).setWebViewListener(pageLogic.getWebClient());
        }
        // The headers are kept before loading so getCommonRequestHeaderMap matches the page; every
        // page, the first included, is loaded with them.
        headers = pageHeaders;
        webView.loadUrl(url, pageHeaders.getHeadersMap());
    }

    @Override
    public void navigate(ZmHybridProtos.NavigateParam param) {
        show(param.getUrl(), param.getHeaders());
    }

    @Override
    public void navigateWithDomains(ZmHybridProtos.NavigateParamWithDomains param) {
        show(param.getUrl(), param.getHeaders());
    }

    @Override
    public void loadLocalPath(ZmHybridProtos.LocalPathInfo info) {
        if (info.getIsZip()) {
            Logger2.error(TAG, "loadLocalPath: a zipped page is not unpacked here, path=%s", info.getFilePath());
            return;
        }
        // The folder and the index file name are joined into a file URI, which is shown with empty
        // headers.
        show(Uri.fromFile(new File(info.getFilePath(), info.getIndexFile())).toString(),
                ZmHybridProtos.HttpsHeaders.getDefaultInstance());
    }

    @Override
    public void executeJavascript(String js) {
        ZmSafeWebView webView = webView();
        if (webView != null) {
            // The result is discarded; with no web view the script is dropped.
            webView.evaluateJavascript(js, null);
        }
    }

    @Override
    public ZmHybridProtos.HttpsHeaders getCommonRequestHeaderMap() {
        return headers;
    }

    @Override
    public String getUrl() {
        ZmSafeWebView webView = webView();
        String url = webView == null ? null : webView.getUrl();
        // Never null: with no web view or no loaded URL it is the empty string.
        return url == null ? "" : url;
    }

    @Override
    public void refresh() {
        ZmSafeWebView webView = webView();
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void setAllowDomainList(String[] domains) {
        allowedDomains = domains;
    }

    @Override
    public void setDefaultBkColor(int color) {
        if (webLayout != null) {
            webLayout.setBackgroundColor(color);
        }
    }

    @Override
    public void addOrUpdateCookie(String cookie, String domain, String value, String path, boolean secure,
                                  boolean httpOnly) {
        // Builds one cookie string: name sid, value v, path slash, secure and not HTTP-only give
        // sid=v; Path=/; Secure.
        CookieManager.getInstance().setCookie(domain, cookie + "=" + value + "; Path=" + path
                + (secure ? "; Secure" : "") + (httpOnly ? "; HttpOnly" : ""));
    }

    @Override
    public void deleteCookie(String cookie, String domain, String value) {
        // An empty value with Max-Age=0 expires the cookie at once; the value argument is not
        // used.
        CookieManager.getInstance().setCookie(domain, cookie + "=; Max-Age=0");
    }

    @Override
    public void clearAllCookies() {
        // Removes every cookie of the app's web views, not only this page's, without waiting for
        // the result.
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Override
    public void setNavigateUrlVerifyResult(String moduleName, String scheme, boolean useAuthWhitelist) {
        // the workspaces page opens no other module's addresses: nothing to verify here
        Logger2.info(TAG, "setNavigateUrlVerifyResult module=%s scheme=%s", moduleName, scheme);
    }

    @Override
    public void setZmdfFolderMap(String key, String sourceFile, String zmdfFile) {
        // the workspaces page shows no documents of the zmdf format
        Logger2.info(TAG, "setZmdfFolderMap key=%s", key);
    }
}
