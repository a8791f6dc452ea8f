/*
 * Runs the whiteboard canvas screen in a web view. Once the view exists, it asks the native
 * manager for the canvas URL and navigates to it with extra request headers, and it navigates
 * again when a conference UI command reports a cloud document change. It watches a view model for
 * exported files, which it saves through the activity result launcher, and for whiteboard events
 * through a subscription that is held until onDestroyView. Static canvas state is set to opened on
 * create and cleared on destroy, and its retry URL drives the load-failure retry. A custom web
 * client sends error-page URLs to onLoadError, and the result of permission request 1031 either
 * cancels the file chooser or resumes a pending save.
 */
package com.belrozo.videobox.webwb.ui.canvas;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.webwb.jni.MeetingWebWbJniMgr;
import com.belrozo.videobox.webwb.util.MeetingWebExportHelper;
import com.belrozo.videobox.webwb.viewmodel.WebWbViewModel;

import java.util.HashMap;

import us.zoom.hybrid.protos.ZmHybridProtos;
import us.zoom.hybrid.safeweb.core.ZmSafeWebView;
import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.libtools.utils.ZmDeviceUtils;
import us.zoom.proguard.WebWbModule;
import us.zoom.proguard.ConfContextManager;
import us.zoom.proguard.DensityUtil;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.JsResponse;
import us.zoom.proguard.WebWbCanvasState;
import us.zoom.proguard.WebErrorUrlParser;
import us.zoom.proguard.LabelFormatter2;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.MessageFormatter3;
import us.zoom.proguard.ModuleManager;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.PermissionDeniedDialog;
import us.zoom.proguard.WebWbViewHost;
import us.zoom.proguard.WbCanvasUi;
import us.zoom.proguard.WebWbFeature;
import us.zoom.proguard.WebClientHandler;
import us.zoom.proguard.EventSubscription;
import us.zoom.proguard.BaseWebWbLogic;
import us.zoom.proguard.WebWbUi;
import us.zoom.proguard.CanvasWindowHelper;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.unite.logic.BaseUniteLogic;

public class ZMWbCanvasLogic extends BaseWebWbLogic<WebWbViewHost> {

    private static final String LOG_TAG = "ZMWbDashboardLogic";

    private final ActivityResultLauncher<String> saveFileLauncher;

    /**
     * 1000 * 1000 * 1000 = 1,000,000,000 fits in an int, so it is computed without overflow and
     * then widened to long.
     */
    private static final long minReloadIntervalNanos = 1000 * 1000 * 1000; // one second

    /**
     * Set to System.nanoTime() after each navigation and used by loadPageUrl to throttle reloads
     * caused by a mode change.
     */
    private long lastLoadNanos = 0;
    /**
     * Kept so onDestroyView can unsubscribe the same listener it registered.
     */
    private EventSubscription<Pair<Integer, JsResponse>> subscription;

    public ZMWbCanvasLogic(WebWbViewHost viewHost, @NonNull ActivityResultLauncher<String> saveFileLauncher) {
        this(viewHost, new WbCanvasUi(viewHost), saveFileLauncher);
    }

    /**
     * getCanvasUi casts webUi to WbCanvasUi, so callers of this constructor must pass a WbCanvasUi
     * or later calls throw ClassCastException.
     */
    public ZMWbCanvasLogic(WebWbViewHost viewHost, @NonNull WebWbUi ui,
                            @NonNull ActivityResultLauncher<String> saveFileLauncher) {
        super(viewHost, ui);
        this.saveFileLauncher = saveFileLauncher;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                  @Nullable Bundle savedInstanceState) {
        Logger2.info(LOG_TAG, "onCreateView");
        // The parent builds the view first, and the observers and canvas state below are set up
        // only after that.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        observeViewModel();
        setupActivityLifecycle();
        WebWbCanvasState.setCanvasOpened(true);
        showBackClassicWbTipIfNeeded();
        return view;
    }

