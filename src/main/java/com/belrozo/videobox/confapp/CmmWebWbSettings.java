package com.belrozo.videobox.confapp;

/**
 * The web whiteboard settings of the meeting, kept by the conference core.
 */
public class CmmWebWbSettings {
    private final long mNativeHandle;

    public CmmWebWbSettings(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /** Whether the tip about going back to the classic whiteboard is still to be shown. */
    public boolean isBackClassicTipEnabled() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isBackClassicTipEnabledImpl(mNativeHandle);
    }

    public void setBackClassicTipEnabled(boolean enabled) {
        if (mNativeHandle == 0) {
            return;
        }
        setBackClassicTipEnabledImpl(mNativeHandle, enabled);
    }

    private native boolean isBackClassicTipEnabledImpl(long nativeHandle);

    private native void setBackClassicTipEnabledImpl(long nativeHandle, boolean enabled);
}
