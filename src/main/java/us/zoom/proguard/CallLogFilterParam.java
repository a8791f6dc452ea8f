package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PhoneProtos;

/**
 * The filter of a call log view as the core keeps it.
 */
public class CallLogFilterParam extends CallLogFilterBean {

    public CallLogFilterParam(PhoneProtos.CmmCallLogFilterParamProto proto) {
        super(proto.getTypesList(), proto.getLineIdsList());
        setFilterOptionEnabled(proto.getFilterOptionEnabled());
        setZRA(proto.getZra());
    }
}