    /**
     * Only a ZMActivity gets the gesture-finish block and the destroy observer; any other activity
     * type returns without changes.
     */
    private void setupActivityLifecycle() {
        FragmentActivity activity = fragment.getActivity();
        if (!(activity instanceof ZMActivity)) {
            return;
        }
        ZMActivity zmActivity = (ZMActivity) activity;
        zmActivity.disableFinishActivityByGesture(true);
        zmActivity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                // When the hosting activity is destroyed, the in-canvas flag is cleared, even if
                // this view was torn down earlier.
                if (WebWbCanvasState.isInCanvas()) {
                    WebWbCanvasState.setInCanvas(false);
                }
            }
        });
    }

    private void observeViewModel() {
        ViewModelProvider vmProvider = viewModelProvider;
        if (vmProvider == null) {
            return;
        }
        WebWbViewModel viewModelWeb = vmProvider.get(WebWbViewModel.class);
        // The subscription is stored because onDestroyView needs it to unsubscribe.
        subscription = viewModelWeb.getWebWbEvent().subscribe(webWbEventListener);
        // save the exported file
        viewModelWeb.getExportFileEvent().observe(fragment.getViewLifecycleOwner(), new Observer<Pair<String, byte[]>>() {
            @Override
            public void onChanged(Pair<String, byte[]> fileNametoData) {
                // A null pair is reported as an error, while a pair with a null name or null data
                // is dropped without a report.
                if (fileNametoData == null) {
                    ErrorReporter.report("getExportFile");
                    return;
                }
                String fileName = fileNametoData.first;
                byte[] fileData = fileNametoData.second;
                if (fileName != null && fileData != null) {
                    MeetingWebExportHelper.saveFile(fragment, saveFileLauncher, fileName, fileData);
                }
            }
        });

        HashMap<ZmConfUICmdType, Observer> observerMap = new HashMap<>();
        //cloud whiteboard UI_CHANGED
        observerMap.put(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean hasWebWb) {
                // A null value is ignored, and so is false; only true triggers loadPageUrl(true),
                // which can still be throttled.
                if (null == hasWebWb) {
                    return;
                }
                Logger2.debug(LOG_TAG, "onChanged: " + hasWebWb);
                if (hasWebWb) {
                    loadPageUrl(true);
                }
            }
        });
        // register the observers
        fragment.getConfUiHost().addConfUICmdObservers(fragment.getActivity(), DensityUtil.getLifecycleOwner(fragment), observerMap);
    }

    /**
     * A customized meeting UI preference forces the non-phone behaviour; otherwise any device that
     * is not a tablet counts as a phone.
     */
    private boolean isPhoneLayout() {
        if (PreferenceUtil.readBooleanValue(
                "sdk_use_customized_meeting_ui",
                false)
        ) {
            return false;
        }
        return !ZmDeviceUtils.isTabletNew();
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.info(LOG_TAG, "MeetingWebCanvasFragment_onDestroyView this=%s ", toString());

        // Reverses the setDisallowInterceptTouch(true) made in onViewCreated under the same
        // phone-layout test.
        if (isPhoneLayout()) {
            setDisallowInterceptTouch(false);
        }
        getCanvasUi().release();

        WebWbCanvasState.setCanvasOpened(false);
        CanvasWindowHelper.onCanvasDestroyed(fragment.getActivity());

        // unsubscribe from the whiteboard events
        ViewModelProvider vmProvider = viewModelProvider;
        if (vmProvider != null) {
            WebWbViewModel viewModelWeb = vmProvider.get(WebWbViewModel.class);
            if (subscription != null) {
                viewModelWeb.getWebWbEvent().unsubscribe(subscription);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getCanvasUi().onResume();
    }

    /**
     * Shows the tip at most once for the current settings object.
     */
    private void showBackClassicWbTipIfNeeded() {

        if (!WebWbFeature.isEnabled()) {
            return;
        }

        if (!ConfContextManager.getInstance().getWebWbSettings().isBackClassicTipEnabled()) {
            return;
        }

        // The flag is turned off before the native checks, so a missing manager or a "no" from
        // shouldShowBackClassicWBTip still uses up the one chance.
        ConfContextManager.getInstance().getWebWbSettings().setBackClassicTipEnabled(false);

        MeetingWebWbJniMgr webWbJniMgr = WebWbModule.getInstance().getJniMgr();
        if (webWbJniMgr == null) {
            return;
        }

        if (!webWbJniMgr.shouldShowBackClassicWBTip()) {
            return;
        }

        getCanvasUi().showBackClassicWbTip();
    }

    /**
     * Asks the native manager for a URL and instance id, builds a navigate request with headers,
     * and records the load. When modeChanged is false, as in onViewCreated, there is no throttle.
     */
    public void loadPageUrl(boolean modeChanged) {
        WebView webView = webViewHelper.getWebView();
        if (webView == null) {
            return;
        }

        long instanceHandle = 0;
        String instanceId = null;
        String url = null;
        MeetingWebWbJniMgr webWbJniMgr = WebWbModule.getInstance().getJniMgr();
        if (webWbJniMgr != null) {
            instanceHandle = getInstanceHandle();
            // A zero handle means there is no native instance, so url stays null and the method
            // returns below.
            if (instanceHandle != 0) {
                url = webWbJniMgr.getUrl(instanceHandle);
                instanceId = webWbJniMgr.getInstanceId(instanceHandle);
            }
        }
        if (StringUtil.isEmptyOrNull(url)) {
            return;
        }
        // Skips only when all three hold. Example: after a load at time T, a mode change with the
        // same URL at T+0.4 s is ignored, at T+1.2 s it reloads, and a different URL always loads.
        if (modeChanged && StringUtil.isSameString(originUrl, url) && (System.nanoTime() - lastLoadNanos < minReloadIntervalNanos)) {
            Logger2.info(LOG_TAG, MessageFormatter3.concat("have the same url, ignore to loadurl, url = ", url));
            return;
        }

        ZmHybridProtos.NavigateParam.Builder param = ZmHybridProtos.NavigateParam.newBuilder();
        param.setUrl(url);
        ZmHybridProtos.HttpsHeaders.Builder headersBuilder = ZmHybridProtos.HttpsHeaders.newBuilder();
        headersBuilder.putHeaders("is-native-inmeeting", "true");
        // The instance id header is left out when the native manager returned no id.
        if (instanceId != null) {
            headersBuilder.putHeaders("web-view-instance-id", instanceId);
        }
        // Tablets report "Pad" and every other device reports "Mobile".
        String deviceName = ZmDeviceUtils.isTabletNew() ? "Pad" : "Mobile";
        headersBuilder.putHeaders("deviceName", deviceName);
        headersBuilder
                .putHeaders(
                        "clusterName",
                        StringUtil
                                .safeString(ModuleManager.getInstance().getAppContext().getClusterDBName(true))
                );
        param.setHeaders(headersBuilder.build());

        log("loadUrl webView=%s, mMeetWebWbType=%s url=%s instanceId=%s", webView
                .toString(), getMeetWebWbType(), url, instanceId);
        // originUrl is updated before navigating so the next throttle check compares against this
        // URL.
        originUrl = url;
        onStartLoadUrl(originUrl);
        getNavigator().navigate(param.build());
        hideLoadFailUI();
        // The time is taken after navigate, so the one-second window starts from when the request
        // was issued.
        lastLoadNanos = System.nanoTime();
        CanvasWindowHelper.onCanvasLoaded(fragment.getActivity());
    }

    @Override
    protected int getMeetWebWbType() {
        // Type 2 is what this logic reports in its load and error logs.
        return 2;
    }

    @Override
    public String getName() {
        return "WbCanvas";
    }

    protected void hideLoadFailUI() {
        Logger2.info(getTag(), " hideLoadFailUI");
        getCanvasUi().hideLoadFail();
    }

    /**
     * @param errorType: code
     */
    @Override
    protected void showLoadFailUI(String errorType) {
        Logger2.error(getTag(), " showLoadFailUI originUrl=%s,errorType=%s", originUrl, errorType);

        // The retry URL is read once, when the failure is shown, and the click handler retries
        // with that captured value.
        final String currentUrl = WebWbCanvasState.getRetryUrl();
        // With no retry URL, the failure UI is shown with its action disabled.
        boolean isActionEnabled = !StringUtil.isEmptyOrNull(currentUrl);

        getCanvasUi().showLoadFail(isActionEnabled, errorType, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                log("load fail, click retry");
                WebWbCanvasState.retryLoad(currentUrl);
            }
        });
    }

    @Override
    protected String getTag() {
        return LOG_TAG;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        loadPageUrl(false);
        if (isPhoneLayout()) {
            setDisallowInterceptTouch(true);
        }
    }

    private void setDisallowInterceptTouch(boolean disallow) {
        // ViewPager.class is passed to turn the behaviour on, and null clears it.
        Class<?> requireDisallowInterceptTouchView = disallow ? ViewPager.class : null;
        ZmSafeWebView webView = webViewHelper.getWebView();
        if (webView != null) {
            webView.setRequestDisallowInterceptTouchEventOfView(requireDisallowInterceptTouchView);
        }
    }

    /**
     * A web client that turns the whiteboard error-page URL into a load error instead of loading
     * it.
     */
    private static class ErrorUrlClient extends BaseWebWbLogic.WebClient {

        protected ErrorUrlClient(@NonNull BaseUniteLogic<?> callback, @NonNull WebWbUi ui) {
            super(callback, ui);
        }

        @Override
        public boolean handleUrlLoading(@NonNull WebView view, @NonNull WebResourceRequest request) {
            FragmentActivity activity = logic.getFragment().getActivity();
            String url = request.getUrl().toString();
            // With no activity or an empty URL the method returns true, so that URL is not routed
            // any further here.
            if (activity == null || StringUtil.isEmptyOrNull(url)) {
                return true;
            }
            if (logic instanceof ZMWbCanvasLogic) {
                // Any URL containing this path is parsed for an error code and sent to
                // onLoadError, which makes the method return true.
                if (url.contains("/wb/client/error")) {
                    ZMWbCanvasLogic canvasLogic = (ZMWbCanvasLogic) logic;
                    String errorCode = WebErrorUrlParser.getErrorCode(url);
                    canvasLogic.log("loadErrorUrl mMeetWebWbType=%s, url=%s errorCode=%s", canvasLogic
                            .getMeetWebWbType(), url, errorCode);
                    canvasLogic.onLoadError(errorCode);
                    return true;
                }
            }
            // Every other URL, and any logic that is not a ZMWbCanvasLogic, gets false.
            return false;
        }
    }

    @NonNull
    @Override
    public WebClientHandler createWebClient() {
        return new ErrorUrlClient(this, webUi);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger2.info(LOG_TAG, LabelFormatter2.concat("onRequestPermissionsResult requestCode=", requestCode));
        // The parent's handling runs first; then only request code 1031 is handled here.
        handlePermissionResult(requestCode, permissions, grantResults);
    }

    private void handlePermissionResult(int requestCode, @NonNull String[] permissions,
                                        @NonNull int[] grantResults) {
        if (requestCode != 1031) {
            return;
        }

        // Assumes grantResults lines up with permissions. The first denied permission ends the
        // method, and the later entries are not checked.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                //cancel file upload request.
                webViewHelper.fileChooserCallback(null);
                FragmentActivity activity = fragment.getActivity();
                if (activity == null) {
                    return;
                }
                // When the system says no rationale should be shown, a denied-permission dialog is
                // shown for that permission.
                if (!ActivityCompat
                        .shouldShowRequestPermissionRationale(activity, permissions[i])
                ) {
                    PermissionDeniedDialog.show(activity.getSupportFragmentManager(), permissions[i]);
                }
                return;
            }
        }

        // This is reached only when no permission was denied; a save that was waiting for the
        // permission then resumes.
        MeetingWebExportHelper.SaveInfo saveInfo = MeetingWebExportHelper.getPendingSaveInfo();
        if (saveInfo != null) {
            MeetingWebExportHelper.startToSaveFile(fragment, saveFileLauncher, saveInfo);
        }
    }

    /**
     * webUi is a WbCanvasUi when the first constructor is used; the cast throws if another WebWbUi
     * was passed in.
     */
    protected WbCanvasUi getCanvasUi() {
        return (WbCanvasUi) webUi;
    }
}
