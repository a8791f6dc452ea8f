package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.confapp.CmmConfLTTMgr;

/**
 * One meeting instance (the main meeting, a breakout room, the green room, ...), known by its type, with the
 * managers that work on it.
 */
public class CmmConfInstance {
    private final int confinstType;
    private CmmConfLTTMgr confLTTMgr;

    public CmmConfInstance(int confinstType) {
        this.confinstType = confinstType;
    }

    /** The type of the instance (1 the main meeting, 5 a new breakout room, 8 a personal breakout room, ...). */
    public int getConfinstType() {
        return confinstType;
    }

    /** The live transcription and translation manager of this instance. */
    public synchronized CmmConfLTTMgr getConfLTTMgr() {
        if (confLTTMgr == null) {
            confLTTMgr = new CmmConfLTTMgr(confinstType);
        }
        return confLTTMgr;
    }
}
