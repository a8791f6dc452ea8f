/*
 * Wraps a call-history emergency-info proto in a Serializable bean; instances come only from the
 * static factory, which turns a null proto into null.
 */
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.io.Serializable;

/**
 * data class of CmmSIPCallHistoryEmergencyInfoProto: The emergency information of a call of the call history.
 */
public class CmmSIPCallHistoryEmergencyInfoBean implements Serializable {
    private final PhoneProtos.CmmSIPCallHistoryEmergencyInfoProto proto;

    private CmmSIPCallHistoryEmergencyInfoBean(PhoneProtos.CmmSIPCallHistoryEmergencyInfoProto proto) {
        this.proto = proto;
    }

    /**
     * Callers must check for null: a null proto gives null, never a bean holding no proto.
     */
    public static CmmSIPCallHistoryEmergencyInfoBean protoToSIPHistoryEmerengencyInfo(PhoneProtos.CmmSIPCallHistoryEmergencyInfoProto proto) {
        if (proto == null) {
            return null;
        }
        return new CmmSIPCallHistoryEmergencyInfoBean(proto);
    }
}
