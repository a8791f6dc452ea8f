package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.history.CallHistoryItem;

/**
 * A call log added to a call log view, with its place in the view.
 */
public class CallLogWithIndex {
    private final PhoneProtos.CmmCallLogWithIndexProto proto;

    public CallLogWithIndex(PhoneProtos.CmmCallLogWithIndexProto proto) {
        this.proto = proto;
    }

    @Nullable
    public CallHistoryItem getCallLog() {
        return proto.hasCallLog() ? CallLogConverter.toCallHistoryItem(proto.getCallLog()) : null;
    }

    public int getIndex() {
        return proto.getIndex();
    }
}
