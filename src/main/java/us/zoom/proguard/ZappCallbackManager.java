package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.zapp.data.ZappAppInst;
import us.zoom.zapp.jni.common.CommonZapp;
import us.zoom.zapp.protos.ZappProtos;
import us.zoom.zapp.viewmodel.ZappCallBackViewModel;

/**
 * The zApp core's callbacks that are not about one page's request: an app's authorization ended, an app asks to be
 * closed or to open another app, the core shows an app's detail page, an app asks for the camera. Each goes to the
 * call-back view model of the app instance it runs in. A request that another part of the core took (a chat app's
 * context, ...) gets its answer to the callback UI given here.
 */
public final class ZappCallbackManager {

    private static final String TAG = "ZappCallbackManager";

    private static final ZappCallbackManager INSTANCE = new ZappCallbackManager();

    private boolean initialized;

    private ZappCallbackManager() {
    }

    @NonNull
    public static ZappCallbackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize() {
        if (!initialized) {
            initialized = true;
            nativeInit();
        }
    }

    /**
     * The answer to the request goes to the callback UI (with none, to the default one of the app instance: the
     * launcher's).
     */
    public void addPendingCallbackUI(@NonNull String reqId, @Nullable IZappCallbackUI callbackUI) {
        ZappCommonModule module = ZappCommonManager.getInstance().getCommonModule();
        if (callbackUI == null && module != null) {
            callbackUI = module.getAppInst().sdkService().getDefaultCommonCallbackUI();
        }
        if (callbackUI == null || module == null) {
            Logger2.warn(TAG, "addPendingCallbackUI: no common zapp for " + reqId);
            return;
        }
        CommonZapp commonZapp = module.getCommonZapp();
        if (commonZapp != null) {
            commonZapp.addPendingCallbackUI(reqId, callbackUI);
        }
    }

    @NonNull
    private static ZappCallBackViewModel viewModel(int runningEnv) {
        return ZappCallBackViewModel.Companion.getInstance(
                runningEnv == ZappAppInst.CONF_INST.runningEnv() ? ZappAppInst.CONF_INST : ZappAppInst.PT_INST);
    }

    void sinkOnAuthorizeResult(int runningEnv, byte[] result) {
        try {
            viewModel(runningEnv).onAuthorizeResult(ZappProtos.ZappAuthorizeResult.parseFrom(result));
        } catch (InvalidProtocolBufferException e) {
            ErrorReporter.report(e);
        }
    }

    void sinkOnCloseApp(int runningEnv, String appId) {
        viewModel(runningEnv).closeZapp(appId);
    }

    void sinkOnOpenAppRequest(int runningEnv, String appId) {
        viewModel(runningEnv).requestOpen(new ZappOpenResult(appId));
    }

    void sinkOnShowAppDetail(int runningEnv, byte[] context) {
        try {
            viewModel(runningEnv).showDetailPage(ZappProtos.ZappContext.parseFrom(context));
        } catch (InvalidProtocolBufferException e) {
            ErrorReporter.report(e);
        }
    }

    void sinkOnRequestVideo(int runningEnv, boolean open) {
        viewModel(runningEnv).requestVideoPermission(open);
    }

    private native void nativeInit();
}
