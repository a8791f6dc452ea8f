package com.belrozo.videobox.ptapp;

/**
 * RingCentral sign-in in the PT core.
 */
public class ZmRcApp {
    private static final String TAG = "ZmRcApp";

    ZmRcApp() {
    }

    /** Signs in to RingCentral with the token stored on the device; returns the core's result code. */
    public int loginRingCentralWithLocalToken() {
        return loginRingCentralWithLocalTokenImpl();
    }

    private native int loginRingCentralWithLocalTokenImpl();
}
