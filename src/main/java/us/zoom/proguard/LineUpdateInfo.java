package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * What the core reports of a line that was updated.
 */
public class LineUpdateInfo {
    private final PhoneProtos.CmmSIPLineProto line;

    public LineUpdateInfo(PhoneProtos.CmmSIPLineProto line) {
        this.line = line;
    }
}
