package us.zoom.proguard;

import com.belrozo.videobox.sip.server.CmmSIPModuleManager;
import com.belrozo.videobox.sip.server.IPBXCallService;
import com.belrozo.videobox.sip.server.IPBXModule;

/**
 * Whether the user's phone calls run through a compliant meeting (the PBX calls the user into a meeting).
 */
public class CompliantUserUtil {

    /** Whether the PBX call service has a compliant meeting call of the user. */
    public static boolean isCompliantUser() {
        return !StringUtil.isEmptyOrNull(getCompliantMeetingCallId());
    }

    /** The id of the call of the user's compliant meeting, or null. */
    static String getCompliantMeetingCallId() {
        IPBXModule module = CmmSIPModuleManager.getInstance().getPbxModule();
        if (module == null) {
            return null;
        }
        IPBXCallService service = module.getPBXCallService();
        if (service == null) {
            return null;
        }
        return service.getCompliantMeetingCallId();
    }
}
