/*
 * Java bridge to the native OnZoom SDK. Most public methods refuse to run until initialize has set
 * up the OnZoom native call layer and the native SDK. Until then they log a warning and return
 * nothing, false, an empty string or 0; once initialized, they pass straight through to the
 * matching native method. A bound OnZoomLogic holds page state that onHybridScanQRCode reads and
 * then clears, and unbind resets that logic. Loading the lobby always records a tracking event and
 * sets up the UI sink before the lobby UI load is requested.
 */
package us.zoom.zapp.internal.jni;

import org.json.JSONException;
import org.json.JSONObject;

import us.zoom.proguard.BaseZappSdk;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringUtil;
import us.zoom.zapp.internal.jni.onzoom.OnZoomNativeCall;
import us.zoom.zapp.onzoom.OnZoomLogic;
import us.zoom.zapp.onzoom.OnZoomModels;

public final class ZmOnZoomApp extends BaseZappSdk {
    private static final String TAG = "ZmOnZoomApp";

    /**
     * Logic object set by bind. It is null before bind and after unbind, and while it is null
     * onHybridScanQRCode does nothing.
     */
    private OnZoomLogic mLogic = null;

    /**
     * 初始化 Sdk
     */
    private native boolean initImpl();

    /**
     * 反初始化 Sdk
     */
    private native boolean uninitImpl();


    /**
     * 开始填充 需要的UI
     * @param url 需要的 url
     * @param windowToken 需要的token
     * @param mode 需要的 mode
     */
    private native boolean loadOnZoomLobbyUIImpl(String url, String windowToken, long mode);

    /**
     * 停止 更新 token
     */
    private native boolean stopRefreshLobbyTokenImpl();

    /**
     * 恢复 更新 token
     */
    private native boolean resumeRefreshLobbyTokenImpl();

    /**
     * 对token 进行刷新
     * @param done
     */
    private native boolean refreshLobbyWindowTokenImpl(boolean done);

    /**
     * 结束时 销毁UI
     * @param isSucess
     */
    private native boolean releaseOnZoomUISinkImpl(boolean isSucess);

    /**
     * 事件跟踪
     * @param mode
     * @param subMode
     * @param content
     */
    private native boolean provideOnZoomEventTrackingImpl(int mode, int subMode, String content);

    private native boolean setupOnZoomUISinkImpl();

    /**
     * 根据native 地址获取 有效的 token
     */
    private native String getLobbyWindowTokenImpl();

    /**
     * 获得 token 刷新时间(毫秒)
     */
    private native long getLobbyRefreshTimeInMSImpl();

    /**
     * 清空 参数
     */
    private native boolean clearRequestLobbyParamImpl();

    /**
     * 检查 lobby 用户的 zmid 是否 就是 登录的 用户zmid
     */
    private native boolean isLobbyUserIdSameAsLoginUserIdImpl();

    /**
     * 获得 大厅 url 类型
     */
    private native int getLobbyUrlTypeImpl();

    /**
     * 获得 默认的ClientCap
     */
    private native String getDefaultClientCapImpl();

    /**
     * 无效 token
     * @param token 无效的token
     */
    private native boolean invalidateOnZoomEventXAuthTokenImpl(String token);

    /**
     * 返回大厅
     * @param url
     */
    private native boolean onReturnToLobbyImpl(String url);

    /**
     * 最小化 事件
     * @param url
     */
    private native boolean onMinimizeEventImpl(String url);

    /**
     * hybrid 事件 信息
     * @param data
     */
    private native boolean onHybridInfoEventImpl(String data);
    /**
     * hybrid 菜单事件
     * @param data
     */
    private native boolean onHybridMenuEventImpl(String data);
    /**
     * hybrid 扫描二维码
     * @param url
     * @param argJson
     */
    private native boolean onHybridScanQRCodeImpl(String url, String argJson);

    /**
     * Zpns 回调数据
     * @param messageData
     * @param messageLen
     * @param timestamp
     */
    private native boolean notifyZpnsOnPushGetOfflineZESettingDataImpl(String messageData, long messageLen, long timestamp);
    /**
     * Zpns 设置数据
     * @param messageData
     * @param timestamp
     */
    private native boolean notifyZpnsOnPushSetOfflineZESettingDataImpl(String messageData, long timestamp);

    /**
     * 配对状态改变
     * @param onoff
     * @param bytes
     */
    private native void onPairingStatusChangeImpl(boolean onoff, byte[] bytes);

