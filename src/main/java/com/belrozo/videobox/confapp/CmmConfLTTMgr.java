package com.belrozo.videobox.confapp;

/**
 * The live transcription and translation (captions) manager of one meeting instance, kept by the conference
 * core.
 */
public class CmmConfLTTMgr {
    private static final String TAG = "CmmConfLTTMgr";

    private final int mConfinstType;

    public CmmConfLTTMgr(int confinstType) {
        mConfinstType = confinstType;
    }

    /**
     * Turns the caption option {@code option} (1 showing the captions) on or off for the meeting instance;
     * returns whether the core took it.
     */
    public boolean setConfOption(int option, boolean enabled) {
        return setConfOptionImpl(mConfinstType, option, enabled);
    }

    private native boolean setConfOptionImpl(int confinstType, int option, boolean enabled);
}
