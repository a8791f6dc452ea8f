package com.belrozo.videobox.util;

import androidx.annotation.NonNull;

/** The app's properties as the Java side reads them from the core: whether the core has them ready. */
public class ZMAppPropDataHelper {

    private static final ZMAppPropDataHelper INSTANCE = new ZMAppPropDataHelper();

    private volatile boolean ready;

    private ZMAppPropDataHelper() {
    }

    @NonNull
    public static ZMAppPropDataHelper getInstance() {
        return INSTANCE;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
