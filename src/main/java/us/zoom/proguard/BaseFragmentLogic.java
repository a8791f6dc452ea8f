/*
 * Connects a fragment's web view to the app: getJsClient builds a client whose sink sends each
 * script request through handleJsRequest and wraps the resulting code and value in a JsResponse.
 * handleJsRequest looks the request's API name up in the register; a registered API runs only if
 * the permission check allows it for the page's current URL, and any name not in the register goes
 * to the optional handler. The web view given to setSafeWebView supplies the current URL, and
 * relative download paths resolve under the app's external Downloads folder.
 */
package us.zoom.proguard;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.File;

import us.zoom.hybrid.safeweb.ZmJsClient;
import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.hybrid.safeweb.data.ZmJsRequest;
import us.zoom.unite.jsapi.UniteJsApiRegister;
import us.zoom.unite.logic.IUniteLogic;

/**
 * The logic of a page that a fragment shows in a web view: the page's script calls go to the app's script APIs
 * (those the page may call), then to the handler the page's owner gives; the page's events go to its host's link
 * with the native core; its downloads go to the app's download folder.
 */
public abstract class BaseFragmentLogic<F extends Fragment> implements IUniteLogic {

    @NonNull
    protected final F fragment;
    @NonNull
    protected final LogicHost host;
    @Nullable
    private final JsRequestHandler jsRequestHandler;
    @Nullable
    private ZmSafeWebView safeWebView;

    public BaseFragmentLogic(@NonNull F fragment, @NonNull LogicHost host) {
        this(fragment, host, null);
    }

    public BaseFragmentLogic(@NonNull F fragment, @NonNull LogicHost host, @Nullable JsRequestHandler jsRequestHandler) {
        this.fragment = fragment;
        this.host = host;
        this.jsRequestHandler = jsRequestHandler;
    }

    @Override
    public void setSafeWebView(ZmSafeWebView safeWebView) {
        this.safeWebView = safeWebView;
    }

    @Override
    public ZmJsClient getJsClient() {
        return new ZmJsClient.Builder().setFragment(fragment).setJsSinker(request -> {
            // The response is built from whatever Result handleJsRequest returns, so the
            // not-allowed and unknown-API codes reach the page as return codes.
            JsRequestHandler.Result result = handleJsRequest(request);
            return new JsResponse.Builder().setReturnCode(result.getCode()).setResult(result.getResult()).build();
        }).build();
    }

    @Override
    public JsRequestHandler.Result handleJsRequest(ZmJsRequest jsRequest) {
        // A null API name skips the register and goes straight to the fallback handler.
        UniteJsApiRegister api = jsRequest.getJsName() == null ? null : UniteJsApiRegister.getRegister(jsRequest.getJsName());
        if (api != null) {
            // The check runs before the API, so a page whose URL is not allowed for this name gets
            // CODE_NOT_ALLOWED and the API never runs.
            if (!getPermission().isAllowed(jsRequest.getCurrentUrl(), jsRequest.getJsName())) {
                return new JsRequestHandler.Result(JsRequestHandler.Result.CODE_NOT_ALLOWED, null);
            }
            return api.getJsApi().handle(this, jsRequest);
        }
        // With no handler, or one that returns null, the request ends as CODE_UNKNOWN_API.
        JsRequestHandler.Result result = jsRequestHandler == null ? null : jsRequestHandler.handle(jsRequest);
        return result != null ? result : new JsRequestHandler.Result(JsRequestHandler.Result.CODE_UNKNOWN_API, null);
    }

    @Override
    public DownloadPathProvider getWebViewDelegate() {
        return new DownloadPathProvider() {
            @Override
            public String getDefaultDownloadPath() {
                Context context = fragment.getContext();
                // Without a context (the fragment is not attached) or without external storage the
                // download path is "".
                File folder = context == null ? null : context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                return folder == null ? "" : folder.getAbsolutePath();
            }

            @Override
            public String getTranslateFullPath(String path) {
                // Null, empty and absolute paths pass through unchanged; a relative one is put
                // under the download folder, so "a/b.pdf" becomes the Downloads folder's path
                // followed by "/a/b.pdf".
                if (path == null || path.isEmpty() || new File(path).isAbsolute()) {
                    return path;
                }
                return new File(getDefaultDownloadPath(), path).getAbsolutePath();
            }
        };
    }

    @Override
    public String getUrl() {
        // Null until setSafeWebView has been called.
        return safeWebView == null ? null : safeWebView.getUrl();
    }

    @Override
    public ZmWebClient getWebClient() {
        // Builds a new client on each call, around the host's browser callback.
        return new ZmWebClient(host.getWebBrowserCallback());
    }

    @Override
    public Fragment getFragment() {
        return fragment;
    }
}
