/*
 * Drives the screen of a fragment that hosts a web page: onCreateView inflates the layout,
 * attaches the title bar and web view, builds the JS client and subscribes to view models. A page
 * load starts either right away when a ZAK is ready or later when the ZAK observer fires, and a
 * ten-second timer shows an error toast if no ZAK comes. Lifecycle and visibility changes are sent
 * to the page as JS notifications and to the main service as status-bar updates. The class also
 * routes the QR-code permission request and its activity result. JsRequestSinker forwards JS calls
 * from the page to a fragment-scoped view model.
 */
package us.zoom.zapp.onzoom.entrance;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.hybrid.safeweb.ZmJsClient;
import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.hybrid.safeweb.data.ZmJsRequest;
import us.zoom.module.api.IMainService;
import us.zoom.proguard.AccessibilityHelper;
import us.zoom.proguard.BackPressHandler;
import us.zoom.proguard.DensityUtil;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.ExceptionFormatter;
import us.zoom.proguard.JsCallHandler;
import us.zoom.proguard.JsClientBuilder;
import us.zoom.proguard.JsEventViewModel;
import us.zoom.proguard.JsMessageEncoder;
import us.zoom.proguard.JsResponse;
import us.zoom.proguard.JsSinkHandler;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ModuleManager;
import us.zoom.proguard.PermissionDialogHelper;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.ToastUtils;
import us.zoom.proguard.WebViewCallbacks;
import us.zoom.proguard.WebViewListener;
import us.zoom.proguard.WebViewScopedObserver;
import us.zoom.proguard.ZakRefreshManager;
import us.zoom.videomeetings.R;
import us.zoom.zapp.onzoom.OnZoomViewModel;
import us.zoom.zapp.onzoom.common.ZECommonWebView;
import us.zoom.zapp.onzoom.common.ZEJsApiRegister;
import us.zoom.zapp.onzoom.titlebar.AbsOnZoomTitleBar;
import us.zoom.zapp.onzoom.titlebar.EventsTitleBar;

public final class EntryUiLogic implements WebViewCallbacks, WebViewListener, BackPressHandler {
    private static final String LOG_TAG = "ZEEntryUILogic";

    /**
     * Delay in milliseconds (10 seconds) before timeoutRunnable reports that no ZAK arrived.
     */
    private static final int TIMEOUT_MS = 10000;

    private final Fragment fragment;

    private ZECommonWebView webView;
    private ZmJsClient jsClient;
    private ProgressBar progressBar;
    private EventsTitleBar titleBar;
    /**
     * Bound to the main looper so timeoutRunnable touches the title bar and shows the toast on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // Fires when no ZAK arrived in time to load the page.
    private final Runnable timeoutRunnable = () -> {
        if (titleBar != null) {
            titleBar.dispatchAction(AbsOnZoomTitleBar.Action.UPDATE_CHEVRON);
        }
        ToastUtils.show(R.string.zm_ft_error_url_timeout, 1);
    };

    private SwipeRefreshLayout refreshLayout;

    EntryUiLogic(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Reads the URL and query values from the fragment arguments and loads them into the web view.
     * With null arguments the URL stays null and nothing loads; values missing from the bundle go
     * into the map as null.
     */
    private void loadPage() {
        if (webView == null) {
            return;
        }
        Bundle args = fragment.getArguments();
        String url = null;
        Map<String, String> params = new HashMap<>();
        if (args != null) {
            url = args.getString("url");
            params.put("clientVersion", args.getString("version"));
            params.put("zak", ModuleManager.getInstance().getSession().getDigitalSignageZak());
            params.put("deviceOs", "android");
            params.put("deviceType", args.getString("device"));
            params.put("timezone", args.getString("time_zone"));
            params.put("globalLang", args.getString("lang"));
            // Tells the page which native JS API ids this client registers, as the string form of
            // whatever getAllIds returns.
            params.put("clientActionOptions", String.valueOf(ZEJsApiRegister.getAllIds()));
            FragmentActivity activity = fragment.getActivity();
            // The flag is added only when a screen reader is on; otherwise the key is absent, not
            // "0".
            if (activity != null && AccessibilityHelper.isScreenReaderOn(activity)) {
                params.put("voice_over_is_running", "1");
            }
        }
        if (StringUtil.isEmptyOrNull(url)) {
            return;
        }
        loadUrlWithParams(webView, url, params);
    }

    @Override
    public void onDestroyView() {
        // ViewModelProvider returns the same fragment-scoped instance that observeData registered,
        // so this removes that listener rather than a new one.
        ZakRefreshManager.Companion.getInstance().removeListener(new ViewModelProvider(fragment).get(ZakStateViewModel.class));
        renderStatusBar(true);
        // Runs after the status-bar call; once webView is null, later loadPage, refresh and
        // notification calls see null and skip their web view work.
        destroyWebView();
        us.zoom.hybrid.cookie.CookieManagerHelper.getInstance().release();
    }

