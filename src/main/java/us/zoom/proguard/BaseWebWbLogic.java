package us.zoom.proguard;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.webwb.jni.MeetingWebWbJniMgr;

import us.zoom.hybrid.protos.ZmHybridProtos;
import us.zoom.hybrid.safeweb.ZmJsClient;
import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.hybrid.safeweb.data.ZmJsRequest;
import us.zoom.unite.logic.BaseUniteLogic;

/**
 * The logic of a whiteboard page of the meeting (its type given by the subclass): its web view, the page's script
 * calls that the app's script APIs don't take handed to the whiteboard core, the core's messages for the page of
 * its type handed to the page, and a failed load shown with a retry.
 */
public abstract class BaseWebWbLogic<F extends WebWbViewHost> extends BaseUniteLogic<F> {

    /** The page's web view, and the files it asked for. */
    public static final class WebViewHelper {
        @Nullable
        private ZmSafeWebView webView;

        @Nullable
        public ZmSafeWebView getWebView() {
            return webView;
        }

        /** Cancels the page's file upload request when {@code results} is null. */
        public void fileChooserCallback(@Nullable android.net.Uri[] results) {
            FileChooserManager.getInstance().fileChooserCallback(results);
        }
    }

    /** Loads an address with its headers into the page. */
    public final class Navigator {
        public void navigate(@NonNull ZmHybridProtos.NavigateParam param) {
            ZmSafeWebView webView = webViewHelper.getWebView();
            if (webView != null) {
                lastParam = param;
                webView.loadUrl(param.getUrl(), param.getHeaders().getHeadersMap());
            }
        }
    }

    /** The page's web view events; an address the page goes to may be handled by the logic. */
    public static class WebClient extends WebClientHandler {
        @NonNull
        protected final BaseUniteLogic<?> logic;
        @NonNull
        protected final WebWbUi ui;

        protected WebClient(@NonNull BaseUniteLogic<?> callback, @NonNull WebWbUi ui) {
            this.logic = callback;
            this.ui = ui;
        }

        @Override
        public boolean handleUrlLoading(@NonNull WebView view, @NonNull WebResourceRequest request) {
            return false;
        }
    }

    @NonNull
    protected final WebWbUi webUi;
    @NonNull
    protected final WebViewHelper webViewHelper = new WebViewHelper();
    private final Navigator navigator = new Navigator();
    @Nullable
    protected ViewModelProvider viewModelProvider;
    @Nullable
    protected String originUrl;
    @Nullable
    private ZmJsClient jsClient;
    @Nullable
    private ZmHybridProtos.NavigateParam lastParam;

    /** The core's messages: those for this page's type go to the page. */
    protected final Consumer<Pair<Integer, JsResponse>> webWbEventListener = event -> {
        if (event.first == getMeetWebWbType() && jsClient != null) {
            jsClient.sendResponse(webViewHelper.getWebView(), event.second);
        }
    };

    public BaseWebWbLogic(@NonNull F viewHost, @NonNull WebWbUi ui) {
        super(viewHost, viewHost);
        this.webUi = ui;
    }

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        viewModelProvider = new ViewModelProvider(fragment.requireActivity());
        ZmSafeWebView webView = new ZmSafeWebView(inflater.getContext());
        webViewHelper.webView = webView;
        setSafeWebView(webView);
        jsClient = getJsClient();
        webView.getBuilderParams().setJsClient(jsClient).setWebViewListener(createWebClient());
        return webUi.createView(webView);
    }

    public void onViewCreated() {
    }

    public void onResume() {
    }

    public void onDestroyView() {
        webViewHelper.webView = null;
        setSafeWebView(null);
        jsClient = null;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    /** A script call of the page that no script API of the app takes goes to the whiteboard core. */
    @Override
    public JsRequestHandler.Result handleJsRequest(ZmJsRequest jsRequest) {
        JsRequestHandler.Result result = super.handleJsRequest(jsRequest);
        if (result.getCode() != JsRequestHandler.Result.CODE_UNKNOWN_API) {
            return result;
        }
        MeetingWebWbJniMgr jniMgr = WebWbModule.getInstance().getJniMgr();
        long instanceHandle = getInstanceHandle();
        if (jniMgr == null || instanceHandle == 0) {
            return result;
        }
        boolean taken = jniMgr.sendWebMessage(instanceHandle, jsRequest.getJsName(), jsRequest.getJsCallMessage());
        return new JsRequestHandler.Result(taken ? JsRequestHandler.Result.CODE_OK
                : JsRequestHandler.Result.CODE_BAD_REQUEST, null);
    }

    @NonNull
    protected Navigator getNavigator() {
        return navigator;
    }

    /** The core's instance of this page's whiteboard; 0 when there is none. */
    protected long getInstanceHandle() {
        MeetingWebWbJniMgr jniMgr = WebWbModule.getInstance().getJniMgr();
        return jniMgr == null ? 0 : jniMgr.getInstanceHandle(getMeetWebWbType());
    }

    protected void onStartLoadUrl(@Nullable String url) {
        log("onStartLoadUrl url=%s", url);
        WebWbCanvasState.setRetry(null, null);
    }

    /** The page failed to load: it is shown, with the address to load again. */
    protected void onLoadError(@Nullable String errorCode) {
        WebWbCanvasState.setRetry(originUrl, url -> {
            log("retry url=%s", url);
            ZmHybridProtos.NavigateParam param = lastParam;
            navigator.navigate(param == null ? ZmHybridProtos.NavigateParam.newBuilder().setUrl(url).build()
                    : param.toBuilder().setUrl(url).build());
            webUi.hideLoadFail();
        });
        showLoadFailUI(errorCode);
    }

    protected void log(String format, Object... args) {
        Logger2.info(getTag(), format, args);
    }

    protected abstract int getMeetWebWbType();

    public abstract String getName();

    protected abstract void showLoadFailUI(String errorType);

    protected abstract String getTag();

    @NonNull
    public abstract WebClientHandler createWebClient();
}
