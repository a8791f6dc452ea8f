/*
 * Picks which audio route manager the SIP code should use, from a lazily created singleton. Each
 * getAudioRouteMgr call first asks CmmSIPCallManager whether the fax audio route is active and
 * stores 1 or 0 in audioRouteType. It then returns the fax manager instance for 1 and the SIP call
 * manager instance for 0.
 */
package com.belrozo.videobox.sip;

import com.belrozo.videobox.sip.server.CallHistoryRecord;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SipCallAudioRouteMgr;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import us.zoom.proguard.FaxAudioRouteMgr;
import us.zoom.proguard.Logger2;

public class SipAudioRouteMgrFactory {

    private static SipAudioRouteMgrFactory sInstance;

    private final String logTag = "SipAudioMgrFactory";

    private static final int DEFAULT_AUDIO_ROUTE = 0;
    private static final int FAX_AUDIO_ROUTE = 1;

    /**
     * The annotation has SOURCE retention, so it is dropped at compile time and does not restrict
     * the values the field can hold.
     */
    @SipAudioSourceType
    private int audioRouteType = DEFAULT_AUDIO_ROUTE;

    private void updateAudioRouteType() {
        CmmSIPCallManager callManager = CmmSIPCallManager.getInstance();
        // The route is recomputed on every getAudioRouteMgr call rather than cached.
        // getAudioRouteType therefore reports the result of the last such call, and reads 0 if
        // none has happened yet.
        audioRouteType = callManager.isFaxAudioRouteActive()  ? FAX_AUDIO_ROUTE
                : DEFAULT_AUDIO_ROUTE;
        Logger2.e(logTag, "checkAudioRouteType,mCurAudioRouteType:" + audioRouteType);
    }

    private SipAudioRouteMgrFactory() {
    }

    public static synchronized SipAudioRouteMgrFactory getInstance() {
        if (sInstance == null) {
            sInstance = new SipAudioRouteMgrFactory();
        }
        return sInstance;
    }

    // Refreshes the route type first, then returns the manager that matches it.
    public CallHistoryRecord getAudioRouteMgr() {

        updateAudioRouteType();

        if (audioRouteType == FAX_AUDIO_ROUTE) {
            return FaxAudioRouteMgr.INSTANCE;
        }else {
            return SipCallAudioRouteMgr.getInstance();
        }

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SipAudioSourceType {
    }

    public int getAudioRouteType() {
        return audioRouteType;
    }


}
