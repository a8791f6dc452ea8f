package us.zoom.proguard;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.hybrid.safeweb.ZmJsClient;
import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.zapp.common.jni.ZappCommonCallback;
import us.zoom.zapp.data.ZappAppInst;
import us.zoom.zapp.jni.common.CommonZapp;
import us.zoom.zapp.protos.ZappProtos;
import us.zoom.zapp.view.ZappContainerLayout;

/**
 * An app opened in a Zoom Apps page (a tab): its web view (the tab's id is the web view's), the layout that shows it,
 * and its page's link to the zApp core. The core knows the page under its web view's id: it answers a refresh with the
 * app's context anew, and the page's script messages with the apps to open (or with messages for the script); the
 * app's changes of state come too.
 * An address of the scheme {@value #ERROR_SCHEME} is not loaded: the layout shows the error it names.
 */
public class ZappApp {

    private static final String TAG = "ZappApp";

    public static final String ERROR_SCHEME = "error";

    /** What the page that shows the app hears from the core about it. */
    public interface Listener {
        /** The app's page asked to open another app (its context). */
        void onOtherAppContext(@NonNull ZappApp app, @NonNull ZappProtos.ZappContext context);

        /** An app's state changed (installed, removed, ...). */
        void onAppStatusChanged(@NonNull ZappApp app, @NonNull String appId);

        /** The page's sign-in token expired. */
        void onTokenExpired(@NonNull ZappApp app);
    }

    @NonNull
    private final ZappAppInst appInst;
    @NonNull
    private final String appId;
    @NonNull
    private final MutableContextWrapper context;
    @NonNull
    private final ZmSafeWebView webView;
    @NonNull
    private final ZappContainerLayout layout;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private Listener listener;
    @Nullable
    private ZappProtos.ZappContext zappContext;
    @NonNull
    private Map<String, String> headers = new HashMap<>();
    @Nullable
    private String homeUrl;
    private boolean refreshPending;
    private boolean registered;
    private boolean released;

    private final ZappCommonCallback pageCallback = new ZappCommonCallback(ProcessLifecycleOwner.get()) {
        @Override
        public void onOpenApp(@NonNull String unifyWebViewId, @NonNull byte[] openAppResult) {
            try {
                ZappProtos.ZappContext context = ZappProtos.ZappContext.parseFrom(openAppResult);
                mainHandler.post(() -> onCoreContext(context));
            } catch (InvalidProtocolBufferException e) {
                Logger2.error(TAG, "onOpenApp: bad context for " + unifyWebViewId);
            }
        }

        @Override
        public void onChatAppStatusChange(@NonNull String changedAppId, int state) {
            mainHandler.post(() -> {
                if (listener != null && !released) {
                    listener.onAppStatusChanged(ZappApp.this, changedAppId);
                }
            });
        }

        @Override
        public void onSendMessageToWeb(@NonNull String unifyWebViewId, @NonNull String message) {
            mainHandler.post(() -> {
                if (!released) {
                    postToPage(message);
                }
            });
        }

        @Override
        public void onProductTokenExpired(int productType) {
            mainHandler.post(() -> {
                if (listener != null && !released) {
                    listener.onTokenExpired(ZappApp.this);
                }
            });
        }
    };

    public ZappApp(@NonNull Context context, @NonNull ZappAppInst appInst, @NonNull String appId) {
        this.appInst = appInst;
        this.appId = appId;
        this.context = new MutableContextWrapper(context);
        this.webView = new ZmSafeWebView(this.context);
        this.webView.setAppId(appId);
        this.webView.setJsInterface(new ZappJsInterface(appInst));
        this.layout = new ZappContainerLayout(this.context);
        this.layout.bind(this);
    }

    @NonNull
    public String getAppId() {
        return appId;
    }

    /** The tab's id: its web view's. */
    @NonNull
    public String getTabId() {
        return webView.getWebViewId();
    }

    @NonNull
    public ZmSafeWebView getWebView() {
        return webView;
    }

    @NonNull
    public ZappContainerLayout getLayout() {
        return layout;
    }

    @NonNull
    public ZappAppInst getAppInst() {
        return appInst;
    }

    @NonNull
    public String currentAppId() {
        return appId;
    }

    /** The address the page shows (or was last asked to load). */
    @Nullable
    public String currentUrl() {
        String url = webView.getUrl();
        return url != null ? url : homeUrl;
    }

    /** The app's context, as the core last gave it. */
    @Nullable
    public ZappProtos.ZappContext getZappContext() {
        return zappContext;
    }

    @NonNull
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /** Moves the app to the page of another screen. */
    public void attachTo(@NonNull Context context) {
        this.context.setBaseContext(context);
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
    }

    /** Loads the address (with the headers its requests carry) in the app's page. */
    public void load(@NonNull String url, @Nullable Map<String, String> headers) {
        if (released) {
            return;
        }
        this.headers = headers == null ? new HashMap<>() : new HashMap<>(headers);
        this.homeUrl = url;
        register(url);
        if (ERROR_SCHEME.equals(Uri.parse(url).getScheme())) {
            layout.showError(Uri.parse(url).getSchemeSpecificPart());
            return;
        }
        layout.showPage();
        webView.loadUrl(url, this.headers);
    }

    /** Loads the address with the headers the app's requests carry. */
    public void loadUrl(@NonNull String url) {
        load(url, headers);
    }

    private void register(@NonNull String url) {
        if (registered) {
            return;
        }
        CommonZapp commonZapp = ZappNativeHelper.get(appInst).getCommonZapp();
        registered = commonZapp != null && commonZapp.openPage(getTabId(), appId, url, pageCallback);
    }

    /** Asks the core for the app anew; its page loads again at the home address the core gives. */
    public void refresh() {
        CommonZapp commonZapp = ZappNativeHelper.get(appInst).getCommonZapp();
        if (commonZapp != null && registered) {
            refreshPending = commonZapp.refreshPage(getTabId());
        }
        if (!refreshPending) {
            webView.reload();
        }
    }

    private void onCoreContext(@NonNull ZappProtos.ZappContext context) {
        if (released) {
            return;
        }
        if (!appId.equals(context.getAppId())) {
            if (listener != null) {
                listener.onOtherAppContext(this, context);
            }
            return;
        }
        zappContext = context;
        if (refreshPending) {
            refreshPending = false;
            String url = context.getHomeUrl().isEmpty() ? homeUrl : context.getHomeUrl();
            if (url != null) {
                load(url, context.getHttpsHeadersMap());
            }
        }
    }

    /** Sends an event to the app's page's script. */
    public void sendJsEvent(@NonNull String event) {
        sendJsEvent(event, null);
    }

    /** Sends an event with its data to the app's page's script. */
    public void sendJsEvent(@NonNull String event, @Nullable JSONObject data) {
        JSONObject message = new JSONObject();
        try {
            if (data != null) {
                message.put("data", data);
            }
            message.put("event", event);
            message.put("appId", appId);
        } catch (JSONException e) {
            return;
        }
        postToPage(message.toString());
    }

    /** Hands the message to the page's script. */
    private void postToPage(@NonNull String message) {
        webView.evaluateJavascript("window." + ZmJsClient.JS_CALLBACK + " && window." + ZmJsClient.JS_CALLBACK + "("
                + JSONObject.quote(message) + ",0)", null);
    }

    public boolean isReleased() {
        return released;
    }

    /** Closes the app's page. */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        listener = null;
        CommonZapp commonZapp = ZappNativeHelper.get(appInst).getCommonZapp();
        if (commonZapp != null && registered) {
            commonZapp.closePage(getTabId());
        }
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        webView.release();
    }
}
