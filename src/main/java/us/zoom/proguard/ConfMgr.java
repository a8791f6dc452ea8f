package us.zoom.proguard;

import com.belrozo.videobox.conference.jni.confinst.CmmConfContext;

/**
 * The conference: its context.
 */
public class ConfMgr {
    private static final ConfMgr instance = new ConfMgr();

    public static ConfMgr getInstance() {
        return instance;
    }

    /** The context of the main meeting, or null if there is no meeting. */
    public CmmConfContext getConfContext() {
        return (CmmConfContext) ConfContextManager.getInstance().getDefaultConfContext();
    }
}
