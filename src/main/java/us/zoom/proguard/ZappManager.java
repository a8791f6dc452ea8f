package us.zoom.proguard;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.zapp.data.ZappAppInst;
import us.zoom.zapp.protos.ZappProtos;
import us.zoom.zapp.view.ZappContainerLayout;
import us.zoom.zapp.view.ZappViewContainer;
import us.zoom.zapp.viewmodel.ZappExtViewModel;

/**
 * The apps of one Zoom Apps page: it opens each app in a layout of the page's container and shows one at a time (an
 * app's install or authorization page shows over them), and keeps the opened apps of its app instance for the next
 * page to take (the tab manager). What the core tells an app's page goes to the page's listener.
 */
public class ZappManager implements ZappApp.Listener {

    /** What the page hears of its apps. */
    public interface Listener {
        void onDisplayedAppChanged(@NonNull ZappContainerLayout layout);

        /** An app's page asked to open another app. */
        void onOtherAppContext(@NonNull ZappProtos.ZappContext context);

        void onAppStatusChanged(@NonNull String appId);

        void onTokenExpired();
    }

    /** What a page that loads an app hears of its loading. */
    public interface ContainerLoadListener {
        /** The app's web view is about to load the address. */
        void onWebViewReady(@NonNull ZmSafeWebView webView, @Nullable String url);

        /** The app could not be loaded. */
        default void onLoadFailed() {
        }
    }

    @NonNull
    private final ZappAppInst appInst;
    @NonNull
    private final ZappViewContainer container;
    @Nullable
    private final WebViewListener webViewListener;
    @Nullable
    private Listener listener;
    @Nullable
    private ContainerLoadListener containerLoadListener;
    private final List<ZappApp> apps = new ArrayList<>();
    @Nullable
    private ZappApp displayed;
    @Nullable
    private ZappApp authPage;

