package com.belrozo.videobox.mainboard;

import androidx.annotation.Nullable;

/**
 * The core's mainboard of this process (see {@link ZmMainBoardMgr}).
 */
public class ZmMainboard {

    private final long mNativeHandle;

    public ZmMainboard(long nativeHandle) {
        this.mNativeHandle = nativeHandle;
    }

    /** Whether the core has finished starting the board, so that its modules can take calls and messages. */
    public boolean isInitialized() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isInitializedImpl(mNativeHandle);
    }

    /** Tells the board the user's Zoom Phone extension number. */
    public void setPBXExtensionNumber(@Nullable String extensionNumber) {
        if (mNativeHandle == 0) {
            return;
        }
        setPBXExtensionNumberImpl(mNativeHandle, extensionNumber == null ? "" : extensionNumber);
    }

    private native boolean isInitializedImpl(long nativeHandle);

    private native void setPBXExtensionNumberImpl(long nativeHandle, String extensionNumber);
}
