/*
 * Runs the event lobby page on top of the shared fragment component, always for the PT_INST app
 * instance. createView builds the base view and reads the fragment's arguments, then attaches the
 * matching title bar and binds the native call bridge to a provider on the same fragment. It
 * subscribes to the lobby view model's streams and the verified URL event, and registers itself as
 * the logic's page host before possibly loading the lobby UI. The streams drive close, page
 * loaded, minimize, screenshot, reload, page state with QR scan, header, error URL, progress, and
 * the mode switch or refresh. destroyView unbinds the bridge, detaches the title bars, clears the
 * page host and then the base callbacks.
 */
package us.zoom.zapp.onzoom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;
import us.zoom.module.api.IMainService;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.MediaScannerUtils;
import us.zoom.proguard.PageHost2;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.TitleBarViewModel;
import us.zoom.proguard.ZappApp;
import us.zoom.proguard.ZappModule;
import us.zoom.proguard.ZappModuleImpl;
import us.zoom.proguard.ZappModuleManager;
import us.zoom.proguard.ZappTitleBarAction;
import us.zoom.videomeetings.R;
import us.zoom.zapp.data.ZappAppInst;
import us.zoom.zapp.fragment.ZappFragmentComponent;
import us.zoom.zapp.internal.jni.ZmOnZoomApp;
import us.zoom.zapp.internal.jni.onzoom.OnZoomNativeCall;
import us.zoom.zapp.onzoom.titlebar.AbsOnZoomTitleBar;
import us.zoom.zapp.onzoom.titlebar.OnZoomTitleBarSwitch;

/**
 * The UI of the Zoom Events lobby page (ZmOnZoomFragment): the lobby's title bar (a virtual or an in-person event's),
 * and the lobby's page, which the lobby's SDK loads (the core asks for the lobby app's context; the page loads at the
 * address the core checked). The lobby's core callbacks come through the page's OnZoomViewModel: close, page loaded,
 * minimize, screenshot, join another lobby, scan a QR code, the title, a switch of the lobby's mode, an error page.
 */
public class OnZoomFragment extends ZappFragmentComponent<ZmOnZoomFragment> implements PageHost2 {

    private static final String TAG = "OnZoomFragment";
    /**
     * Saved-state flag: once markRestored has set it, a recreated view does not load the lobby UI
     * again.
     */
    private static final String KEY_RESTORED = "onZoomRestored";

    /**
     * Holds the current title bar type and view; attachTitleBar replaces the view when the mode
     * changes.
     */
    private final OnZoomTitleBarSwitch titleBarSwitch = new OnZoomTitleBarSwitch();
    @Nullable
    private String appId;

