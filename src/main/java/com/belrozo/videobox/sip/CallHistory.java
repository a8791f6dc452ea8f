package com.belrozo.videobox.sip;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * An entry of the phone's call history, as the phone system (Avaya) reports it.
 */
public class CallHistory {
    private final PhoneProtos.CallHistoryProto proto;

    private CallHistory(PhoneProtos.CallHistoryProto proto) {
        this.proto = proto;
    }

    public static CallHistory fromProto(PhoneProtos.CallHistoryProto proto) {
        if (proto == null) {
            return null;
        }
        return new CallHistory(proto);
    }

    public PhoneProtos.CallHistoryProto toProto() {
        return proto;
    }
}
