package us.zoom.zmsg.ptapp.trigger;

import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;

/**
 * The chat core's store of threads and their comments, seen through its native handle.
 */
public class ThreadDataProvider {

    private final long mNativeHandle;

    public ThreadDataProvider(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    private native long getMessagePtrImpl(long handle, String sessionId, String messageId);

    /** The message (a thread or a comment) of the session, null if the core has none. */
    @Nullable
    public ZoomMessage getMessagePtr(@Nullable String sessionId, @Nullable String messageId) {
        if (mNativeHandle == 0 || sessionId == null || messageId == null) {
            return null;
        }
        long messageHandle = getMessagePtrImpl(mNativeHandle, sessionId, messageId);
        return messageHandle == 0 ? null : new ZoomMessage(messageHandle);
    }
}
