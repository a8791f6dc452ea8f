package us.zoom.proguard;

import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.CmmSIPModuleManager;
import com.belrozo.videobox.sip.server.IAvayaModule;
import com.belrozo.videobox.sip.server.IAvayaWebService;
import com.belrozo.videobox.sip.server.SipCallUtils;

/**
 * The phone's call history screens.
 */
public class PBXHistoryUtil {

    /**
     * Whether the user has a call history to show: the one of the Avaya web service when the phone runs on Avaya,
     * else the one of the Zoom Phone account.
     */
    public static boolean isHistoryAvailable() {
        if (CmmSIPCallManager.getInstance().isAvayaEnabled()) {
            IAvayaModule module = CmmSIPModuleManager.getInstance().getMainModule();
            if (module == null) {
                return false;
            }
            IAvayaWebService webService = module.getAvayaWebService();
            return webService != null && webService.isCallHistoryAvailable();
        }
        return SipCallUtils.isPbxActive();
    }
}
