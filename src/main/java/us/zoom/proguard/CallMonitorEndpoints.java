package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * The endpoints of a monitored call (who monitors, who is monitored).
 */
public class CallMonitorEndpoints {
    private final PhoneProtos.CmmSIPCallMonitorEndpointsProto proto;

    public CallMonitorEndpoints(PhoneProtos.CmmSIPCallMonitorEndpointsProto proto) {
        this.proto = proto;
    }
}
