package com.belrozo.videobox.ptapp;

/**
 * The core's helper of the Facebook sign-in of the signed-in account, by its native handle
 * (ZmLoginApp.getFBAuthHelper).
 */
public class FBAuthHelper {

    private final long mNativeHandle;

    public FBAuthHelper(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }
}
