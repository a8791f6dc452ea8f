/*
 * Runs a fragment that shows guest sign-in and verification web pages. It inflates the layout,
 * attaches a title bar and a web view, and loads URLs with request headers built from the app
 * version, device, locale and values from the main service. Links the page tries to open go to an
 * external browser, and JavaScript calls from the page go through JsRequestSinker to the view
 * model. onCreateView must run first, because it creates the web view, progress bar and JS client
 * that loading and the observers use. After that, view-model events and parent fragment results
 * switch the title bar, reload or load the guest URL, or trigger back handling.
 */
package us.zoom.zapp.onzoom.authverify;

import android.app.Activity;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import us.zoom.hybrid.cookie.CookieManagerHelper;
import us.zoom.hybrid.safeweb.ZmJsClient;
import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.hybrid.safeweb.data.ZmJsRequest;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.module.api.IMainService;
import us.zoom.module.data.model.ZmLoginCustomiedModel;
import us.zoom.proguard.AccessibilityHelper;
import us.zoom.proguard.BrowserUtils;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.ExceptionFormatter;
import us.zoom.proguard.JsCallDispatcher;
import us.zoom.proguard.JsResponse;
import us.zoom.proguard.JsSinkHandler;
import us.zoom.proguard.KeyboardUtils;
import us.zoom.proguard.LanguageUtils;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ToastUtils;
import us.zoom.proguard.WebViewCallbacks;
import us.zoom.proguard.WebViewListener;
import us.zoom.proguard.ZEViewModel;
import us.zoom.videomeetings.R;
import us.zoom.zapp.onzoom.common.ZECommonWebView;
import us.zoom.zapp.onzoom.common.ZEJsApiRegister;
import us.zoom.zapp.onzoom.titlebar.AbsOnZoomTitleBar;
import us.zoom.zapp.onzoom.titlebar.EmailJoinTitleBar;
import us.zoom.zapp.onzoom.titlebar.VerificationTitleBar;
import us.zoom.zapp.onzoom.titlebar.VerificationTitleBar.VerificationEventsViewModel;

public final class AuthVerifyLogic implements WebViewCallbacks, WebViewListener {
    private static final String TAG = "ZEEntryUILogic";
    /**
     * Names the argument that loadInitialUrl reads; that method uses the literal "url", which has
     * the same value.
     */
    public static final String URL_KEY = "url";

    private final Fragment fragment;
    private AbsOnZoomTitleBar titleBar;
    private ProgressBar progressBar;
    private FrameLayout titleBarContainer;
    private SwipeRefreshLayout refreshLayout;
    private ZECommonWebView webView;
    /**
     * Starts true and is replaced by the "key_has_title_bar" value of a key_update_ui_load_url
     * result; when false, attachTitleBar empties the container instead of showing a bar.
     */
    private boolean showTitleBar = true;
    /**
     * Set only by a key_update_ui_load_url result; handleBack uses it to choose between posting
     * key_on_back and finishing the activity.
     */
    private boolean urlLoaded = false;
    /**
     * Built in onCreateView and set on the web view before each load by loadWithParams.
     */
    private ZmJsClient jsClient;

