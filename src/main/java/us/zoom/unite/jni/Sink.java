/*
 * Browser-event callback for one session that passes each event straight to a native method, with
 * the session id first. Most events are one-way. onBrowserCrashed and
 * onGetDocumentCreatedRunScript return native's answer unchanged, and onNavigateStart turns
 * native's serialised reply into an OverrideLoadParam.
 */
package us.zoom.unite.jni;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.hybrid.protos.ZmHybridProtos;
import us.zoom.proguard.ErrorLogger;
import us.zoom.proguard.WebBrowserCallback;

final class Sink implements WebBrowserCallback {
    private static final String TAG = "Sink";
    /**
     * Session id sent as the first argument of every native call.
     */
    private final String id;

    Sink(String sessionId) {
        id = sessionId;
    }

    @Override
    public void onInstCreated(boolean b) {
        onInstCreatedImpl(id, b);
    }

    @Override
    public void onInstDestroyed() {
        onInstDestroyedImpl(id);
    }

    @Override
    public void onResourceLoadError(int errCode, String errMsg) {
        onResourceLoadErrorImpl(id, errCode, errMsg);
    }

    @Override
    public boolean onBrowserCrashed(int exitReason, String errMsg) {
        // The boolean comes straight from native, with no default applied on the Java side.
        return onBrowserCrashedImpl(id, exitReason, errMsg);
    }

    @Override
    public void onNavigateFinished(String url, int navType, int httpStatusCode) {
        onNavigateFinishedImpl(id, url, navType, httpStatusCode);
    }

    @Override
    public void onRecvWebMessage(String msg, String url) {
        onRecvWebMessageImpl(id, msg, url);
    }

    @Override
    public void onTimeZoneChanged(String timeZoneId, long offset) {
        onTimeZoneChangedImpl(id, timeZoneId, offset);
    }

    @Override
    public ZmHybridProtos.OverrideLoadParam onNavigateStart(String url) {
        // Native replies with serialised protobuf bytes that still need parsing.
        byte[] param = onNavigateStartImpl(id, url);

        ZmHybridProtos.OverrideLoadParam info;
        // Only InvalidProtocolBufferException is caught here, so that is the failure that falls
        // through to the default below.
        try {
            info = ZmHybridProtos.OverrideLoadParam.parseFrom(param);
        } catch (InvalidProtocolBufferException e) {
            ErrorLogger.getInstance();
            info = null;
        }
        // info is null only after a parse failure. In that case a message with allowState 0 is
        // returned instead of null.
        if (null == info) {
            info = ZmHybridProtos.OverrideLoadParam.newBuilder().setAllowState(0).build();
        }

        return info;
    }

    @Override
    public String onGetDocumentCreatedRunScript() {
        // Native's script string is returned unchanged, with no empty-string fallback.
        return onGetDocumentCreatedRunScriptImpl(id);
    }

    private native void onInstCreatedImpl(String id, boolean b);

    private native void onInstDestroyedImpl(String id);

    private native void onResourceLoadErrorImpl(String id, int errCode, String errMsg);

    private native boolean onBrowserCrashedImpl(String id, int exitReason, String errMsg);

    private native byte[] onNavigateStartImpl(String id, String url);

    private native void onNavigateFinishedImpl(String id, String url, int navType, int httpStatusCode);

    private native void onRecvWebMessageImpl(String id, String msg, String url);

    private native void onTimeZoneChangedImpl(String id, String timeZoneId, long offset);

    private native String onGetDocumentCreatedRunScriptImpl(String id);
}
