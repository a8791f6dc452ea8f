package us.zoom.zapp.jni.common;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.UUID;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.IZappCallbackUI;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.OpenAppLauncherParam;
import us.zoom.proguard.OpenAppParam;
import us.zoom.proguard.ZappApp;
import us.zoom.proguard.ZappCommonApi;
import us.zoom.zapp.common.jni.ZappCommonCallback;
import us.zoom.zapp.data.ZappAppInst;
import us.zoom.zapp.protos.ZappProtos;
import us.zoom.zapp.viewmodel.ZappCallBackViewModel;
import us.zoom.zapp.viewmodel.ZappExtViewModel;

/**
 * The common zApp of one app instance, on the core's common JNI API ({@link ZappCommonApi}): a context request is an
 * open (of the launcher or an app) under a request id of its own, whose answer (the core's open result, a
 * ZappContext) goes to the callback UI; an app's page is opened under its web view's id, so that the core can refresh
 * it and take its page's messages.
 */
public final class CommonZapp implements ICommonZapp {

    private static final String TAG = "CommonZapp";

    @NonNull
    private final ZappAppInst appInst;
    @NonNull
    private final ZappCommonApi api;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CommonZapp(@NonNull ZappAppInst appInst, @NonNull ZappCommonApi api) {
        this.appInst = appInst;
        this.api = api;
    }

    @NonNull
    public ZappAppInst getAppInst() {
        return appInst;
    }

    @Nullable
    @Override
    public String getZappLauncherContext(int runningEnv, @NonNull IZappCallbackUI callbackUI) {
        String reqId = UUID.randomUUID().toString();
        ZappCallBackViewModel.Companion.getInstance(appInst).updateShowState(true);
        boolean ok = api.openAppLauncher(reqId, new OpenAppLauncherParam(runningEnv, 0, false, "", "", ""),
                new ContextCallback(callbackUI, true));
        if (!ok) {
            ZappCallBackViewModel.Companion.getInstance(appInst).updateShowState(false);
        }
        return ok ? reqId : null;
    }

    @Nullable
    @Override
    public String getOpenAppContext(@NonNull ZappProtos.ZappOpenAppParam param, @NonNull IZappCallbackUI callbackUI) {
        String reqId = UUID.randomUUID().toString();
        return api.openApp(reqId, toOpenAppParam(param), new ContextCallback(callbackUI, false)) ? reqId : null;
    }

    /** The answer to a request that another part of the core took (a chat app's context, ...) goes to the UI. */
    public void addPendingCallbackUI(@NonNull String reqId, @NonNull IZappCallbackUI callbackUI) {
        api.updateAppCallback(reqId, new ContextCallback(callbackUI, false));
    }

    @Override
    public void triggerJsEventOnRunningContextChange(@NonNull String appId) {
        ZappApp app = ZappExtViewModel.Companion.getInstance(appInst).getTabManager().getApp(appId);
        if (app != null) {
            app.sendJsEvent("onRunningContextChange");
        }
    }

    /** Opens an app's page with the core under its web view's id; the core's answers go to the callback. */
    public boolean openPage(@NonNull String webViewId, @NonNull String appId, @NonNull String url,
                            @NonNull ZappCommonCallback callback) {
        return api.openApp(webViewId, new OpenAppParam(appId, "", appInst.runningEnv(), false, "", 0, false, url,
                false, 0, 0, java.util.Collections.emptyMap()), callback);
    }

    /** Asks the core for the app of the page anew (the answer comes to the page's callback). */
    public boolean refreshPage(@NonNull String webViewId) {
        return api.refreshApp(webViewId, 0);
    }

    /** A message of the page's script for the core. */
    public void sendPageMessage(@NonNull String webViewId, @NonNull String message) {
        api.handleNonAppWebMessage(webViewId, message, appInst.runningEnv());
    }

    /** The page is closed: the core no longer answers it. */
    public void closePage(@NonNull String webViewId) {
        api.updateAppCallback(webViewId, null);
    }

    @NonNull
    private static OpenAppParam toOpenAppParam(@NonNull ZappProtos.ZappOpenAppParam param) {
        return new OpenAppParam(param.getAppId(), param.getAction(), param.getRunningEnv(),
                param.getAllowAllWhiteDomains(), param.getInvitationUUID(), param.getOpenPurpose(),
                param.getIsTransferredApp(), param.getTargetUrl(), param.getNeedNavigate(), param.getType(),
                param.getNavigationCheckType(), param.getExTraParasMap());
    }

    /** Takes the core's answer to one request to the callback UI, then lets the request go. */
    private final class ContextCallback extends ZappCommonCallback {
        @NonNull
        private final IZappCallbackUI callbackUI;
        private final boolean launcher;

        ContextCallback(@NonNull IZappCallbackUI callbackUI, boolean launcher) {
            super(processLifecycle());
            this.callbackUI = callbackUI;
            this.launcher = launcher;
        }

        @Override
        public void onOpenApp(@NonNull String unifyWebViewId, @NonNull byte[] openAppResult) {
            ZappProtos.ZappContext context;
            try {
                context = ZappProtos.ZappContext.parseFrom(openAppResult);
            } catch (InvalidProtocolBufferException e) {
                Logger2.error(TAG, "onOpenApp: bad context for " + unifyWebViewId);
                return;
            }
            mainHandler.post(() -> {
                api.updateAppCallback(unifyWebViewId, null);
                if (launcher) {
                    ZappCallBackViewModel.Companion.getInstance(appInst).updateShowState(false);
                    callbackUI.onLauncherContext(context);
                } else {
                    callbackUI.onAppContext(context);
                }
            });
        }
    }

    @NonNull
    private static LifecycleOwner processLifecycle() {
        return ProcessLifecycleOwner.get();
    }
}