    public ZappManager(@NonNull ZappAppInst appInst, @NonNull ZappViewContainer container,
                       @Nullable WebViewListener webViewListener) {
        this.appInst = appInst;
        this.container = container;
        this.webViewListener = webViewListener;
        container.setZappViewManager(this);
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    public void setContainerLoadListener(@Nullable ContainerLoadListener listener) {
        this.containerLoadListener = listener;
    }

    @NonNull
    public ZappAppInst getAppInst() {
        return appInst;
    }

    @NonNull
    private ZappExtViewModel.TabManager tabs() {
        return ZappExtViewModel.getInstance(appInst).getTabManager();
    }

    /** Opens the app in a new page at the address, and shows it. */
    @Nullable
    public ZappApp createWebView(@NonNull String appId, @NonNull String url, @Nullable Map<String, String> headers,
                                 @Nullable ZappLaunchLogic logic) {
        ZappApp old = getApp(appId);
        if (old != null) {
            removeApp(appId);
        }
        ZappApp app = new ZappApp(container.getContext(), appInst, appId);
        tabs().put(app);
        attach(app);
        showApp(app);
        loadInto(app, url, headers);
        return app;
    }

    /** Loads the address in the app's page (opening the app when it isn't), and shows it. */
    @Nullable
    public ZappApp openApp(@NonNull String appId, @NonNull String url, @Nullable Map<String, String> headers) {
        ZappApp app = getApp(appId);
        if (app == null) {
            return createWebView(appId, url, headers, null);
        }
        attach(app);
        showApp(app);
        loadInto(app, url, headers);
        return app;
    }

    private void loadInto(@NonNull ZappApp app, @NonNull String url, @Nullable Map<String, String> headers) {
        app.getWebView().getBuilderParams().setWebViewListener(webViewListener);
        if (containerLoadListener != null) {
            containerLoadListener.onWebViewReady(app.getWebView(), url);
        }
        app.load(url, headers);
    }

    /** Takes an app opened earlier (by this page or another) into this page and shows it; false if there is none. */
    public boolean openFromCache(@NonNull String appId) {
        ZappApp app = getApp(appId);
        if (app == null) {
            return false;
        }
        attach(app);
        app.getWebView().getBuilderParams().setWebViewListener(webViewListener);
        showApp(app);
        return true;
    }

    private void attach(@NonNull ZappApp app) {
        if (apps.contains(app)) {
            return;
        }
        app.attachTo(container.getContext());
        app.setListener(this);
        apps.add(app);
        container.addView(app.getLayout(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showApp(@NonNull ZappApp app) {
        for (ZappApp other : apps) {
            other.getLayout().setVisibility(other == app ? View.VISIBLE : View.GONE);
        }
        if (authPage != null) {
            authPage.getLayout().setVisibility(View.GONE);
        }
        displayed = app;
        if (listener != null) {
            listener.onDisplayedAppChanged(app.getLayout());
        }
    }

    /** Shows that app's layout. */
    public void showLayout(@NonNull ZappContainerLayout layout) {
        ZappApp app = layout.getZappWebView();
        if (app != null) {
            attach(app);
            showApp(app);
        }
    }

    /** The app opened in this page or kept for its app instance. */
    @Nullable
    public ZappApp getApp(@NonNull String appId) {
        for (ZappApp app : apps) {
            if (appId.equals(app.getAppId())) {
                return app;
            }
        }
        ZappApp cached = tabs().getApp(appId);
        return cached != null && !cached.isReleased() ? cached : null;
    }

    public boolean hasApp(@NonNull String appId) {
        return getApp(appId) != null;
    }

    /** The app that the page shows. */
    @Nullable
    public ZappApp getCurrentTab() {
        return displayed;
    }

    /** The layout that the page shows. */
    @Nullable
    public ZappContainerLayout getDisplayedLayout() {
        return displayed == null ? null : displayed.getLayout();
    }

    @Nullable
    public ZappContainerLayout getContainerLayout() {
        return getDisplayedLayout();
    }

    @Nullable
    public ZappContainerLayout containerLayout() {
        return getDisplayedLayout();
    }

    @Nullable
    public ZappContainerLayout activeLayout() {
        return getDisplayedLayout();
    }

    /** The layouts of the apps in this page. */
    @NonNull
    public List<ZappContainerLayout> allOpenedAppViews() {
        List<ZappContainerLayout> layouts = new ArrayList<>();
        for (ZappApp app : apps) {
            layouts.add(app.getLayout());
        }
        return layouts;
    }

    /** Closes the app. */
    public void removeApp(@NonNull String appId) {
        ZappApp app = getApp(appId);
        if (app == null) {
            return;
        }
        apps.remove(app);
        tabs().remove(appId);
        app.release();
        if (displayed == app) {
            displayed = null;
        }
    }

    /** Shows an app's install (authorization) page over the page's apps. */
    public void showAuthPage(@NonNull String appId, @NonNull String url) {
        hideAuthPage();
        ZappApp page = new ZappApp(container.getContext(), appInst, appId);
        authPage = page;
        page.getWebView().getBuilderParams().setWebViewListener(webViewListener);
        container.addView(page.getLayout(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (displayed != null) {
            displayed.getLayout().setVisibility(View.GONE);
        }
        page.getWebView().loadUrl(url);
    }

    @Nullable
    public ZappApp getAuthPage() {
        return authPage;
    }

    /** Closes the install (authorization) page; the app shown before shows again. */
    public void hideAuthPage() {
        if (authPage == null) {
            return;
        }
        authPage.release();
        authPage = null;
        if (displayed != null) {
            displayed.getLayout().setVisibility(View.VISIBLE);
        }
    }

    /** A key pressed for the page: the shown app's page takes it. */
    public void handleAction(int keyCode) {
        if (displayed != null) {
            ZmSafeWebView webView = displayed.getWebView();
            webView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            webView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }

    /** The page goes away: its apps stay opened for the next page, without it. */
    public void release() {
        hideAuthPage();
        for (ZappApp app : apps) {
            app.setListener(null);
            container.removeView(app.getLayout());
        }
        apps.clear();
        displayed = null;
        listener = null;
        containerLoadListener = null;
    }

    @Override
    public void onOtherAppContext(@NonNull ZappApp app, @NonNull ZappProtos.ZappContext context) {
        if (listener != null) {
            listener.onOtherAppContext(context);
        }
    }

    @Override
    public void onAppStatusChanged(@NonNull ZappApp app, @NonNull String appId) {
        if (listener != null && app == displayed) {
            listener.onAppStatusChanged(appId);
        }
    }

    @Override
    public void onTokenExpired(@NonNull ZappApp app) {
        if (listener != null && app == displayed) {
            listener.onTokenExpired();
        }
    }
}
