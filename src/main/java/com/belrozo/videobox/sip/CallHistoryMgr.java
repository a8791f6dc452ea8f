package com.belrozo.videobox.sip;

/**
 * The phone's call history kept by the core.
 */
public class CallHistoryMgr {
    private final long mNativeHandle;

    public CallHistoryMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /** Adds {@code history} to the call history; returns whether it was added. */
    public boolean addCallHistory(CallHistory history) {
        if (mNativeHandle == 0 || history == null) {
            return false;
        }
        return addCallHistoryImpl(mNativeHandle, history);
    }

    private native boolean addCallHistoryImpl(long nativeHandle, CallHistory history);
}
