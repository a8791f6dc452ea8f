/*
 * Java side of the chat-app SDK. initialize sets up the chat-app native call layer and registers
 * the native SDK, and unInitialize undoes both. Each getOpenChatAppContext overload copies a
 * chat-app model into an OpenChatAppContext protobuf and adjusts the environment and session for
 * conference mode. It then hands the serialized bytes to native code, which returns the context
 * string. Both overloads return null while the wrapper is uninitialized, so initialize has to come
 * first.
 */
package us.zoom.zapp.internal.jni;

import us.zoom.module.api.chat.IMeetingChatService;
import us.zoom.module.data.model.ZmChatAppModel;
import us.zoom.proguard.BaseZappSdk;
import us.zoom.proguard.BooleanResultFormatter;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.ModuleManager;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.StringUtil;
import us.zoom.zapp.internal.jni.chatapp.ZappChatAppNativeCall;
import us.zoom.zapp.protos.ZappProtos;

public class ZmChatApp extends BaseZappSdk {
    public static final String TAG = "ZMChatApp";

    private native boolean registerChatAppSdkImpl();
    private native boolean unregisterChatAppSdkImpl();

    private native String doGetOpenChatAppContextImpl(byte[] openChatAppContext);

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public int featureFlag() {
        // Feature flag 4; the sibling wrappers in this package use 1, 8 and 16.
        return 4;
    }

    /**
     * 进行一次基础服务初始化
     */
    @Override
    public void initialize() {
        // This guard makes repeat calls return early while the wrapper is already initialized.
        if (isInitialized()) {
            return;
        }
        // 先初始化一次Native Call
        ZappChatAppNativeCall.getInstance().initialize();
        // 注册SDK
        boolean result = registerChatAppSdkImpl();
        Logger2.debug(TAG, BooleanResultFormatter.format("register res = ", result));
        // Base initialization runs only after the native call layer and SDK registration, and it
        // runs whether or not registration reported success.
        super.initialize();
    }

    /**
     * 进行一次基础服务反初始化
     */
    @Override
    public void unInitialize() {
        if (!isInitialized()) {
            return;
        }
        // Teardown mirrors initialize in reverse: base state is cleared first, then the native SDK
        // is unregistered.
        super.unInitialize();
        unregisterChatAppSdkImpl();
    }

    public String getOpenChatAppContext(ZmChatAppModel openChatAppContext) {
        if (!isInitialized()) {
            Logger2.warn(TAG, "invoke doGetOpenChatAppContext before bindZappUIToZapp");
            return null;
        }
        // The model's getters do not match the proto fields by name and are mapped by position.
        // For example, getClassName supplies the app id, getVideoTitle the action id and
        // getTitleText the target URL.
        String appId = openChatAppContext.getClassName();
        String actionId = openChatAppContext.getVideoTitle();
        String url = openChatAppContext.getTitleText();
        // Environment code is 12 for multi-task and 11 otherwise. In conference mode both are
        // replaced by 36, so a multi-task open inside a meeting still sends 36.
        int appEnv = openChatAppContext.isMultiTask() ? 12 : 11;
        String sessionId = openChatAppContext.getSubTitle();
        ModuleManager um = ModuleManager.getInstance();
        boolean inConfMode = um.isInConf();
        // In a conference the caller's session id is discarded. The meeting chat service's PMC
        // channel id is used instead, or an empty string when that service is not available.
        if (inConfMode) {
            IMeetingChatService meetingChatService = ServiceLocator.getInstance().getService(IMeetingChatService.class);
            if (meetingChatService != null) {
                sessionId = StringUtil.safeString(meetingChatService.getZoomMeetPMCChannelID());
            } else {
                sessionId = "";
            }
            Logger2.debug(TAG, "doGetOpenChatAppContext: sessionId = " + sessionId);
            appEnv = 36;
        }
        String messageId = openChatAppContext.getAppId();
        String threadId = openChatAppContext.getTargetUrl();
        String triggerId = openChatAppContext.getVideoUrl();
        int openSrc = openChatAppContext.getTitleIconType();
        String openSrcStr = openChatAppContext.getThreadId();
        String messageHash = StringUtil.safeString(openChatAppContext.getShortcutId());
        String botMessageId = StringUtil.safeString(openChatAppContext.getWebViewTitle());
        String allowedDomains = StringUtil.safeString(openChatAppContext.getLauncherApp());
        String isInternalAppWithZapLaunch = StringUtil.safeString(openChatAppContext.getGroupName());
        long appFeature = openChatAppContext.getTimestamp();

        // Protobuf builder setters reject null. A null in any of these six required strings
        // therefore makes the whole call return null instead of throwing.
        if (appId == null || url == null || sessionId == null || messageId == null || threadId == null || actionId == null) {
            return null;
        }

        // The open-source string is optional; null becomes empty so it can still be set on the
        // builder.
        if (openSrcStr == null) {
            openSrcStr = "";
        }

        ZappProtos.OpenChatAppContext.Builder builder = ZappProtos.OpenChatAppContext.newBuilder()
                .setZoomappId(appId)
                .setTargetUrl(url)
                .setAppEnv(appEnv)
                .setSessionId(sessionId)
                .setMessageId(messageId)
                .setThreadId(threadId)
                .setOpenSrc(openSrc)
                .setActionId(actionId)
                .setOpenSrcStrVal(openSrcStr)
                .setMessageHash(messageHash)
                .setBotMessageId(botMessageId)
                .setAllowedDomains(allowedDomains)
                .setIsInternalAppWithZapLaunch(isInternalAppWithZapLaunch)
                .setAppFeatures(appFeature);
        // Trigger id is left unset on the proto when absent, rather than sent as empty.
        if (triggerId != null) {
            builder.setTriggerId(triggerId);
        }

        // Native code receives the serialized proto bytes and returns the open-chat-app context
        // string.
        return doGetOpenChatAppContextImpl(builder.build().toByteArray());
    }

