package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * The result of starting end-to-end encryption on a phone call.
 */
public class CmmSIPCallE2EEResult {
    private final PhoneProtos.CmmSIPCallE2EEResultProto proto;

    public CmmSIPCallE2EEResult(PhoneProtos.CmmSIPCallE2EEResultProto proto) {
        this.proto = proto;
    }
}
