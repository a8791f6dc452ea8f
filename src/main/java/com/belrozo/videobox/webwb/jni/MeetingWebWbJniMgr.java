package com.belrozo.videobox.webwb.jni;

import android.util.Pair;

import androidx.annotation.Nullable;

import us.zoom.proguard.JsResponse;
import us.zoom.proguard.WebWbModule;

/**
 * The meeting's web whiteboard core: the whiteboard instance of each web view type (its page's address and instance
 * id), the messages of a page handed to the core, and the core's messages for a page (raised on the module's event).
 */
public class MeetingWebWbJniMgr {

    /** The core's instance of the whiteboard page of that type (e.g. 2, the canvas); 0 when there is none. */
    public long getInstanceHandle(int webWbType) {
        return getInstanceHandleImpl(webWbType);
    }

    @Nullable
    public String getUrl(long instanceHandle) {
        return getUrlImpl(instanceHandle);
    }

    @Nullable
    public String getInstanceId(long instanceHandle) {
        return getInstanceIdImpl(instanceHandle);
    }

    public boolean shouldShowBackClassicWBTip() {
        return shouldShowBackClassicWBTipImpl();
    }

    /** Hands a message of the page to the core; false when the core refuses it. */
    public boolean sendWebMessage(long instanceHandle, @Nullable String jsName, @Nullable String message) {
        return sendWebMessageImpl(instanceHandle, jsName, message);
    }

    /** Called by the core: a message for the page of that type. */
    public void onWebWbMessage(int webWbType, int code, @Nullable String result) {
        WebWbModule.getInstance().getWebWbEvent()
                .post(new Pair<>(webWbType, new JsResponse.Builder().setReturnCode(code).setResult(result).build()));
    }

    private native long getInstanceHandleImpl(int webWbType);

    private native String getUrlImpl(long instanceHandle);

    private native String getInstanceIdImpl(long instanceHandle);

    private native boolean shouldShowBackClassicWBTipImpl();

    private native boolean sendWebMessageImpl(long instanceHandle, String jsName, String message);
}
