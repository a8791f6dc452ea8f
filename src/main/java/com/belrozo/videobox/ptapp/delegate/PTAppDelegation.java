package com.belrozo.videobox.ptapp.delegate;

/**
 * The main (PT) app's part that the meeting process calls on, served by the core.
 */
public class PTAppDelegation {
    private static final PTAppDelegation instance = new PTAppDelegation();

    private PTAppDelegation() {
    }

    public static PTAppDelegation getInstance() {
        return instance;
    }

    /** Tells the core whether the device is connected to a car now. */
    public void updateCarConnectState() {
        updateCarConnectStateImpl();
    }

    private native void updateCarConnectStateImpl();
}
