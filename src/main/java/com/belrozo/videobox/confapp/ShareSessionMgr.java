package com.belrozo.videobox.confapp;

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

    private native boolean isShareSessionCompletedImpl(long nativeHandle);
}