    AuthVerifyLogic(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * One listener serves both result keys and sends each to handleFragmentResult.
     */
    private final FragmentResultListener resultListener = new androidx.fragment.app.FragmentResultListener() {
        @Override
        public void onFragmentResult(String s, Bundle bundle) {
            handleFragmentResult(s, bundle);
        }
    };

    /**
     * The fragment is passed as lifecycle owner, so results reach the listener only while the
     * fragment is at least started; setting a key again replaces its earlier listener.
     */
    private void registerResultListeners() {
        FragmentManager host = fragment.getParentFragmentManager();
        host.setFragmentResultListener("key_update_ui_load_url", fragment, resultListener);
        host.setFragmentResultListener("key_get_ze_config_for_domain", fragment, resultListener);
    }

    /**
     * If the arguments are missing or "url" is empty, nothing loads and the progress bar is left
     * in its layout state.
     */
    private void loadInitialUrl() {
        Bundle args = fragment.getArguments();
        String url = args != null ? args.getString("url") : null;

        if (StringUtil.isEmptyOrNull(url)) {
            return;
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        loadUrl(url);
    }

    /**
     * Before any results-driven load, back closes the whole activity; after it, the parent is told
     * through an empty key_on_back result and the keyboard is hidden first.
     */
    private void handleBack() {
        if (urlLoaded) {
            KeyboardUtils.hideSoftKeyboard(fragment.getContext(), fragment.getView());

            // Setting a result needs the parent fragment manager, which throws if the fragment is
            // not added.
            if (fragment.isAdded()) {
                FragmentManager fragmentManager = fragment.getParentFragmentManager();
                fragmentManager.setFragmentResult("key_on_back", new Bundle());
            }
        } else {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private void observeViewModels() {
        // Scoped to the fragment, so these are the same view-model instances that onCreateView
        // uses for the JS sinker.
        ViewModelProvider provider = new ViewModelProvider(fragment);

        VerificationEventsViewModel eventsViewModel = provider.get(VerificationEventsViewModel.class);
        eventsViewModel.getEvents().observeEvent(fragment.getViewLifecycleOwner(), new androidx.lifecycle.Observer<Object>() {
            @Override
            public void onChanged(Object ignored) {
                // Verification title-bar events step back in web history; with no history the
                // event does nothing.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });

        ZEViewModel zeViewModel = provider.get(ZEViewModel.class);

        zeViewModel.getJumpToSignInEvent().observeEvent(fragment.getViewLifecycleOwner(), new androidx.lifecycle.Observer<ZmLoginCustomiedModel.SignInPageParams>() {
            @Override
            public void onChanged(ZmLoginCustomiedModel.SignInPageParams params) {
                // Hands the sign-in parameters to the main service, if present, and then leaves
                // this screen through the usual back path.
                IMainService service = ServiceLocator.getInstance().getService(IMainService.class);
                if (service != null) {
                    service.sinkJumpToClientSignInPage(params);
                }

                handleBack();
            }
        });

        zeViewModel.getTitleEvent().observeEvent(fragment.getViewLifecycleOwner(), new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String title) {
                if (titleBarContainer == null) {
                    return;
                }

                AbsOnZoomTitleBar bar = null;
                // Only these two exact titles switch the bar; any other title keeps the current
                // bar.
                if ("Join via Email".equals(title)) {
                    bar = new EmailJoinTitleBar();
                } else if ("Verification".equals(title)) {
                    bar = new VerificationTitleBar();
                }

                if (bar != null) {
                    attachTitleBar(titleBarContainer, bar);
                }
            }
        });

        zeViewModel.getBackEvent().observeEvent(fragment.getViewLifecycleOwner(), new androidx.lifecycle.Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                handleBack();
            }
        });

        // An empty URL means reload the current page with freshly built headers: "" while page P
        // is shown gives loadUrl(P). With no web view and an empty URL, the target stays empty and
        // nothing loads.
        zeViewModel.getReloadUrlEvent().observeEvent(fragment.getViewLifecycleOwner(), url -> {
            String target = StringUtil.isEmptyOrNull(url) && webView != null ? webView.getUrl() : url;
            if (!StringUtil.isEmptyOrNull(target)) {
                loadUrl(target);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Releases the shared cookie helper when the view is torn down.
        CookieManagerHelper.getInstance().release();
    }

    /**
     * Returns true in every case, so the web view never navigates by itself: each link opens in an
     * external browser, and without an activity the navigation is dropped.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        FragmentActivity activity = fragment.getActivity();

        if (activity == null) {
            return true;
        }

        try {
            BrowserUtils.openUrl(activity, url);
        } catch (Exception ie) {
            // A failure to open the URL is only logged; the page stays where it was.
            Logger2.error("ZEEntryUILogic", ExceptionFormatter.format(ie, StringBuilderFactory.create("uri parse error:")));
        }

        return true;
    }

    /**
     * The order matters: views are found, the title bar and web view are attached, then the JS
     * client is built before observers, result listeners and the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.zm_fragment_ze_common_layout, container, false);
        root.setBackgroundColor(fragment.getResources().getColor(R.color.zm_white));

        progressBar = root.findViewById(R.id.zm_ze_store_progress);
        titleBarContainer = root.findViewById(R.id.zapp_common_title_bar);
        refreshLayout = root.findViewById(R.id.zm_ze_refresh_layout);

        if (titleBarContainer != null) {
            // Shows the email-join bar by default, subject to showTitleBar.
            attachTitleBar(titleBarContainer, new EmailJoinTitleBar());
        }

        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        FrameLayout webViewContainer = root.findViewById(R.id.ze_common_webview_container);
        if (webViewContainer != null) {
            attachWebView(webViewContainer);
        }

        if (refreshLayout != null) {
            // The refresh gesture is turned off here, so this listener runs only if the layout is
            // enabled again.
            refreshLayout.setEnabled(false);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Stops the spinner at once and reloads only when the web view has a page URL.
                    refreshLayout.setRefreshing(false);
                    if (webView == null || StringUtil.isEmptyOrNull(webView.getUrl())) {
                        return;
                    }

                    webView.reload();
                }
            });
        }

        ZEViewModel zeViewModel = new ViewModelProvider(fragment).get(ZEViewModel.class);
        // The view model serves as the dispatcher for JavaScript calls from the page.
        jsClient = new ZmJsClient.Builder()
                .setJsSinker(new JsRequestSinker(zeViewModel))
                .setFragment(fragment)
                .setFlag(false)
                .build();

        observeViewModels();
        registerResultListeners();
        // Must come after jsClient is built, because loadWithParams attaches it to the web view on
        // every load.
        loadInitialUrl();
        return root;
    }

    /**
     * Unknown request keys are ignored.
     */
    private void handleFragmentResult(String requestKey, Bundle bundle) {
        switch (requestKey) {
            case "key_get_ze_config_for_domain": {
                // Loads the guest URL with a false flag whatever page is currently shown.
                loadGuestUrl(false);
                break;
            }
            case "key_update_ui_load_url": {
                // Set before the early break below, so back handling changes even when no guest
                // page is loaded.
                urlLoaded = true;
                // A missing key counts as true.
                showTitleBar = bundle.getBoolean("key_has_title_bar", true);

                if (titleBarContainer != null) {
                    titleBarContainer.removeAllViews();
                }

                // Only load the guest page when nothing has been loaded yet.
                if (webView == null || !StringUtil.isEmptyOrNull(webView.getUrl())) {
                    break;
                }

                Context context = fragment.getContext();

                if (progressBar != null && context != null) {
                    progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.zm_progress_bar_drawable_blue_gray, null));
                    // The bar height is 2 dp in pixels, rounded: at density 2.75, 2 × 2.75 + 0.5 =
                    // 6.0 gives 6 px; at density 1.5, 3.5 gives 3 px.
                    progressBar.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f)
                    ));
                }

                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                loadGuestUrl(true);
                break;
            }
        }
    }

    /**
     * The parameter hides the field and is only passed to the service; a missing service or empty
     * URL means nothing loads.
     */
    private void loadGuestUrl(boolean showTitleBar) {
        IMainService service = ServiceLocator.getInstance().getService(IMainService.class);

        if (service == null) {
            return;
        }

        String url = service.sinkZEGetZEGuestLoginUrl(showTitleBar);

        if (StringUtil.isEmptyOrNull(url)) {
            return;
        }

        loadUrl(url);
    }

    /**
     * When showTitleBar is false, the old bar is detached, the container is emptied, and the given
     * bar is never bound.
     */
    private void attachTitleBar(FrameLayout titleBarContainer, AbsOnZoomTitleBar titleBar) {
        if (!showTitleBar) {
            if (this.titleBar != null) {
                this.titleBar.detachFragment();
            }

            titleBarContainer.removeAllViews();
            return;
        }

        this.titleBar = titleBar;
        View view = titleBar.bindFragment(fragment).createView();

        // If the bar makes no view, it is still stored as the current bar, but the container keeps
        // its old content.
        if (view == null) {
            return;
        }

        titleBarContainer.removeAllViews();
        titleBarContainer.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

        // setup runs only after the view is in the container; focus then moves to the title bar
        // area.
        this.titleBar.setup();
        titleBarContainer.requestFocus(View.FOCUS_UP);
    }

    private void attachWebView(FrameLayout container) {
        try {
            // A MutableContextWrapper lets the web view's base context be swapped later. If
            // construction fails, a toast is shown and webView stays null, so loadUrl, reload and
            // back-in-history all do nothing.
            webView = new ZECommonWebView(new MutableContextWrapper(container.getContext()));
        } catch (Exception e) {
            ToastUtils.showToast(R.string.zm_alert_unknown_error, 1);
            return;
        }

        webView.initialize();
        container.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        container.addView(webView, layoutParams);
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // Ties the web view to the activity lifecycle.
            activity.getLifecycle().addObserver(new ZmSafeWebView.ActivityLifecycleEventObserver(webView));
        }
    }