    public OnZoomFragment(@NonNull ZmOnZoomFragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public ZappAppInst getZappAppInst() {
        // A fixed instance, in place of the base class's cast to ZappStartPageHost.
        return ZappAppInst.PT_INST;
    }

    @Override
    public int getFragmentType() {
        return 0;
    }

    /** The lobby has its own title bars (OnZoomTitleBarSwitch), not the apps' one. */
    @Override
    public void onHandleTitleBarAction(@NonNull ZappTitleBarAction action) {
    }

    @Nullable
    private ZmOnZoomApp onZoomApp() {
        // Null unless the registered module is ZappModuleImpl; each caller in this class checks
        // for null.
        ZappModule module = ZappModuleManager.getZappModule();
        return module instanceof ZappModuleImpl ? ((ZappModuleImpl) module).getOnZoomApp() : null;
    }

    @Nullable
    private OnZoomLogic logic() {
        ZmOnZoomApp app = onZoomApp();
        return app == null ? null : app.getLogic();
    }

    @NonNull
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        // The base view comes first, so the manager, the view models and containerView exist
        // before the title bar and the observers are set up.
        View root = onCreateView(inflater, container, savedInstanceState);
        Bundle args = mAttachedFragment.getArguments();
        appId = args == null ? null : args.getString("appId");
        ZmOnZoomApp app = onZoomApp();
        // Title bar choice: iplobby wins; otherwise the SDK's lobby URL type maps through
        // Type.get; with no SDK, the default type is used.
        boolean inPerson = args != null && args.getBoolean("iplobby", false);
        OnZoomTitleBarSwitch.Type type = inPerson ? OnZoomTitleBarSwitch.Type.IN_PERSON
                : app != null ? OnZoomTitleBarSwitch.Type.get(app.getLobbyUrlType()) : OnZoomTitleBarSwitch.Type.DEFAULT;
        attachTitleBar(root, type, args == null ? null : args.getString("title"));

        // Built on the same fragment, so it shares the ViewModelStore, and the OnZoomViewModel
        // instance, with the one bound to the native call bridge.
        ViewModelProvider provider = new ViewModelProvider(mAttachedFragment);
        OnZoomNativeCall.getInstance().bindViewModelProvider(provider);
        observeLobby(provider.get(OnZoomViewModel.class));
        // Verified addresses load through loadVerifiedUrl, which also cancels the start page
        // timeout.
        requireCommonCallbackUI().getVerifyUrlEvent().observe(mAttachedFragment.getViewLifecycleOwner(),
                this::loadVerifiedUrl);

        OnZoomLogic logic = logic();
        if (logic != null) {
            // destroyView clears this registration only if it still points to this page.
            logic.setPageHost(this);
        }
        boolean restored = savedInstanceState != null && savedInstanceState.getBoolean(KEY_RESTORED, false);
        // Loads only on a fresh creation that isLoadLobbyUI asks for and when the SDK exists;
        // after a state restore, markRestored's flag prevents a second load.
        if (!restored && args != null && args.getBoolean("isLoadLobbyUI", false) && app != null) {
            app.loadOnZoomLobbyUI(appId, args.getString("targetUrl"), args.getLong("appFeatureOptions"));
        }
        return root;
    }

    private void attachTitleBar(@NonNull View root, @NonNull OnZoomTitleBarSwitch.Type type, @Nullable String title) {
        ViewGroup slot = root.findViewById(R.id.zapp_title_bar_container);
        View titleView = titleBarSwitch.createView(type, mAttachedFragment);
        // The slot is emptied first, so after a mode switch only the new bar remains; a null view
        // leaves the slot empty.
        slot.removeAllViews();
        if (titleView != null) {
            slot.addView(titleView);
        }
        titleBarSwitch.setupCurrent();
        titleBarSwitch.adjustCurrentLayout();
        // A title is applied only when non-empty; mode switches pass null and keep the new bar's
        // own title.
        if (!StringUtil.isEmptyOrNull(title)) {
            titleBarSwitch.dispatchActionWithData(AbsOnZoomTitleBar.Action.MODIFY_TITLE, title);
        }
    }

