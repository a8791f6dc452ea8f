/*
 * Abstract contract for the lobby-side sink calls, covering file checks and download paths, lobby
 * page events keyed by webview and app id, and notifications carried as JSON strings. It also
 * takes on the view-model bind lifecycle from IZappJNICallBackLifeCycle.
 */
package us.zoom.zapp.internal.jni.onzoom;

import us.zoom.zapp.jni.common.IZappJNICallBackLifeCycle;

public abstract class AbsOnZoomNativeCall implements IZappJNICallBackLifeCycle {
    /**
     * Package-private, so only classes in this package can implement or call these methods unless
     * a subclass widens their access.
     */
    abstract boolean sinkCheckFileStatus(String filePath);

    abstract String sinkGetDownloadFilePath(String fileName);

    abstract boolean sinkOnCommonNotificationToLobby(String eventJson);

    abstract void sinkOnGetAppContextDoneCall(String reqId);

    abstract void sinkOnJ2cCloseLobby(String webviewId, String appId);

    abstract void sinkOnJ2cLobbyPageLoad(String webviewId, String appId);

    abstract void sinkOnJ2cMinimizeLobby(String webviewId, String appId);

    abstract void sinkOnJ2cScreenShot(String webviewId, String appId);

    abstract void sinkOnJoinNewLobby(String webviewId, String appId);

    abstract boolean sinkOpenFile(String filePath);

    abstract void sinkScanHybridQRCode(String webviewId, String eventJson);

    abstract void sinkSetHybridHeader(String eventJson);

    abstract void sinkSwitchZELobbyMode(String eventJson);
}
