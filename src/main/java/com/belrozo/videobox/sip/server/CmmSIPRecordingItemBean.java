package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.io.Serializable;

/**
 * data class of CmmSIPRecordingItemProto: A call recording.
 */
public class CmmSIPRecordingItemBean implements Serializable {
    private final PhoneProtos.CmmSIPRecordingItemProto proto;

    private CmmSIPRecordingItemBean(PhoneProtos.CmmSIPRecordingItemProto proto) {
        this.proto = proto;
    }

    public static CmmSIPRecordingItemBean protoToSIPRecordingItemBean(PhoneProtos.CmmSIPRecordingItemProto proto) {
        if (proto == null) {
            return null;
        }
        return new CmmSIPRecordingItemBean(proto);
    }
}
