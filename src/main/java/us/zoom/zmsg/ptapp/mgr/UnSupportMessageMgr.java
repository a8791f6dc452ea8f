package us.zoom.zmsg.ptapp.mgr;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * The chat core's search for the messages this version can't show, seen through its native handle.
 */
public class UnSupportMessageMgr {
    private final long mNativeHandle;

    public UnSupportMessageMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    private native void searchUnSupportMessagesImpl(long handle, String sessionId, List<String> serverTimes);

    /** Asks the server what the messages (by server time) of the session are. */
    public void searchUnSupportMessages(@Nullable String sessionId, @Nullable List<String> serverTimes) {
        if (mNativeHandle != 0 && sessionId != null && serverTimes != null) {
            searchUnSupportMessagesImpl(mNativeHandle, sessionId, serverTimes);
        }
    }
}
