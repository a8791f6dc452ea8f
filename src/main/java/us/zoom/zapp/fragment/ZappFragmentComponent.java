/*
 * Builds and runs the shared UI of an apps page hosted in a fragment of type F. onCreateView
 * inflates the layout and creates the launch logic and the apps manager over the view container.
 * It takes the callback UI, UI and title bar view models from a provider scoped to the fragment,
 * and registers for memory trim notices on the application context. unregisterCallbacks undoes
 * that registration and releases the manager, and destroy drops pending handler work and the
 * provider. Web view events update the progress bar and report page states to the UI view model,
 * while manager events are passed to the callback UI.
 */
package us.zoom.zapp.fragment;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.WebViewListener;
import us.zoom.proguard.ZappApp;
import us.zoom.proguard.ZappCommonCallbackUI;
import us.zoom.proguard.ZappLauncherLogic;
import us.zoom.proguard.ZappManager;
import us.zoom.proguard.ZappStartPageHost;
import us.zoom.proguard.ZappPageStateEvent;
import us.zoom.proguard.ZappTitleBarAction;
import us.zoom.proguard.ZappVerifyUrlResult;
import us.zoom.videomeetings.R;
import us.zoom.zapp.data.ZappAppInst;
import us.zoom.zapp.protos.ZappProtos;
import us.zoom.zapp.view.ZappContainerLayout;
import us.zoom.zapp.view.ZappViewContainer;
import us.zoom.zapp.viewmodel.ZappCallBackViewModel;
import us.zoom.zapp.viewmodel.ZappExtViewModel;
import us.zoom.zapp.viewmodel.ZappExternalViewModel;
import us.zoom.zapp.viewmodel.ZappTitleBarViewModel;
import us.zoom.zapp.viewmodel.ZappUIViewModel;

/**
 * The UI of a Zoom Apps page (the launcher's or an app's) in its fragment: the page's layout (title bar, progress,
 * the apps' container, the error shown when the start page doesn't come in time), its apps' manager and launch
 * logic, and its view models (the core's answers, the page's state, the title bar). The apps' web views report to it.
 */
public abstract class ZappFragmentComponent<F extends Fragment> implements WebViewListener, ZappManager.Listener {

    private static final String TAG = "ZappFragmentComponent";

    /**
     * The fragment this component serves: the provider's scope, the context and the
     * ZappStartPageHost cast in getZappAppInst all come from it.
     */
    @NonNull
    protected final F mAttachedFragment;
    /**
     * Main-looper handler, so anything posted here, such as timeoutRunnable, runs on the UI
     * thread; destroy clears everything pending on it.
     */
    @NonNull
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /** Shows the error when the start page hasn't come in time. */
    @NonNull
    protected final Runnable timeoutRunnable = this::onStartPageTimeout;
    /**
     * Inflated root, set in onCreateView and null before it.
     */
    @Nullable
    protected View containerView;
    /**
     * Fed by onProgressChanged and hidden by hideLoadingView; null before onCreateView.
     */
    @Nullable
    protected ProgressBar progressBar;
    /**
     * Timeout error text; only onStartPageHandled and onStartPageTimeout change its visibility.
     */
    @Nullable
    private TextView errorView;
    /**
     * Created in onCreateView, then released and set to null in unregisterCallbacks; each use in
     * this class checks for null, so calls made after the view is gone do nothing.
     */
    @Nullable
    private ZappManager manager;
    /**
     * Created in onCreateView and not cleared here, so after unregisterCallbacks it is the null
     * manager that makes runWithZappManager skip its block.
     */
    @Nullable
    private ZappLauncherLogic launchLogic;
    /**
     * Scoped to the attached fragment; destroy hands it to onViewModelDestroyed and then drops it.
     */
    @Nullable
    private ViewModelProvider provider;
    /**
     * Taken from the fragment-scoped provider, so the same instance is returned for as long as the
     * fragment's ViewModelStore lives, across view recreation.
     */
    @Nullable
    private ZappCommonCallbackUI callbackUI;
    @Nullable
    private ZappUIViewModel uiViewModel;
    @Nullable
    private ZappTitleBarViewModel titleBarModel;
    /** Takes the system's requests to free memory to the page (the fragment that handles them, else this). */
    private final ComponentCallbacks2 trimMemoryCallbacks = new ComponentCallbacks2() {
        @Override
        public void onTrimMemory(int level) {
            // A fragment that implements ComponentCallbacks2 receives the level instead of this
            // class's onTrimMemory, so its override replaces the app-closing logic rather than
            // running alongside it.
            if (mAttachedFragment instanceof ComponentCallbacks2) {
                ((ComponentCallbacks2) mAttachedFragment).onTrimMemory(level);
            } else {
                ZappFragmentComponent.this.onTrimMemory(level);
            }
        }

        // Configuration and low memory notices are ignored; only trim levels are acted on.
        @Override
        public void onConfigurationChanged(@NonNull Configuration newConfig) {
        }

        @Override
        public void onLowMemory() {
        }
    };
    /**
     * Lets onStartComponent run once per created view; unregisterCallbacks resets it.
     */
    private boolean componentStarted;
    /**
     * Set by onStartPageHandled and not reset here; once true, onStartPageTimeout does nothing.
     */
    private boolean startPageHandled;

