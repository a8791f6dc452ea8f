/*
 * Process-wide singleton facade for the lobby sink calls. Each sink, plus binding and unbinding a
 * ViewModelProvider, is forwarded unchanged to a single OnZoomNativeCallImpl created with the
 * singleton. Return values from the delegate, such as file checks, download paths and the
 * notification result, come back as they are. initialize only logs and calls the native nativeInit
 * and does not depend on whether a provider is bound.
 */
package us.zoom.zapp.internal.jni.onzoom;

import androidx.lifecycle.ViewModelProvider;

import us.zoom.proguard.Logger2;

public class OnZoomNativeCall extends AbsOnZoomNativeCall {
    private static final String TAG = "OnZoomNativeCall";
    /**
     * Built lazily on the first getInstance call and kept afterwards; nothing here resets it.
     */
    private static OnZoomNativeCall instance;

    /**
     * Holds all real state, including the bound provider, so every instance method here is a plain
     * pass-through.
     */
    private final AbsOnZoomNativeCall mBase;

    private OnZoomNativeCall() {
        mBase = new OnZoomNativeCallImpl();
    }

    /**
     * synchronized so that concurrent first calls cannot create two delegates.
     */
    public static synchronized OnZoomNativeCall getInstance() {
        if (instance == null) {
            instance = new OnZoomNativeCall();
        }
        return instance;
    }

    @Override
    public void bindViewModelProvider(ViewModelProvider viewModelProvider) {
        mBase.bindViewModelProvider(viewModelProvider);
    }

    public void initialize() {
        Logger2.info(TAG, "initialize");
        // Declared native below, so its effect is defined outside Java.
        nativeInit();
    }

    @Override
    boolean sinkCheckFileStatus(String filePath) {
        return mBase.sinkCheckFileStatus(filePath);
    }

    @Override
    String sinkGetDownloadFilePath(String fileName) {
        return mBase.sinkGetDownloadFilePath(fileName);
    }

    /**
     * Public here although the abstract method is package-private, so code outside this package
     * can call it through the singleton; sinkOnJoinNewLobby is widened the same way.
     */
    @Override
    public boolean sinkOnCommonNotificationToLobby(String eventJson) {
        return mBase.sinkOnCommonNotificationToLobby(eventJson);
    }

    @Override
    void sinkOnGetAppContextDoneCall(String reqId) {
        mBase.sinkOnGetAppContextDoneCall(reqId);
    }

    @Override
    void sinkOnJ2cCloseLobby(String webviewId, String appId) {
        mBase.sinkOnJ2cCloseLobby(webviewId, appId);
    }

    @Override
    void sinkOnJ2cLobbyPageLoad(String webviewId, String appId) {
        mBase.sinkOnJ2cLobbyPageLoad(webviewId, appId);
    }

    @Override
    void sinkOnJ2cMinimizeLobby(String webviewId, String appId) {
        mBase.sinkOnJ2cMinimizeLobby(webviewId, appId);
    }

    @Override
    void sinkOnJ2cScreenShot(String webviewId, String appId) {
        mBase.sinkOnJ2cScreenShot(webviewId, appId);
    }

    @Override
    public void sinkOnJoinNewLobby(String webviewId, String appId) {
        mBase.sinkOnJoinNewLobby(webviewId, appId);
    }

    @Override
    boolean sinkOpenFile(String filePath) {
        return mBase.sinkOpenFile(filePath);
    }

    @Override
    void sinkScanHybridQRCode(String webviewId, String eventJson) {
        mBase.sinkScanHybridQRCode(webviewId, eventJson);
    }

    @Override
    void sinkSetHybridHeader(String eventJson) {
        mBase.sinkSetHybridHeader(eventJson);
    }

    @Override
    void sinkSwitchZELobbyMode(String eventJson) {
        mBase.sinkSwitchZELobbyMode(eventJson);
    }

    @Override
    public void unbindViewModelProvider() {
        mBase.unbindViewModelProvider();
    }

    /**
     * Native method with no Java body; it is only reached through initialize.
     */
    private native void nativeInit();

}
