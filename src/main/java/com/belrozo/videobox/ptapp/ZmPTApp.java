package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.conference.jni.ZmConfApp;
import com.belrozo.videobox.signin.ZmLoginApp;

/**
 * The entry to the PT (main) application core: it holds one wrapper per part of the core, and each wrapper
 * calls the core through its own natives.
 */
public class ZmPTApp {
    private static final String TAG = "ZmPTApp";

    private static ZmPTApp instance;

    private final ZmCommonApp commonApp = new ZmCommonApp();
    private final ZmConfApp confApp = new ZmConfApp();
    private final ZmLoginApp loginApp = new ZmLoginApp();
    private final ZmUserApp userApp = new ZmUserApp();
    private final ZmRcApp rcApp = new ZmRcApp();
    private final ZmSdkApp sdkApp = new ZmSdkApp();
    private final ZmSipApp sipApp = new ZmSipApp();

    private ZmPTApp() {
    }

    public static synchronized ZmPTApp getInstance() {
        if (instance == null) {
            instance = new ZmPTApp();
        }
        return instance;
    }

    /** Version checks, troubleshooting logs, feedback, tracking and the messenger of the PT core. */
    public ZmCommonApp getCommonApp() {
        return commonApp;
    }

    /** Meetings: the active call, scheduling and joining. */
    public ZmConfApp getConfApp() {
        return confApp;
    }

    /** Sign-in and the signed-in account. */
    public ZmLoginApp getLoginApp() {
        return loginApp;
    }

    /** The signed-in user's names and settings. */
    public ZmUserApp getUserApp() {
        return userApp;
    }

    /** RingCentral sign-in. */
    public ZmRcApp getRcApp() {
        return rcApp;
    }

    /** The SDK app's authentication. */
    public ZmSdkApp getSdkApp() {
        return sdkApp;
    }

    /** The phone (SIP) part of the PT core. */
    public ZmSipApp getSipApp() {
        return sipApp;
    }
}