    public ZappFragmentComponent(@NonNull F fragment) {
        mAttachedFragment = fragment;
    }

    @NonNull
    public F getAttachedFragment() {
        return mAttachedFragment;
    }

    /**
     * Casts the fragment to ZappStartPageHost, so a fragment that is not one throws
     * ClassCastException; subclasses may override with a fixed instance.
     */
    @NonNull
    public ZappAppInst getZappAppInst() {
        return ((ZappStartPageHost) mAttachedFragment).getZappAppInst();
    }

    /** The kind of page, for the usage reports: 0 the main process's, 1 the meeting's. */
    public abstract int getFragmentType();

    /** A tap on the page's title bar. */
    public abstract void onHandleTitleBarAction(@NonNull ZappTitleBarAction action);

    /**
     * Must run before the getters return non-null values. Order matters: the manager needs the app
     * instance, uiViewModel is bound only after callbackUI exists, and onViewModelInit sees a
     * provider whose shared view models are already created.
     */
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zm_zapp_fragment, container, false);
        containerView = root;
        progressBar = root.findViewById(R.id.zm_zapp_store_progress);
        errorView = root.findViewById(R.id.zapp_page_error);
        ZappViewContainer viewContainer = root.findViewById(R.id.zapp_view_container);
        launchLogic = new ZappLauncherLogic(getZappAppInst());
        manager = new ZappManager(getZappAppInst(), viewContainer, this);
        manager.setListener(this);
        provider = new ViewModelProvider(mAttachedFragment);
        callbackUI = provider.get(ZappCommonCallbackUI.class);
        uiViewModel = provider.get(ZappUIViewModel.class);
        uiViewModel.bind(getZappAppInst(), callbackUI);
        titleBarModel = provider.get(ZappTitleBarViewModel.class);
        onViewModelInit(provider);
        // Registered on the application context; unregisterCallbacks removes this same object, so
        // it must be called once for each view created.
        root.getContext().getApplicationContext().registerComponentCallbacks(trimMemoryCallbacks);
        return root;
    }

    /**
     * Hook for subclasses to take their own view models once the shared ones exist.
     */
    protected void onViewModelInit(@NonNull ViewModelProvider provider) {
    }

    /**
     * Receives the provider before destroy drops it; it is null if onCreateView never ran or
     * destroy already ran.
     */
    protected void onViewModelDestroyed(@Nullable ViewModelProvider provider) {
    }

    public void onStart() {
        // Only the first onStart after view creation reaches onStartComponent; later starts, as
        // after returning from the background, do not.
        if (!componentStarted) {
            componentStarted = true;
            onStartComponent();
        }
    }

    /** The page's view is started the first time: its observers are set. */
    protected void onStartComponent() {
    }

    public void onResume() {
        // Unlike onStart, every resume reaches onActivated.
        onActivated();
    }

    /** The page is shown to the user. */
    protected void onActivated() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** The system is short of memory: the opened apps that the page doesn't show are closed. */
    public void onTrimMemory(int level) {
        Logger2.info(TAG, "onTrimMemory " + level);
        // Acts only at TRIM_MEMORY_RUNNING_LOW (10) or higher. Example: RUNNING_MODERATE (5)
        // returns here, while UI_HIDDEN (20) and BACKGROUND (40) both close apps.
        if (level < ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW || manager == null) {
            return;
        }
        // Compared by reference: with apps A, B and C in the tab manager and B the current tab, A
        // and C are removed and B stays.
        ZappApp shown = manager.getCurrentTab();
        for (ZappApp app : ZappExtViewModel.getInstance(getZappAppInst()).getTabManager().getApps()) {
            if (app != shown) {
                manager.removeApp(app.getAppId());
            }
        }
    }

    /** The page's view goes: its apps stay opened for the next page. */
    public void unregisterCallbacks() {
        // Reset so that the next created view gets onStartComponent again.
        componentStarted = false;
        // Uses requireContext, so this must run while the fragment is still attached or it throws.
        mAttachedFragment.requireContext().getApplicationContext().unregisterComponentCallbacks(trimMemoryCallbacks);
        // Drops a pending start page timeout so that it cannot show its error on a view that is
        // gone.
        handler.removeCallbacks(timeoutRunnable);
        if (manager != null) {
            manager.release();
            manager = null;
        }
    }

    public void destroy() {
        // A null token removes every pending callback and message on this handler, timeoutRunnable
        // included.
        handler.removeCallbacksAndMessages(null);
        onViewModelDestroyed(provider);
        provider = null;
    }

    @Nullable
    public View getContainerView() {
        return containerView;
    }

    @Nullable
    public ZappManager getZappManager() {
        return manager;
    }

    @Nullable
    public ZappLauncherLogic getZappLaunchLogic() {
        return launchLogic;
    }

    @Nullable
    public ViewModelProvider getViewModelProvider() {
        return provider;
    }

    @Nullable
    public ZappCommonCallbackUI getCommonCallbackUI() {
        return callbackUI;
    }

    @NonNull
    public ZappCommonCallbackUI requireCommonCallbackUI() {
        // Throws NullPointerException with this message when called before onCreateView.
        return Objects.requireNonNull(callbackUI, "the page's view is not created");
    }

    /**
     * Returns the same field as getUIViewModel.
     */
    @Nullable
    public ZappUIViewModel getZappUIViewModel() {
        return uiViewModel;
    }

    @Nullable
    public ZappUIViewModel getUIViewModel() {
        return uiViewModel;
    }

    @Nullable
    public ZappTitleBarViewModel getTitleBarViewModel() {
        return titleBarModel;
    }

    /**
     * Looked up per app instance through getInstance rather than the fragment's provider, so it
     * does not need the view to exist.
     */
    @NonNull
    public ZappCallBackViewModel getCallBackViewModel() {
        return ZappCallBackViewModel.getInstance(getZappAppInst());
    }

    @NonNull
    public ZappExternalViewModel getExternalViewModel() {
        return ZappExternalViewModel.getInstance(getZappAppInst());
    }

    @NonNull
    public ZappExternalViewModel getZappExternalViewModel() {
        return getExternalViewModel();
    }

    /** Runs the block with the page's launch logic and apps' manager, while the page's view is there. */
    public void runWithZappManager(@NonNull Function2<? super ZappLauncherLogic, ? super ZappManager, Unit> block) {
        // Skips the block silently when either is null, that is before onCreateView or after
        // unregisterCallbacks; the caller gets no signal that it did not run.
        if (launchLogic != null && manager != null) {
            block.invoke(launchLogic, manager);
        }
    }

    protected void hideLoadingView() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /** The start page is there: the timeout no longer shows its error. */
    protected void onStartPageHandled() {
        // Set first, so a timeout that fires later returns early instead of showing the error.
        startPageHandled = true;
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    protected void onStartPageTimeout() {
        // Does nothing once the start page is handled or before the view exists.
        if (startPageHandled || errorView == null) {
            return;
        }
        // The spinner gives way to the timeout message.
        hideLoadingView();
        errorView.setText(R.string.zm_zapp_error_load_timeout);
        errorView.setVisibility(View.VISIBLE);
    }

    /** Shows the launcher's home page again (asks the core for it when the launcher has none yet). */
    protected void reloadLauncherFragment() {
        ZappProtos.ZappContext launcher = getExternalViewModel().getLauncherContext();
        // With no launcher context or an empty home URL, the UI view model is asked to show the
        // launcher, unless isShowStarting reports true; either way nothing is opened here.
        if (launcher == null || launcher.getHomeUrl().isEmpty()) {
            if (uiViewModel != null && callbackUI != null && !getCallBackViewModel().isShowStarting()) {
                uiViewModel.showLauncher(callbackUI);
            }
            return;
        }
        // Otherwise hides any auth page and reopens the launcher app at its home URL with its
        // HTTPS headers, provided the manager still exists.
        runWithZappManager((logic, zappManager) -> {
            zappManager.hideAuthPage();
            logic.openApp(zappManager, launcher.getAppId(), launcher.getHomeUrl(), launcher.getHttpsHeadersMap());
            return Unit.INSTANCE;
        });
    }

    /** Loads the app's address that the core checked in its page. */
    protected void loadVerifiedUrl(@NonNull ZappVerifyUrlResult result) {
        // The start page timeout is cancelled before the load, even when the manager is gone and
        // the load is skipped.
        handler.removeCallbacks(timeoutRunnable);
        runWithZappManager((logic, zappManager) -> {
            logic.loadUrl(zappManager, 1, result.getAppId(), result.getRedirectUrl(), result.getHttpsHeadersMap());
            return Unit.INSTANCE;
        });
    }

    /** Whether the page may follow the link: only within the site of the app's page. */
    protected boolean isUrlAllowed(@NonNull ZmSafeWebView webView, @NonNull String url) {
        // With no manager, every link is refused.
        if (manager == null) {
            return false;
        }
        // Looks for the opened app whose web view is this exact instance; a web view owned by no
        // opened app is refused.
        for (ZappContainerLayout layout : manager.allOpenedAppViews()) {
            ZappApp app = layout.getZappWebView();
            if (app != null && app.getWebView() == webView) {
                ZappProtos.ZappContext context = app.getZappContext();
                // Uses the context's home URL when present and non-empty, else the app's current
                // URL.
                String home = context != null && !context.getHomeUrl().isEmpty() ? context.getHomeUrl()
                        : app.currentUrl();
                String host = home == null ? null : Uri.parse(home).getHost();
                // Hosts must match exactly, ignoring case: a home host a.b allows A.B but not
                // c.a.b, and a null home or a URL without a host is refused.
                return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
            }
        }
        return false;
    }

    @Override
    public void onDisplayedAppChanged(@NonNull ZappContainerLayout layout) {
    }

    /**
     * Forwarded only while callbackUI exists, that is after onCreateView.
     */
    @Override
    public void onOtherAppContext(@NonNull ZappProtos.ZappContext context) {
        if (callbackUI != null) {
            callbackUI.onAppContext(context);
        }
    }

    @Override
    public void onAppStatusChanged(@NonNull String appId) {
        if (callbackUI != null) {
            callbackUI.refreshApp(appId);
        }
    }

    @Override
    public void onTokenExpired() {
        if (callbackUI != null) {
            callbackUI.refresh();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load every URL itself.
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Any finished page hides the spinner, even one that is not a ZmSafeWebView.
        hideLoadingView();
        if (uiViewModel != null && view instanceof ZmSafeWebView) {
            String appId = ((ZmSafeWebView) view).getAppId();
            // A null app id is reported as the empty string, so the event always carries a
            // non-null id.
            uiViewModel.onPageState(new ZappPageStateEvent(appId == null ? "" : appId,
                    ZappPageStateEvent.STATE_LOADED));
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (uiViewModel != null && view instanceof ZmSafeWebView) {
            String appId = ((ZmSafeWebView) view).getAppId();
            uiViewModel.onPageState(new ZappPageStateEvent(appId == null ? "" : appId, ZappPageStateEvent.STATE_GONE));
        }
        // Returning true tells the system the app handled the renderer's death, so the app process
        // is not killed; the GONE state goes to the UI view model only when it exists.
        return true;
    }
}