    private void observeLobby(@NonNull OnZoomViewModel viewModel) {
        androidx.lifecycle.LifecycleOwner owner = mAttachedFragment.getViewLifecycleOwner();
        // Subscriptions follow the view's lifecycle; for the first five streams only the event
        // counts and its payload is not read.
        viewModel.getPrimaryInfoLive().subscribe(owner, info -> closeLobby());
        viewModel.getSecondaryInfoLive().subscribe(owner, info -> {
            hideLoadingView();
            // The page has loaded: the spinner hides, and the start page is marked handled so that
            // the timeout error no longer appears.
            onStartPageHandled();
        });
        viewModel.getTertiaryInfoLive().subscribe(owner, info -> {
            OnZoomLogic logic = logic();
            if (logic != null) {
                logic.minimizeFragment(mAttachedFragment);
            }
        });
        viewModel.getQuaternaryInfoLive().subscribe(owner, info -> takeScreenShot());
        viewModel.getQuinaryInfoLive().subscribe(owner, info -> reloadLobby());
        viewModel.getPageStateLive().subscribe(owner, state -> {
            OnZoomLogic logic = logic();
            if (logic != null) {
                logic.setPageState(state);
            }
            // After the logic gets the new page state, every such event also starts a QR scan.
            new TitleBarViewModel().scanQr(mAttachedFragment);
        });
        viewModel.getHintLive().subscribe(owner, this::applyHybridHeader);
        viewModel.getUrlLive().subscribe(owner, this::loadErrorUrl);
        // A token event shows the progress bar again.
        viewModel.getTokenLive().subscribe(owner, reqId -> {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        viewModel.getObjectLive().subscribe(owner, this::onLobbyModeOrRefresh);
    }

    /** The lobby closed itself: its SDK lets its UI go and the page goes. */
    private void closeLobby() {
        ZmOnZoomApp app = onZoomApp();
        if (app != null) {
            // The SDK's UI sink is released before the page is removed; with no logic, the whole
            // activity finishes instead.
            app.releaseOnZoomUISink(true);
        }
        OnZoomLogic logic = logic();
        if (logic != null) {
            logic.removeFragment(mAttachedFragment);
        } else if (mAttachedFragment.getActivity() != null) {
            mAttachedFragment.getActivity().finish();
        }
    }

    /** Another lobby is joined: its page is loaded (the route the logic keeps). */
    private void reloadLobby() {
        ZmOnZoomApp app = onZoomApp();
        OnZoomLogic logic = logic();
        // Needs the SDK, the logic and its route listener; the route's app id, target URL and
        // feature options describe the lobby to join.
        if (app == null || logic == null || logic.getRouteListener() == null) {
            return;
        }
        app.loadOnZoomLobbyUI(logic.getRouteListener().getAppId(), logic.getRouteListener().getTargetUrl(),
                logic.getRouteListener().getAppFeatureOptions());
    }

    /** The lobby's header: its title and subtitle ({"title", "subtitle"}). */
    private void applyHybridHeader(@Nullable String headerJson) {
        // Example: {"title":"A"} sets title A and clears the subtitle with null, while
        // {"subtitle":"B"} keeps the title and sets subtitle B; malformed JSON is only logged.
        if (StringUtil.isEmptyOrNull(headerJson)) {
            return;
        }
        try {
            JSONObject header = new JSONObject(headerJson);
            if (header.has("title")) {
                titleBarSwitch.dispatchActionWithData(AbsOnZoomTitleBar.Action.MODIFY_TITLE, header.optString("title"));
            }
            titleBarSwitch.dispatchActionWithData(AbsOnZoomTitleBar.Action.MODIFY_SUBTITLE,
                    header.has("subtitle") ? header.optString("subtitle") : null);
        } catch (JSONException e) {
            Logger2.error(TAG, "bad hybrid header: " + headerJson);
        }
    }

    /** The lobby's error page ("https" only). */
    private void loadErrorUrl(@Nullable String url) {
        if (StringUtil.isEmptyOrNull(url) || appId == null) {
            return;
        }
        // Copied to a local, so the lambda uses the id held at call time.
        String lobbyAppId = appId;
        runWithZappManager((logic, manager) -> {
            logic.loadUrl(manager, 1, lobbyAppId, url, null);
            return Unit.INSTANCE;
        });
    }

    /** The lobby switched its mode ({"mode": "InPerson"|"Virtual"}): its title bar follows; else its page refreshes. */
    private void onLobbyModeOrRefresh(@Nullable Object value) {
        // A non-empty string is parsed as JSON and its "mode" maps to a type. Parse failures,
        // empty strings and non-strings fall through to refreshing the shown app.
        if (value instanceof String && !StringUtil.isEmptyOrNull((String) value)) {
            try {
                OnZoomTitleBarSwitch.Type type = OnZoomTitleBarSwitch.Type.get(new JSONObject((String) value)
                        .optString("mode"));
                // The title bar is rebuilt only when the type changes and the view exists.
                if (type != titleBarSwitch.getType() && containerView != null) {
                    attachTitleBar(containerView, type, null);
                }
                // A parsed mode never refreshes the page, even when the type is unchanged.
                return;
            } catch (JSONException e) {
                Logger2.error(TAG, "bad lobby mode: " + value);
            }
        }
        runWithZappManager((logic, manager) -> {
            ZappApp shown = manager.getCurrentTab();
            if (shown != null) {
                shown.refresh();
            }
            return Unit.INSTANCE;
        });
    }

    /** Saves a picture of the lobby's page in the Zoom Events downloads. */
    private void takeScreenShot() {
        View view = containerView;
        Activity activity = mAttachedFragment.getActivity();
        // Skips when the view is unmeasured or the fragment is detached; Bitmap.createBitmap
        // throws on a zero width or height.
        if (view == null || activity == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        String dataPath = MediaScannerUtils.getDataPath(activity, true, true);
        if (dataPath == null) {
            return;
        }
        File dir = new File(dataPath, "ze_downloads");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Full-size ARGB_8888 bitmap at 4 bytes per pixel: a 1080 by 2000 view takes 8,640,000
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(dir, "lobby_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger2.error(TAG, "screenshot not saved: " + e);
        }
    }

    public void destroyView() {
        // Unbinds the bridge first, so that no lobby events reach this page while it is torn down.
        OnZoomNativeCall.getInstance().unbindViewModelProvider();
        titleBarSwitch.detachAll();
        OnZoomLogic logic = logic();
        // Clears the page host only if it is still this page, so a newer page registered in the
        // meantime is kept.
        if (logic != null && logic.getPageHost() == this) {
            logic.setPageHost(null);
        }
        // Last, because it calls requireContext and so needs the fragment still attached.
        unregisterCallbacks();
    }

    /** The lobby page is hidden (or shown again) in the home screen: its token refresh stops (or resumes). */
    public void onLobbyVisibilityChanged(boolean hidden) {
        OnZoomLogic logic = logic();
        if (logic != null) {
            logic.setState(hidden ? OnZoomLogic.State.BACKGROUND : OnZoomLogic.State.FOREGROND);
        }
        ZmOnZoomApp app = onZoomApp();
        if (app != null) {
            if (hidden) {
                app.stopRefreshLobbyToken();
            } else {
                app.resumeRefreshLobbyToken();
            }
        }
    }

    public void markRestored(@NonNull Bundle outState) {
        // Called while state is saved; createView reads this flag to skip a reload.
        outState.putBoolean(KEY_RESTORED, true);
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful QR scan result that carries data is passed on.
        if (requestCode != TitleBarViewModel.REQUEST_SCAN_QR || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
        if (mainService != null) {
            mainService.sinkHandleZoomEventQRCodeResult(mAttachedFragment, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode != TitleBarViewModel.REQUEST_CAMERA_PERMISSION) {
            return;
        }
        // Any denied permission stops here; an empty results array, as when the request is
        // interrupted, passes the loop and still starts the scan.
        for (int result : grantResults) {
            if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        new TitleBarViewModel().scanQr(mAttachedFragment);
    }

    public boolean onbackpressed() {
        // Always consumes back: the title bar gets UPDATE_CHEVRON and the press goes no further.
        titleBarSwitch.dispatchAction(AbsOnZoomTitleBar.Action.UPDATE_CHEVRON);
        return true;
    }

    @Override
    public void onPairRoomSuccess() {
        notifyPairing(true);
    }

    @Override
    public void onPairRoomFailed() {
        notifyPairing(false);
    }

    private void notifyPairing(boolean success) {
        // Sends onPairRoom with {"success": true} or false to the shown app's page; with no shown
        // app or no manager, nothing is sent.
        runWithZappManager((logic, manager) -> {
            ZappApp shown = manager.getCurrentTab();
            if (shown != null) {
                try {
                    shown.sendJsEvent("onPairRoom", new JSONObject().put("success", success));
                } catch (JSONException e) {
                    Logger2.error(TAG, "onPairRoom: " + e);
                }
            }
            return Unit.INSTANCE;
        });
    }
}
