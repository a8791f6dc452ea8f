package us.zoom.hybrid.safeweb.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;
import java.util.UUID;

import us.zoom.hybrid.safeweb.ZmJsClient;
import us.zoom.proguard.WebViewListener;

/**
 * The web view of the app's web pages (Zoom Apps, Zoom Events, ...). Each has an id of its own; it loads a page with
 * the headers it is given, hands the page's script calls to its JS client and the page's events to its listener
 * (set through {@link #getBuilderParams()}), and tells a touch listener of the gestures on the page.
 */
public class ZmSafeWebView extends WebView {

    /** The name under which a page's script finds the app's object ({@code window.zmJsBridge}). */
    public static final String JS_INTERFACE_NAME = "zmJsBridge";

    /** What a page's owner is told of the gestures on the page. */
    public interface OnTouchEventListener {
        /** A finger went down on the page. */
        default void onDown() {
        }

        /** The page was dragged down further than {@link #getOffsetY()}. */
        default void onTouch() {
        }

        /** How far (in pixels) a drag down must go to count. */
        default int getOffsetY() {
            return 0;
        }

        /** The page was dragged down further than {@link #getTouchSlop()}. */
        default void onSwipeDown() {
        }

        /** The page was dragged up further than {@link #getTouchSlop()}. */
        default void onSwipeUp() {
        }

        /** How far (in pixels) a drag up or down must go to count. */
        default int getTouchSlop() {
            return 0;
        }
    }

    /** A script object that wants to know the web view it is given to. */
    public interface WebViewBound {
        void onBound(@NonNull ZmSafeWebView webView);
    }

    /** What the page is loaded with: the script calls' handler and the page events' listener. */
    public static class BuilderParams {
        @Nullable
        private ZmJsClient jsClient;
        @Nullable
        private WebViewListener webViewListener;

        public BuilderParams setJsClient(@Nullable ZmJsClient jsClient) {
            this.jsClient = jsClient;
            return this;
        }

        public BuilderParams setWebViewListener(@Nullable WebViewListener listener) {
            this.webViewListener = listener;
            return this;
        }

        @Nullable
        public ZmJsClient getJsClient() {
            return jsClient;
        }

        @Nullable
        public WebViewListener getWebViewListener() {
            return webViewListener;
        }
    }

    /** Pauses, resumes and releases the web view with the activity that shows it. */
    public static class ActivityLifecycleEventObserver implements LifecycleEventObserver {
        @NonNull
        private final ZmSafeWebView webView;

        public ActivityLifecycleEventObserver(@NonNull ZmSafeWebView webView) {
            this.webView = webView;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                webView.onResume();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                webView.onPause();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                source.getLifecycle().removeObserver(this);
                webView.release();
            }
        }
    }

    @NonNull
    private final String webViewId = UUID.randomUUID().toString();
    @NonNull
    private final BuilderParams builderParams = new BuilderParams();
    @Nullable
    private String appId;
    private boolean pageLoaded;
    private boolean released;
    @Nullable
    private OnTouchEventListener onTouchEventListener;
    private float downY;
    private boolean gestureHandled;
    @Nullable
    private Class<?> disallowInterceptView;

    @SuppressLint("SetJavaScriptEnabled")
    public ZmSafeWebView(@NonNull Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                WebViewListener listener = builderParams.getWebViewListener();
                return listener != null && listener.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageLoaded = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                WebViewListener listener = builderParams.getWebViewListener();
                if (listener != null) {
                    listener.onPageFinished(view, url);
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                WebViewListener listener = builderParams.getWebViewListener();
                return listener != null && listener.onRenderProcessGone(view, detail);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                WebViewListener listener = builderParams.getWebViewListener();
                return listener != null && listener.onShowFileChooser(view, filePathCallback, fileChooserParams);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                WebViewListener listener = builderParams.getWebViewListener();
                if (listener != null) {
                    listener.onProgressChanged(view, newProgress);
                }
            }
        });
    }

    @NonNull
    public String getWebViewId() {
        return webViewId;
    }

    @Nullable
    public String getAppId() {
        return appId;
    }

    public void setAppId(@Nullable String appId) {
        this.appId = appId;
    }

    @NonNull
    public BuilderParams getBuilderParams() {
        return builderParams;
    }

    /** Whether the page that was loaded last has finished loading. */
    public boolean isPageLoaded() {
        return pageLoaded;
    }

    /** Gives the page's script the object whose {@link JavascriptInterface} methods it may call. */
    @SuppressLint("JavascriptInterface")
    public void setJsInterface(@Nullable Object jsInterface) {
        removeJavascriptInterface(JS_INTERFACE_NAME);
        if (jsInterface != null) {
            if (jsInterface instanceof WebViewBound) {
                ((WebViewBound) jsInterface).onBound(this);
            }
            addJavascriptInterface(jsInterface, JS_INTERFACE_NAME);
        }
    }

    /** While a finger is on the page, the enclosing view of that class (e.g. a pager) keeps off its touches. */
    public void setRequestDisallowInterceptTouchEventOfView(@Nullable Class<?> viewClass) {
        disallowInterceptView = viewClass;
    }

    public void setOnTouchEventListener(@Nullable OnTouchEventListener listener) {
        this.onTouchEventListener = listener;
    }

    /** Whether the page is scrolled away from its top. */
    public boolean isContentScrolled() {
        return getScrollY() > 0;
    }

    /** Whether the page can scroll further up. */
    public boolean canScrollUp() {
        return canScrollVertically(-1);
    }

    @Override
    public void loadUrl(@NonNull String url, @NonNull Map<String, String> additionalHttpHeaders) {
        bindJsClient();
        pageLoaded = false;
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadUrl(@NonNull String url) {
        bindJsClient();
        pageLoaded = false;
        super.loadUrl(url);
    }

    private void bindJsClient() {
        ZmJsClient jsClient = builderParams.getJsClient();
        if (jsClient != null) {
            setJsInterface(jsClient.bridgeFor(this));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (disallowInterceptView != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (android.view.ViewParent p = getParent(); p != null; p = p.getParent()) {
                if (disallowInterceptView.isInstance(p)) {
                    p.requestDisallowInterceptTouchEvent(true);
                    break;
                }
            }
        }
        OnTouchEventListener listener = onTouchEventListener;
        if (listener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    gestureHandled = false;
                    listener.onDown();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = event.getY() - downY;
                    if (!gestureHandled && dy > Math.max(listener.getOffsetY(), listener.getTouchSlop())) {
                        gestureHandled = true;
                        listener.onTouch();
                        listener.onSwipeDown();
                    } else if (!gestureHandled && -dy > listener.getTouchSlop()) {
                        gestureHandled = true;
                        listener.onSwipeUp();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /** Stops the page and frees the web view; it is of no use afterwards. */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        onTouchEventListener = null;
        builderParams.setJsClient(null).setWebViewListener(null);
        removeJavascriptInterface(JS_INTERFACE_NAME);
        stopLoading();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }

    public boolean isReleased() {
        return released;
    }
}