    /**
     * 转发请求
     * @param jsEventJsReqId
     * @param jsEventFileData
     * @param jsEventApiData
     */
    private native boolean jsSdkCallResultForZoomEventsImpl(String jsEventJsReqId, String jsEventFileData, String jsEventApiData);
    /**
     * 获得ZMCID
     */
    private native String getZmCIDImpl();
    private native String getZmDIDImpl();
    /**
     * 通知加入状态改变
     * @param meetingId
     * @param status
     */
    private native boolean notifyOnZoomJoinStatusChangeImpl(String meetingId, String status);
    /**
     * 返回 fileId 的token
     * @param unused
     * @param fileId
     * @param token
     */
    private native boolean onGetZETokenWithFileIdDoneImpl(String unused, String fileId, String token);
    /**
     * 向大厅发送 通知
     * @param notification
     */
    private native boolean notifyOnCommonNotificationToLobbyImpl(String notification);
    /**
     * 更新配对状态改变
     * @param status
     */
    private native boolean notifyParingStatusChangeImpl(String status);

    /**
     * The constructor does no work; native setup waits for initialize.
     */
    public ZmOnZoomApp() {
    }

    /**
     * Replaces any previously bound logic without resetting it; only unbind calls reset.
     */
    public void bind(OnZoomLogic onZoomLogic) {
        mLogic = onZoomLogic;
    }

    /**
     * Resets the bound logic before dropping the reference; does nothing when no logic is bound.
     */
    public void unbind() {
        if(mLogic != null) {
            mLogic.reset();
            mLogic = null;
        }
    }

    public OnZoomLogic getLogic() {
        return mLogic;
    }


    @Override
    protected int featureFlag() {
        // Feature flag 8, distinct from the 4, 16 and 1 used by the chat, phone and sidecar
        // wrappers.
        return 8;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * register UI Callback
     */
    @Override
    public void initialize() {
        if (isInitialized()) {
            return;
        }
        //调用OnZoom的初始化 函数
        OnZoomNativeCall.getInstance().initialize();
        // Native SDK init comes after the OnZoom native call layer is initialized. Its boolean
        // result is not checked before base initialization.
        initImpl();
        super.initialize();
    }

    /**
     * unregister UI Callback
     */
    @Override
    public void unInitialize() {
        if (!isInitialized()) {
            return;
        }
        // Reverse of initialize: base teardown first, then native SDK uninit.
        super.unInitialize();
        uninitImpl();
    }

    public void loadOnZoomLobbyUI(String value, String value1, long value2) {
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke loadOnZoomLobbyUI before bindZappUIToZapp");
            return;
        }
        // Tracking is sent with mode 122000 and sub-mode 1. After that the UI sink is set up, and
        // the URL, window token and mode are passed to the native lobby load.
        final int BO_NOTICE_MASK = 1;
        provideOnZoomEventTracking(122000, BO_NOTICE_MASK, "");
        setupOnZoomUISinkImpl();
        loadOnZoomLobbyUIImpl(value, value1, value2);
    }

