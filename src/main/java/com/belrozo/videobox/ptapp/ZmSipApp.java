package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.sip.CallHistoryMgr;

/**
 * The phone (SIP) part of the PT core.
 */
public class ZmSipApp {
    private static final String TAG = "ZmSipApp";

    ZmSipApp() {
    }

    /** The store of the phone's call history, or null if the core has none. */
    public CallHistoryMgr getCallHistoryMgr() {
        long handle = getCallHistoryMgrImpl();
        if (handle == 0) {
            return null;
        }
        return new CallHistoryMgr(handle);
    }

    private native long getCallHistoryMgrImpl();
}