    /**
     * Same flow as the model overload, but it reads the Data fields by name. It derives
     * environment 11 or 12 from isGroup and also sends the action, passed through safeString.
     */
    public String getOpenChatAppContext(ZmChatAppModel.Data openChatAppContext) {
        if (!this.isInitialized()) {
            Logger2.warn(TAG, "invoke doGetOpenChatAppContext before bindZappUIToZapp");
            return null;
        }

        String appId = openChatAppContext.appId;
        String actionId = openChatAppContext.actionId;
        String action = StringUtil.safeString(openChatAppContext.action);
        String url = openChatAppContext.url;
        int appEnv = openChatAppContext.isGroup ? 12 : 11;
        String sessionId = openChatAppContext.sessionId;
        ModuleManager um = ModuleManager.getInstance();
        boolean inConfMode = um.isInConf();
        if (inConfMode) {
            IMeetingChatService meetingChatService = ServiceLocator.getInstance().getService(IMeetingChatService.class);
            // The conference override matches the other overload: the PMC channel id from the
            // meeting chat service, or empty when the service is missing, and environment 36.
            sessionId = StringUtil.safeString(meetingChatService != null ? meetingChatService.getZoomMeetPMCChannelID() : "");
            Logger2.debug(TAG, "doGetOpenChatAppContext: sessionId = " + sessionId);
            appEnv = 36;
        }
        String messageId = openChatAppContext.messageId;
        String threadId = openChatAppContext.threadId;
        String triggerId = openChatAppContext.triggerId;
        int openSrc = openChatAppContext.openSrc;
        String openSrcStr = openChatAppContext.openSrcStr;
        String messageHash = StringUtil.safeString(openChatAppContext.messageHash);
        String botMessageId = StringUtil.safeString(openChatAppContext.botMessageId);
        String allowedDomains = StringUtil.safeString(openChatAppContext.allowedDomains);
        String isInternalAppWithZapLaunch = StringUtil.safeString(openChatAppContext.isInternalAppWithZapLaunch);
        long appFeature = openChatAppContext.appFeature;

        // The same six required strings are checked for null before they reach the protobuf
        // builder.
        if (appId == null || url == null || sessionId == null || messageId == null || threadId == null || actionId == null) {
            return null;
        }

        if (openSrcStr == null) {
            openSrcStr = "";
        }

        ZappProtos.OpenChatAppContext.Builder builder = ZappProtos.OpenChatAppContext.newBuilder()
                .setZoomappId(appId)
                .setTargetUrl(url)
                .setAppEnv(appEnv)
                .setSessionId(sessionId)
                .setMessageId(messageId)
                .setThreadId(threadId)
                .setOpenSrc(openSrc)
                .setActionId(actionId)
                .setAction(action)
                .setOpenSrcStrVal(openSrcStr)
                .setMessageHash(messageHash)
                .setBotMessageId(botMessageId)
                .setAllowedDomains(allowedDomains)
                .setIsInternalAppWithZapLaunch(isInternalAppWithZapLaunch)
                .setAppFeatures(appFeature);
        if (triggerId != null) {
            builder.setTriggerId(triggerId);
        }

        return doGetOpenChatAppContextImpl(builder.build().toByteArray());
    }

}
