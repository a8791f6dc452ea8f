package com.belrozo.videobox.confapp.gr;

/**
 * The webinar's green room (where panelists wait before the webinar goes live), as the conference core keeps it.
 */
public class GRMgr {
    private static final GRMgr instance = new GRMgr();

    private GRMgr() {
    }

    public static GRMgr getInstance() {
        return instance;
    }

    /** Whether I am in the green room. */
    public boolean isInGR() {
        return isInGRImpl();
    }

    private native boolean isInGRImpl();
}
