/*
 * Java side of the phone-app SDK. initialize sets up the phone-app native call layer and registers
 * the native SDK. The send methods pass JS events and serialized JS SDK results to the web side
 * through native code.
 */
package us.zoom.zapp.internal.jni;

import us.zoom.proguard.BaseZappSdk;
import us.zoom.proguard.BooleanResultFormatter;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringConcat;
import us.zoom.proguard.StringUtil;
import us.zoom.zapp.internal.jni.phoneapp.ZappPhoneAppNativeCall;
import us.zoom.zapp.protos.ZappProtos;

public class ZmPhoneApp extends BaseZappSdk {
    public static final String TAG = "ZmPhoneApp";

    private native boolean registerPhoneAppSdkImpl();
    private native boolean unregisterPhoneAppSdkImpl();

    private native void sendEventToWebImpl(String rid, int event, String eventJson);

    private native void sendResultToWebImpl(String id, byte[] resultSerialized);

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public int featureFlag() {
        // Feature flag 16, unlike the 1, 4 and 8 of the sibling wrappers.
        return 16;
    }

    @Override
    public void initialize() {
        if (isInitialized()) {
            return;
        }
        // 先初始化一次Native Call
        ZappPhoneAppNativeCall.getInstance().initialize();
        // 注册SDK
        boolean result = registerPhoneAppSdkImpl();
        Logger2.debug(TAG, BooleanResultFormatter.format("register res = ", result));
        super.initialize();
    }

    @Override
    public void unInitialize() {
        if (!isInitialized()) {
            return;
        }
        super.unInitialize();
        unregisterPhoneAppSdkImpl();
    }

    public void sendJsEvent(int event, String eventJson) {
        // Events without a JSON payload are dropped, and events go out with an empty rid. No
        // initialization check is made before sending.
        if(StringUtil.isEmpty(eventJson)) {
            return;
        }
        Logger2.info(TAG, StringConcat.concat("sendJsEvent, eventName:", event, ",eventDataJson:", eventJson));
        sendEventToWebImpl("", event, eventJson);
    }
    public void sendJsResult(String id, ZappProtos.JsSdkApiResultProto result) {
        // Both a result and a non-empty request id are required; the proto is serialized to bytes
        // for native code.
        if(result == null) {
            return;
        }
        if(StringUtil.isEmpty(id)) {
            return;
        }
        Logger2.info(TAG, "sendJsResult, jsReqId:" + id + ",proto:"+result);
        sendResultToWebImpl(id, result.toByteArray());
    }
}
