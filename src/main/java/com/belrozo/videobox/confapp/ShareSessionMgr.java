package com.belrozo.videobox.confapp;

import android.util.Size;

/**
 * The share session of a meeting instance, as the conference core keeps it.
 */
public class ShareSessionMgr {
    private final long mNativeHandle;

    public ShareSessionMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /** Whether the session has finished setting up, so that its share sources can be listed. */
    public boolean isShareSessionCompleted() {
        return isShareSessionCompletedImpl(mNativeHandle);
    }

    /** Plays (or stops playing) the computer audio that user {@code userId} shares; whether the core did. */
    public boolean subscribeShareSound(long userId, boolean subscribe) {
        return subscribeShareSoundImpl(mNativeHandle, userId, subscribe);
    }

    /** The size of the share of user {@code userId} in its own pixels, or null while the core has none. */
    public Size getShareDataResolution(long userId) {
        int[] size = getShareDataResolutionImpl(mNativeHandle, userId);
        return size == null || size.length < 2 ? null : new Size(size[0], size[1]);
    }

    private native boolean isShareSessionCompletedImpl(long nativeHandle);

    private native int[] getShareDataResolutionImpl(long nativeHandle, long userId);

    private native boolean subscribeShareSoundImpl(long nativeHandle, long userId, boolean subscribe);
}
