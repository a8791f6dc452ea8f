package us.zoom.hybrid.safeweb;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.hybrid.safeweb.data.ZmJsRequest;
import us.zoom.proguard.JsResponse;
import us.zoom.proguard.JsSinkHandler;

/**
 * The script bridge of a page's web view: a call that the page's script makes ({@code window.zmJsBridge.call(jsName,
 * traceId, message)}) reaches the sinker on the main thread, while the fragment that shows the page is there; the
 * sinker's answer goes back to the page ({@code window.zmJsBridgeCallback(result, returnCode)}).
 */
public class ZmJsClient {

    /** The page's function that receives the answers. */
    public static final String JS_CALLBACK = "zmJsBridgeCallback";

    @Nullable
    private final JsSinkHandler jsSinker;
    @Nullable
    private final Fragment fragment;
    private final boolean flag;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ZmJsClient(@NonNull Builder builder) {
        this.jsSinker = builder.jsSinker;
        this.fragment = builder.fragment;
        this.flag = builder.flag;
    }

    public boolean getFlag() {
        return flag;
    }

    /** The object that the page's script of that web view calls. */
    @NonNull
    public Object bridgeFor(@NonNull ZmSafeWebView webView) {
        return new Bridge(webView);
    }

    /** Sends an answer (or an event) to the page of the web view. */
    public void sendResponse(@Nullable ZmSafeWebView webView, @NonNull JsResponse response) {
        if (webView == null || webView.isReleased()) {
            return;
        }
        String result = response.getResult();
        webView.evaluateJavascript("window." + JS_CALLBACK + " && window." + JS_CALLBACK + "("
                + JSONObject.quote(result == null ? "" : result) + "," + response.getReturnCode() + ")", null);
    }

    void handle(@NonNull ZmSafeWebView webView, @Nullable String jsName, @Nullable String traceId,
                @Nullable String message) {
        if (jsSinker == null || webView.isReleased() || (fragment != null && !fragment.isAdded())) {
            return;
        }
        JsResponse response = jsSinker.sink(new ZmJsRequest(jsName, traceId, webView.getUrl(), message));
        if (response != null) {
            sendResponse(webView, response);
        }
    }

    private final class Bridge {
        @NonNull
        private final ZmSafeWebView webView;

        Bridge(@NonNull ZmSafeWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void call(String jsName, String traceId, String message) {
            mainHandler.post(() -> handle(webView, jsName, traceId, message));
        }
    }

    public static class Builder {
        @Nullable
        private JsSinkHandler jsSinker;
        @Nullable
        private Fragment fragment;
        private boolean flag = true;

        public Builder setJsSinker(@Nullable JsSinkHandler jsSinker) {
            this.jsSinker = jsSinker;
            return this;
        }

        public Builder setFragment(@Nullable Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public Builder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        @NonNull
        public ZmJsClient build() {
            return new ZmJsClient(this);
        }
    }
}
