package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * A call log added to a call log view, with its place in the view.
 */
public class CallLogWithIndex {
    private final PhoneProtos.CmmCallLogWithIndexProto proto;

    public CallLogWithIndex(PhoneProtos.CmmCallLogWithIndexProto proto) {
        this.proto = proto;
    }
}
