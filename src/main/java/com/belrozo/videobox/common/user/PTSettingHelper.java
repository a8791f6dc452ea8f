package com.belrozo.videobox.common.user;

/**
 * The PT core's helper of the signed-in user's settings (by its native handle): the masking of sensitive
 * information (e-mails, phone numbers) where the account asks for it.
 */
public class PTSettingHelper {

    private final long mNativeHandle;

    public PTSettingHelper(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public boolean isMaskSensitiveInfoEnabled() {
        return isMaskSensitiveInfoEnabledImpl(mNativeHandle);
    }

    /** The information with its sensitive part masked. */
    public String maskSensitiveInfo(String info) {
        return maskSensitiveInfoImpl(mNativeHandle, info);
    }

    private native boolean isMaskSensitiveInfoEnabledImpl(long handle);

    private native String maskSensitiveInfoImpl(long handle, String info);
}
