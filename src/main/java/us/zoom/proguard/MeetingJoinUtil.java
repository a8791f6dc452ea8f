package us.zoom.proguard;

import com.belrozo.videobox.sip.server.CmmSIPModuleManager;
import com.belrozo.videobox.sip.server.IMeetingIntegrationService;
import com.belrozo.videobox.sip.server.IPBXModule;

/**
 * Brings the user into the meeting of the phone call that runs in a meeting.
 */
public class MeetingJoinUtil {
    private static final String TAG = "MeetingJoinUtil";

    /** Joins the meeting of the user's compliant meeting call; returns whether the core took the request. */
    public static boolean joinMeeting() {
        String callId = CompliantUserUtil.getCompliantMeetingCallId();
        if (StringUtil.isEmptyOrNull(callId)) {
            return false;
        }
        IPBXModule module = CmmSIPModuleManager.getInstance().getPbxModule();
        if (module == null) {
            return false;
        }
        IMeetingIntegrationService service = module.getMeetingIntegrationService();
        if (service == null) {
            return false;
        }
        boolean result = service.startMeeting(callId);
        Logger2.i(TAG, "joinMeeting, %s, %b", callId, result);
        return result;
    }
}