    /**
     * Headers are rebuilt on every call, so the token, language and screen-reader state are
     * current at each load.
     */
    private void loadUrl(String url) {
        if (webView == null) {
            return;
        }

        Map<String, String> headers = new HashMap<>();
        String versionName = "";
        Context context = fragment.getContext();
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // versionName stays empty if the package lookup fails.
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                ErrorReporter.report(e.toString());
            }
        }

        IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
        // Without the main service, the token, ZM-CID and ZM-DID headers are sent as empty
        // strings.
        String token = mainService == null ? "" : mainService.sinkZEGetOtpGuestAccessToken();

        headers.put("x-guest-access-token", token);
        headers.put("clientVersion", versionName);
        headers.put("deviceOs", "android");
        headers.put("deviceType", ZmDeviceUtils.isTabletNew() ? "tablet" : "phone");
        headers.put("timezone", TimeZone.getDefault().getID());
        headers.put("globalLang", LanguageUtils.getCurrentLanguage());
        headers.put("ZM-CID", mainService == null ? "" : mainService.getCid());
        headers.put("ZM-DID", mainService == null ? "" : mainService.getDid());

        // Sends the string form of whatever getAllIds returns.
        headers.put("clientActionOptions", String.valueOf(ZEJsApiRegister.getAllIds()));

        FragmentActivity activity = fragment.getActivity();
        // Added only when a screen reader is on; otherwise the header is left out rather than sent
        // as another value.
        if (activity != null && AccessibilityHelper.isScreenReaderEnabled(activity)) {
            headers.put("voice_over_is_running", "1");
        }

        loadWithParams(webView, url, headers);
    }

    /**
     * The JS client and this listener are set on the builder params before each load, so callbacks
     * reach this object.
     */
    private void loadWithParams(ZmSafeWebView webView, String url, Map<String, String> params) {
        webView.getBuilderParams().setJsClient(jsClient);
        webView.getBuilderParams().setWebViewListener(this);
        webView.loadUrl(url, params);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            // Progress values from the web view usually run 0–100; the bar is hidden again when
            // the page finishes.
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A crashed render process is handled as back. Returning true tells Android the app dealt with
     * it, so the app process is not killed.
     */
    @Override
    public boolean onRenderProcessGone(final WebView webView, RenderProcessGoneDetail detail) {
        handleBack();
        return true;
    }

    /**
     * Passes page JavaScript calls to the dispatcher given at construction.
     */
    public static class JsRequestSinker implements JsSinkHandler {
        private static final String TAG = "RealJsSinker";
        private final JsCallDispatcher dispatcher;

        JsRequestSinker(JsCallDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        @Override
        public JsResponse sink(ZmJsRequest request) {
            Logger2.info("RealJsSinker", "sinkJs ");

            String traceId = request.getTraceId();
            String curUrl = request.getCurrentUrl();
            String jsCallMsg = request.getJsCallMessage();

            // If any of the three values is null, the call is not dispatched and a response with
            // code 0 is returned. Only the message itself goes to the dispatcher; the trace ID and
            // URL serve just this check.
            if (curUrl == null || traceId == null || jsCallMsg == null) {
                Logger2.info("RealJsSinker", "curUrl or jsCallMsg is null");
                return new JsResponse.Builder().setCode(0).build();
            }

            return dispatcher.dispatch(jsCallMsg);
        }
    }
}
