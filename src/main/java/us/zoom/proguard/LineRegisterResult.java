package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * The result of the registration of one of the user's lines to the SIP server.
 */
public class LineRegisterResult {
    /** reg_status of a registered line (see CmmSIPCallRegResultProto). */
    private static final int REG_STATUS_REGISTERED = 2;

    private final int regStatus;

    public LineRegisterResult(PhoneProtos.CmmSIPCallRegResultProto proto) {
        regStatus = proto == null ? 0 : proto.getRegStatus();
    }

    public boolean isRegistered() {
        return regStatus == REG_STATUS_REGISTERED;
    }
}
