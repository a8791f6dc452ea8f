package com.belrozo.videobox.confapp;

import androidx.annotation.Nullable;

/**
 * The conference core's screens of a multi-screen share (a share session that shows one of the sharer's screens at
 * a time), as in proctoring mode.
 */
public class ProctoringShareMgr {

    private static ProctoringShareMgr instance;

    public static synchronized ProctoringShareMgr getInstance() {
        if (instance == null) {
            instance = new ProctoringShareMgr();
        }
        return instance;
    }

    /** The screens of share session {@code shareSessionId} (a ConfAppProtos.TScreensParam), or null if it has none. */
    @Nullable
    public byte[] getScreensParam(long shareSessionId) {
        return getScreensParamImpl(shareSessionId);
    }

    /** Shows screen {@code index} of share session {@code shareSessionId}; whether the core did. */
    public boolean switchToScreen(long shareSessionId, int index) {
        return switchToScreenImpl(shareSessionId, index);
    }

    private native byte[] getScreensParamImpl(long shareSessionId);

    private native boolean switchToScreenImpl(long shareSessionId, int index);
}
