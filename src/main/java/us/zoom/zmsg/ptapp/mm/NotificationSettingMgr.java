package us.zoom.zmsg.ptapp.mm;

import androidx.annotation.Nullable;

/**
 * The chat core's notification settings: which sessions are muted, and what the list of channels shows as their
 * hint line.
 */
public class NotificationSettingMgr {
    private static final String TAG = "NotificationSettingMgr";

    private final long mNativeHandle;

    public NotificationSettingMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    private native boolean isMutedSessionImpl(long handle, String sessionId);

    /** Whether the user turned the notifications of the session off. */
    public boolean isMutedSession(@Nullable String sessionId) {
        if (mNativeHandle == 0 || sessionId == null || sessionId.isEmpty()) {
            return false;
        }
        return isMutedSessionImpl(mNativeHandle, sessionId);
    }

    private native int getHintLineForChannelsImpl(long handle);

    /** The setting of the hint line of the channels (1: show it). */
    public int getHintLineForChannels() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getHintLineForChannelsImpl(mNativeHandle);
    }
}