    /**
     * Returns false without reaching native code when uninitialized; otherwise returns the native
     * result for the offline ZE setting data.
     */
    public boolean Notify_Zpns_OnPushGetOfflineZESettingData(String messageData, long messageLen, long timestamp) {
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke notifyOnCommonNotificationToLobby before bindZappUIToZapp");
            return false;
        }
        return notifyZpnsOnPushGetOfflineZESettingDataImpl(messageData, messageLen, timestamp);
    }

    /**
     * Set counterpart of the get notification above, with the same false result when
     * uninitialized.
     */
    public boolean Notify_Zpns_OnPushSetOfflineZESettingData(String messageData, long timestamp) {
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke notifyOnCommonNotificationToLobby before bindZappUIToZapp");
            return false;
        }
        return notifyZpnsOnPushSetOfflineZESettingDataImpl(messageData, timestamp);
    }

    /**
     * Forwards the string to native minimize handling and drops the native boolean result.
     */
    public void onMinimizeEvent(String post) {
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke onMinimizeEvent before bindZappUIToZapp");
            return;
        }
        onMinimizeEventImpl(post);
    }

    public void onReturnToLobby(String url) {
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke onReturnToLobby before bindZappUIToZapp");
            return;
        }
        onReturnToLobbyImpl(url);
    }

    /**
     * The pairing on/off flag and the raw bytes go to native code unchanged; the byte array is not
     * inspected here.
     */
    public void onPairingStatusChange(boolean onoff, byte[] bytes) {
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke onPairingStatusChange before bindZappUIToZapp");
            return;
        }
        onPairingStatusChangeImpl(onoff, bytes);
    }

    /**
     * 停止 更新 token
     */
    public void stopRefreshLobbyToken() {
        // Pairs with resumeRefreshLobbyToken. While uninitialized, both only log a warning and do
        // nothing.
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke stopRefreshLobbyToken before bindZappUIToZapp");
            return;
        }
        stopRefreshLobbyTokenImpl();
    }

    /**
     * 恢复 更新 token
     */
    public void resumeRefreshLobbyToken() {
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke resumeRefreshLobbyToken before bindZappUIToZapp");
            return;
        }
        resumeRefreshLobbyTokenImpl();
    }

    /**
     * 对token 进行刷新
     * @param done
     */
    public void refreshLobbyWindowToken(boolean done) {
        // The done flag is forwarded as is, and the native result is discarded.
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke refreshLobbyWindowToken before bindZappUIToZapp");
            return;
        }
        refreshLobbyWindowTokenImpl(done);
    }

    /**
     * 结束时 销毁UI
     * @param isSucess
     */
    public void releaseOnZoomUISink(boolean isSucess) {
        // The success flag goes to native code when the UI sink is released; this pairs with the
        // sink setup done in loadOnZoomLobbyUI.
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke setupOnZoomUISink before bindZappUIToZapp");
            return;
        }
        releaseOnZoomUISinkImpl(isSucess);
    }

    /**
     * 事件跟踪
     * @param mode
     * @param subMode
     * @param content
     */
    public void provideOnZoomEventTracking(int mode, int subMode, String content){
        // loadOnZoomLobbyUI also calls this, so the tracking event for a lobby load goes through
        // the same initialization guard.
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke provideOnZoomEventTracking before bindZappUIToZapp");
            return;
        }
        provideOnZoomEventTrackingImpl(mode, subMode, content);
    }

    /**
     * 根据native 地址获取 有效的 token
     */
    public String getLobbyWindowToken() {
        // Returns an empty string when uninitialized, which callers cannot tell apart from an
        // empty token returned by native code.
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke getLobbyWindowToken before bindZappUIToZapp");
            return "";
        }
        return getLobbyWindowTokenImpl();
    }

    /**
     * 获得 token 刷新时间(毫秒)
     */
    public long getLobbyRefreshTimeInMS() {
        // Refresh interval in milliseconds from native code, or 0 while uninitialized.
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke refreshLobbyWindowToken before bindZappUIToZapp");
            return 0;
        }
        return getLobbyRefreshTimeInMSImpl();
    }

    /**
     * 清空 参数
     */
    public void clearRequestLobbyParam() {
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke clearRequestLobbyParam before bindZappUIToZapp");
            return;
        }
        clearRequestLobbyParamImpl();
    }

    /**
     * 检查 lobby 用户的 zmid 是否 就是 登录的 用户zmid
     */
    public boolean isLobbyUserIdSameAsLoginUserId() {
        // Returns false while uninitialized, which callers see the same as a user id mismatch.
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke isLobbyUserIdSameAsLoginUserId before bindZappUIToZapp");
            return false;
        }
        return isLobbyUserIdSameAsLoginUserIdImpl();
    }

    /**
     * 获得 大厅 url 类型
     */
    public int getLobbyUrlType() {
        // Url type 0 is returned while uninitialized; other values come from native code.
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke isLobbyUserIdSameAsLoginUserId before bindZappUIToZapp");
            return 0;
        }
        return getLobbyUrlTypeImpl();
    }

    /**
     * 获得 默认的ClientCap
     */
    public String getDefaultClientCap() {
        // Empty string when uninitialized, otherwise the native default client capability string.
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke getZMCID before bindZappUIToZapp");
            return "";
        }
        return getDefaultClientCapImpl();
    }

    /**
     * 无效 token
     * @param token 无效的token
     */
    public void invalidateOnZoomEventXAuthToken(String token) {
        // The token string is passed through unchanged, with no null or empty check here.
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke invalidateOnZoomEventXAuthToken before bindZappUIToZapp");
            return;
        }
        invalidateOnZoomEventXAuthTokenImpl(token);
    }

    /**
     * 转发请求
     * @param jsEventJsReqId
     * @param jsEventFileData
     * @param jsEventApiData
     */
    public void jsSdkCallResultForZoomEvents(String jsEventJsReqId, String jsEventFileData, String jsEventApiData) {
        // The JS request id, file data and API data are forwarded to native code in that order.
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke jsSdkCallResultForZoomEvents before bindZappUIToZapp");
            return;
        }
        jsSdkCallResultForZoomEventsImpl(jsEventJsReqId, jsEventFileData, jsEventApiData);
    }

    /**
     * 获得ZMCID
     */
    public String getZMCID() {
        // Like getZMDID below, this yields an empty string rather than null when uninitialized.
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke getZMCID before bindZappUIToZapp");
            return "";
        }
        return getZmCIDImpl();
    }

    public String getZMDID() {
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke getZMDID before bindZappUIToZapp");
            return "";
        }
        return getZmDIDImpl();
    }
    /**
     * 通知加入状态改变
     * @param meetingId
     * @param status
     */
    public void notifyOnZoomJoinStatusChange(String meetingId, String status) {
        // Meeting id and status string are forwarded as given.
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke notifyOnZoomJoinStatusChange before bindZappUIToZapp");
            return;
        }
        notifyOnZoomJoinStatusChangeImpl(meetingId, status);
    }
    /**
     * 返回 fileId 的token
     * @param unused
     * @param fileId
     * @param mode
     */
    public void onGetZETokenWithFileIdDone(String unused, String fileId, String mode) {
        // Arguments keep their order into native code, so the third parameter fills the native
        // token slot.
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke onGetZETokenWithFileIdDone before bindZappUIToZapp");
            return;
        }
        onGetZETokenWithFileIdDoneImpl(unused, fileId, mode);
    }

    /**
     * hybrid 事件 信息
     * @param data
     */
    public void onHybridInfoEvent(String data) {
        // Hybrid info data is forwarded as a raw string.
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke onHybridInfoEvent before bindZappUIToZapp");
            return;
        }
        onHybridInfoEventImpl(data);
    }
    /**
     * hybrid 菜单事件
     * @param data
     */
    public void onHybridMenuEvent(String data) {
        // Menu event data is forwarded as a raw string, behind the same guard as the info event.
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke onHybridMenuEvent before bindZappUIToZapp");
            return;
        }
        onHybridMenuEventImpl(data);
    }
    /**
     * hybrid 扫描二维码
     * @param qrCode
     */
    public void onHybridScanQRCode(String qrCode) {
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke onHybridScanQRCode before bindZappUIToZapp");
            return;
        }
        // Both a bound logic and a current page state are required; without either one, the scan
        // result is dropped silently.
        if(mLogic == null) {
            return;
        }
        OnZoomModels.PageState pageState = mLogic.getPageState();
        if(pageState == null) {
            return;
        }
        StringUtil.isEmpty(qrCode);
        // The link comes from the page's title info and is empty when there is no title info. A
        // null link is also sent as empty.
        OnZoomModels.TitleInfo titleInfo = pageState.getInfo();
        String link = titleInfo == null ? "" : titleInfo.getLink();
        // The JSON argument carries the scanned text under QRResult and the page URL under
        // argsJson.
        JSONObject argsJSON = new JSONObject();
        try {
            argsJSON.put( "QRResult", qrCode );
            argsJSON.put( "argsJson", pageState.getUrl() );
        } catch (JSONException e) {
            ErrorReporter.report(e);
        }
        onHybridScanQRCodeImpl(link != null ? link : "", argsJSON.toString());
        // Page state is cleared after forwarding, so each page state is consumed by one scan
        // result.
        mLogic.setPageState(null);
    }
    /**
     * 向大厅发送 通知
     * @param notification
     */
    public void notifyOnCommonNotificationToLobby(String notification) {
        // The notification string goes to native code unchanged.
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke notifyOnCommonNotificationToLobby before bindZappUIToZapp");
            return;
        }
        notifyOnCommonNotificationToLobbyImpl(notification);
    }
    /**
     * 更新配对状态改变
     * @param status
     */
    public void notifyParingStatusChange(String status) {
        // The status string is forwarded unchanged to native code.
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke notifyParingStatusChange before bindZappUIToZapp");
            return;
        }
        notifyParingStatusChangeImpl(status);
    }
}
