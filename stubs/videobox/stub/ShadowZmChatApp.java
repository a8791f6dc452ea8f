/*
 * Stand-in for the native chat apps and phone apps SDKs of the zApp core (us.zoom.zapp.internal.jni.ZmChatApp with
 * its sink ZappChatAppNativeCall, and the phone app's sink ZappPhoneAppNativeCall), served to their natives under
 * Robolectric (listed in robolectric.properties). A chat app's context is asked for with the chat it is opened from:
 * the core computes it (the server's app, at the asked address of its site, the chat's session and message in its
 * headers) under a request id, whose answer goes to the sink bound to it later (ShadowZappCommonJni). The sheets'
 * page messages ("closeModal", "composeText", a phone app's push-to-talk calls) reach the SDKs' sinks through the
 * common core; the phone app SDK (us.zoom.zapp.internal.jni.ZmPhoneApp) hands the results of those calls and its
 * events back to the pages' scripts through it.
 */
package videobox.stub;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.zapp.protos.ZappProtos;

@Implements(className = "us.zoom.zapp.internal.jni.ZmChatApp", isInAndroidSdk = false)
public class ShadowZmChatApp {

    @Implementation
    protected boolean registerChatAppSdkImpl() {
        return true;
    }

    @Implementation
    protected String doGetOpenChatAppContextImpl(byte[] openChatAppContext) {
        ZappProtos.OpenChatAppContext request;
        try {
            request = ZappProtos.OpenChatAppContext.parseFrom(openChatAppContext);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
        ZappProtos.ZappContext context = ShadowZappCommonJni.contextFor(request.getZoomappId(), request.getTargetUrl());
        if (context.getErrorCode() == 0 && !context.getHomeUrl().isEmpty()) {
            context = context.toBuilder()
                    .putHttpsHeaders("x-zm-chat-session", request.getSessionId())
                    .putHttpsHeaders("x-zm-chat-message", request.getMessageId())
                    .build();
        }
        ShadowZappCommonJni.setAppEnv(request.getZoomappId(), request.getAppEnv());
        return ShadowZappCommonJni.newRequest(context);
    }

    /** The phone apps SDK: a script call's result (a JsSdkApiResultProto) and the SDK's events for the pages. */
    @Implements(className = "us.zoom.zapp.internal.jni.ZmPhoneApp", isInAndroidSdk = false)
    public static class ShadowZmPhoneApp {
        @Implementation
        protected void sendResultToWebImpl(String id, byte[] resultSerialized) {
            try {
                ZappProtos.JsSdkApiResultProto result = ZappProtos.JsSdkApiResultProto.parseFrom(resultSerialized);
                ShadowZappCommonJni.answerScriptCall(id, new JSONObject().put("channel_id", result.getChannelId())
                        .put("error_code", result.getErrorCode()).put("error_msg", result.getErrorMsg()));
            } catch (InvalidProtocolBufferException | JSONException e) {
                // not a result the core can read
            }
        }

        @Implementation
        protected void sendEventToWebImpl(String rid, int event, String eventJson) {
            try {
                ShadowZappCommonJni.sendEventToPhoneApps(event, new JSONObject(eventJson));
            } catch (JSONException e) {
                // not an event the core can read
            }
        }
    }

    /** The chat apps SDK's sink. */
    @Implements(className = "us.zoom.zapp.internal.jni.chatapp.ZappChatAppNativeCall", isInAndroidSdk = false)
    public static class ShadowZappChatAppNativeCall {
        @RealObject
        private Object realCall;

        @Implementation
        protected void nativeInit() {
            ShadowZappCommonJni.registerSdkSink("chat", realCall);
        }
    }

    /** The phone apps SDK's sink. */
    @Implements(className = "us.zoom.zapp.internal.jni.phoneapp.ZappPhoneAppNativeCall", isInAndroidSdk = false)
    public static class ShadowZappPhoneAppNativeCall {
        @RealObject
        private Object realCall;

        @Implementation
        protected void nativeInit() {
            ShadowZappCommonJni.registerSdkSink("phone", realCall);
        }
    }
}
