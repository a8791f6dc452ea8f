/*
 * Adds main-process calls to the in-app Zoom Apps service. Callbacks whose names start with
 * Notify_, notify or on carry push, pairing, join and token results in. sendEventToWeb and
 * sendResultToWeb pass data out to the web side. Getters expose the current lobby request, the
 * lobby routes and the events auth fragment.
 */
package us.zoom.module.api.zapp.internal;

import android.util.Pair;

import androidx.fragment.app.Fragment;

import java.util.List;

import us.zoom.proguard.MeetingRouter;

/**
 * The Zoom Apps module's service in the main process: besides the pages, the Zoom Events lobby's pushes and results,
 * the phone app's script results and events.
 */
public interface IZmZappInternalPtService extends IZmZappInternalService {

    boolean Notify_Zpns_OnPushGetOfflineZESettingData(String accountId, long result, long settings);

    boolean Notify_Zpns_OnPushSetOfflineZESettingData(String data, long setValue);

    Pair<String, String> getCurrentJsReqIdAndChannelId();

    MeetingRouter.RouteListener getCurrentLobbyParams();

    /**
     * Returns a list, unlike getCurrentLobbyParams, so it can hold more than one minimized lobby
     * route at once.
     */
    List<MeetingRouter.RouteListener> getMinimizeLobbyParams();

    Fragment getZEAuthFragmentInstance();

    void jsSdkCallResultForZoomEvents(String from, String to, String resultObject);

    boolean isZoomLobbyWindowOpened();

    void makeZEForceFinished();

    void notifyOnCommonNotificationToLobby(String result);

    void notifyOnHybridScanQrCode(String result);

    void notifyOnZoomJoinStatusChange(String oldStatus, String newStatus);

    void notifyParingStatusChange(String status);

    void notify_Zpns_OnZoomEventsNotication(String data);

    void onGetZETokenWithFileIdDone(String fileId, String pauseToken, String openUrl);

    void onJ2cPairRoom(boolean success);

    void onNotifyJoinLobbyResult(long errorCode, String errorMsg, String deviceID);

    void onZECommonBizOpenInWebView(String url, String webViewAction);

    void sendEventToWeb(int id, String data);

    /**
     * reqId ties the result to its request, while sendEventToWeb sends by a numeric event id
     * instead.
     */
    void sendResultToWeb(String reqId, String resultObject);
}
