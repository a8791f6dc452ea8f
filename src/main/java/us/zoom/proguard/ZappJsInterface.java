package us.zoom.proguard;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.zapp.data.ZappAppInst;
import us.zoom.zapp.jni.common.CommonZapp;

/**
 * The object an app's page's script calls ({@code window.zmJsBridge.postMessage(json)}): each message goes to the zApp
 * core under the page's web view's id, on the main thread.
 */
public class ZappJsInterface implements ZmSafeWebView.WebViewBound {

    @NonNull
    private final ZappAppInst appInst;
    @Nullable
    private String webViewId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ZappJsInterface(@NonNull ZappAppInst appInst) {
        this.appInst = appInst;
    }

    @Override
    public void onBound(@NonNull ZmSafeWebView webView) {
        webViewId = webView.getWebViewId();
    }

    @JavascriptInterface
    public void postMessage(String message) {
        mainHandler.post(() -> {
            CommonZapp commonZapp = ZappNativeHelper.get(appInst).getCommonZapp();
            if (commonZapp != null && webViewId != null && message != null) {
                commonZapp.sendPageMessage(webViewId, message);
            }
        });
    }
}
