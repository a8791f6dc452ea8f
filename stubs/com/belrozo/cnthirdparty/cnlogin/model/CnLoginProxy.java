package com.belrozo.cnthirdparty.cnlogin.model;

import android.app.Activity;

/**
 * Stand-in for the proxy to the sign-in SDKs of the China build's third-party providers, which can't be had here.
 * It keeps only whether it was initialized and registered; no provider answers.
 */
public class CnLoginProxy {

    private static final CnLoginProxy INSTANCE = new CnLoginProxy();

    private boolean initialized;
    private boolean registered;

    private CnLoginProxy() {
    }

    public static CnLoginProxy getInstance() {
        return INSTANCE;
    }

    public void init(boolean debug, Activity activity) {
        initialized = true;
    }

    public void unInit() {
        initialized = false;
        registered = false;
    }

    public void registerApp() {
        registered = initialized;
    }
}
