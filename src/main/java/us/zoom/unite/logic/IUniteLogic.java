/*
 * Defines what a unite page's logic object gives its host: it is handed the safe web view, and it
 * supplies the JS client, web client, URL, download path provider, fragment and permission. It
 * also turns each incoming JS request into a result.
 */
package us.zoom.unite.logic;

import androidx.fragment.app.Fragment;

import us.zoom.hybrid.safeweb.ZmJsClient;
import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.hybrid.safeweb.data.ZmJsRequest;
import us.zoom.proguard.DownloadPathProvider;
import us.zoom.proguard.JsRequestHandler;
import us.zoom.proguard.LogicBase;
import us.zoom.proguard.Permission;
import us.zoom.proguard.ZmWebClient;

public interface IUniteLogic extends LogicBase {

    /**
     * Lists the kinds of toast that showToast can be asked for. BaseUniteLogic reacts only to
     * CREATE_WEBVIEW_ERROR.
     */
    enum ToastType {
        CREATE_WEBVIEW_ERROR
    }

    void setSafeWebView(ZmSafeWebView safeWebView);

    ZmJsClient getJsClient();

    JsRequestHandler.Result handleJsRequest(ZmJsRequest jsRequest);

    DownloadPathProvider getWebViewDelegate();

    String getUrl();

    ZmWebClient getWebClient();

    /**
     * 显示Toast提示
     * @param type  提示的类型
     */
    void showToast(ToastType type);

    Fragment getFragment();

    Permission getPermission();


}
