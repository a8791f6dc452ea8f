package com.belrozo.videobox.ptapp;

/**
 * The SDK app part of the PT core.
 */
public class ZmSdkApp {
    private static final String TAG = "ZmSdkApp";

    ZmSdkApp() {
    }

    /** The result code of the SDK app's authentication. */
    public int getSdkAuthResult() {
        return getSdkAuthResultImpl();
    }

    private native int getSdkAuthResultImpl();
}