    /**
     * When the ZAK is not ready, this only arms the timeout; the page is then loaded by the getZak
     * observer in observeData, which also cancels the timer.
     */
    public void loadDataWhenReady() {
        if (ZakRefreshManager.Companion.getInstance().isZakReady()) {
            loadPage();
        } else {
            handler.postDelayed(timeoutRunnable, TIMEOUT_MS);
        }
    }

    /**
     * Release happens before the field is cleared so the native web view is freed even though no
     * reference remains.
     */
    public void destroyWebView() {
        if (webView != null) {
            webView.release();
            webView = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WebViewCallbacks.super.onActivityResult(requestCode, resultCode, data);
        // Ignores results when the fragment is detached, no intent came back, or the user
        // cancelled.
        if (fragment.getActivity() == null || data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 1000 is the request code this class passes to sinkShowQRCode, so this branch
            // receives the QR-code scan result.
            case 1000:
                final IMainService iMainService = ServiceLocator.getInstance().getService(IMainService.class);
                if (iMainService == null) {
                    return;
                }
                iMainService.sinkHandleZoomEventQRCodeResult(fragment, data);
                break;
        }
    }

    @Override
    public void onPause() {
        // Pausing tells the page "viewWillDisappear"; onResume sends the matching
        // "viewWillAppear".
        notifyViewVisibility(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        WebViewCallbacks.super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        switch (requestCode) {
            // 2006 is the permission request code also passed to sinkShowQRCode. Each permission
            // is checked on its own: every granted one calls sinkShowQRCode, so two granted
            // entries make two calls.
            case 2006:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        final IMainService iMainService = ServiceLocator.getInstance().getService(IMainService.class);
                        if (iMainService != null) {
                            iMainService.sinkShowQRCode(fragment, 1000, false, 2006);
                        }
                    }
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // A denial where Android will not show a rationale leads to the permission
                        // dialog from PermissionDialogHelper instead.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                            PermissionDialogHelper.show(activity.getSupportFragmentManager(), permissions[i]);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        renderStatusBar(false);
        notifyViewVisibility(false);
    }

    @Override
    public boolean onbackpressed() {
        if (titleBar == null) {
            return false;
        }
        titleBar.dispatchAction(AbsOnZoomTitleBar.Action.UPDATE_CHEVRON);
        return true;
    }

    private void attachWebView(FrameLayout container) {
        // If construction throws, webView stays null, a toast is shown and every later method
        // skips its web view work through null checks.
        try {
            webView = new ZECommonWebView(container.getContext());
        } catch (Exception e) {
            ToastUtils.show(R.string.zm_alert_unknown_error, 1);
            return;
        }
        webView.initialize();
        // Clears the container so only this one web view fills it.
        container.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        container.addView(webView, lp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.zm_fragment_ze_common_layout, container, false);
        v.setBackgroundColor(fragment.getResources().getColor(R.color.zm_white));
        progressBar = v.findViewById(R.id.zm_ze_store_progress);
        // The bar stays visible until onPageFinished hides it; onProgressChanged updates it
        // meanwhile.
        progressBar.setVisibility(View.VISIBLE);
        refreshLayout = v.findViewById(R.id.zm_ze_refresh_layout);

        FrameLayout titleContainer = v.findViewById(R.id.zapp_common_title_bar);
        if (titleContainer != null) {
            attachTitleBar(titleContainer);
        }

        FrameLayout webViewContainer = v.findViewById(R.id.ze_common_webview_container);
        if (webViewContainer != null) {
            attachWebView(webViewContainer);
        }

        if (refreshLayout != null) {
            // Pull-to-refresh starts disabled. When it fires, the spinner is stopped at once and
            // the page reloads only if a URL has already been loaded.
            refreshLayout.setEnabled(false);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshLayout.setRefreshing(false);
                    if (webView != null && !StringUtil.isEmptyOrNull(webView.getUrl())) {
                        webView.reload();
                    }
                }
            });
        }

        // The fragment-scoped JsEventViewModel is the handler that gets each JS call from the
        // page.
        JsRequestSinker sinker = new JsRequestSinker(new ViewModelProvider(fragment).get(JsEventViewModel.class));
        jsClient = JsClientBuilder.create().setJsSinker(sinker)
                .setFragment(fragment)
                .build();
        // Runs after attachWebView and the JS client build, because observeData needs the web view
        // id.
        observeData();
        return v;
    }

    private void renderStatusBar(boolean visible) {
        final IMainService iMainService = ServiceLocator.getInstance().getService(IMainService.class);
        if (iMainService == null) {
            return;
        }
        iMainService.sinkRenderStatusBar(visible);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return true;
        }
        try {
            DensityUtil.openUrl(activity, url);
        } catch (Exception e) {
            Logger2.error(LOG_TAG, ExceptionFormatter.format(e, StringBuilderFactory.create("uri parse error:")));
        }
        return true;
    }

    private void observeData() {
        // Any change to the primary info starts a load attempt, which may only arm the timeout if
        // no ZAK is ready yet.
        new ViewModelProvider(fragment).get(OnZoomViewModel.class).getPrimaryInfoLive().subscribe(fragment.getViewLifecycleOwner(), new Observer<Object>() {
            @Override
            public void onChanged(Object info) {
                loadDataWhenReady();
            }
        });
        ZmSafeWebView safeWebView = webView;
        // Without a web view, the reload event and ZAK subscriptions are skipped, so no ZAK
        // listener is registered either.
        if (safeWebView == null) {
            return;
        }
        String webViewId = safeWebView.getWebViewId();
        new ViewModelProvider(fragment).get(JsEventViewModel.class).getEvent(ZEJsApiRegister.CALL_NATIVE_RELOAD_URL, String.class)
                .subscribe(fragment.getViewLifecycleOwner(), new WebViewScopedObserver(webViewId, new Observer<String>() {
                    @Override
                    public void onChanged(String url) {
                        loadDataWhenReady();
                    }
                }));
        ZakStateViewModel zakStateViewModel = new ViewModelProvider(fragment).get(ZakStateViewModel.class);
        ZakRefreshManager.Companion.getInstance().addListener(zakStateViewModel);
        zakStateViewModel.getErrorCode().subscribe(
                fragment.getViewLifecycleOwner(), integer -> Logger2.error(LOG_TAG, "ZAK refresh error:" + integer));
        // A new ZAK cancels the pending timeout and loads the page, which reads the ZAK again from
        // the session.
        zakStateViewModel.getZak().subscribe(fragment.getViewLifecycleOwner(), zak -> {
            handler.removeCallbacks(timeoutRunnable);
            loadPage();
        });
    }

    /**
     * If createEventsView returns null, titleBar stays set but nothing is added, so back presses
     * still dispatch to it.
     */
    private void attachTitleBar(FrameLayout container) {
        titleBar = new EventsTitleBar();
        View titleView = titleBar.createEventsView(fragment);
        if (titleView == null) {
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        container.addView(titleView, lp);
        titleBar.setup();
        container.requestFocus(View.FOCUS_UP);
    }

    // Tells the web page that it is about to be shown or hidden.
    private void notifyViewVisibility(boolean disappear) {
        // The message has the form
        // {"jsCallId":"","returnCode":0,"result":{"notification":"viewWillAppear"}} and is encoded
        // before it is sent. On a JSONException the error is reported and a response without that
        // result is still sent.
        JsResponse.Builder responseBuilder = new JsResponse.Builder();
        try {
            JSONObject object = new JSONObject();
            object.put("jsCallId", "");
            object.put("returnCode", 0);
            JSONObject resultObj = new JSONObject();
            if (disappear) {
                resultObj.put("notification", "viewWillDisappear");
            } else {
                resultObj.put("notification", "viewWillAppear");
            }
            object.put("result", resultObj);
            responseBuilder.setResult(JsMessageEncoder.Companion.encode(object.toString()));
        } catch (JSONException e) {
            ErrorReporter.report(e.toString());
        }
        // jsClient exists only after onCreateView, so earlier visibility changes are dropped.
        if (jsClient != null) {
            jsClient.sendResponse(webView, responseBuilder.build());
        }
    }

    private void loadUrlWithParams(ZmSafeWebView webView, String url, Map<String, String> params) {
        // The JS client and this listener are set before loadUrl, so the progress, finish and
        // URL-override callbacks for this load reach this class.
        webView.getBuilderParams().setJsClient(jsClient);
        webView.getBuilderParams().setWebViewListener(this);
        webView.loadUrl(url, params);
    }

    public static class JsRequestSinker implements JsSinkHandler {

        private static final String LOG_TAG = "RealJsSinker";

        private final JsCallHandler callback;

        JsRequestSinker(JsCallHandler callback) {
            this.callback = callback;
        }

        @Override
        public JsResponse sink(ZmJsRequest jsRequest) {
            Logger2.info(LOG_TAG, "sinkJs ");
            String curUrl = jsRequest.getCurrentUrl();
            String jsName = jsRequest.getJsName();
            String jsCallMsg = jsRequest.getJsCallMessage();
            // If any of the three request fields is null, the request gets a returnCode 0 response
            // and is not passed to the handler.
            if (jsName == null || curUrl == null || jsCallMsg == null) {
                Logger2.info(LOG_TAG, "curUrl or jsCallMsg is null");
                return new JsResponse.Builder().setReturnCode(0).build();
            }
            // Only the current URL and the raw call message reach the handler; jsName is used just
            // for the null check.
            return callback.handleJsCall(curUrl, jsCallMsg);
        }
    }

    /**
     * hidden true passes true to the status-bar call and sends "viewWillDisappear"; false does the
     * reverse.
     */
    public void onVisibilityChanged(boolean hidden) {
        renderStatusBar(hidden);
        notifyViewVisibility(hidden);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            // WebView reports progress from 0 to 100, which the bar shows directly.
            progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        if (titleBar != null) {
            titleBar.dispatchAction(AbsOnZoomTitleBar.Action.UPDATE_CHEVRON);
        }
        return true;
    }
}
