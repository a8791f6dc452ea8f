/*
 * Wraps the core's call log protos into CallHistoryItem objects, one per proto, in list order.
 * toCallHistoryItems and convert produce the same list. A null single proto gives null.
 */
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.history.CallHistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the call logs the core gives into the call history items of the phone screens.
 */
public class CallLogConverter {

    public static CallHistoryItem toCallHistoryItem(PhoneProtos.CmmCallLogProto proto) {
        if (proto == null) {
            return null;
        }
        return new CallHistoryItem(proto);
    }

    public static List<CallHistoryItem> toCallHistoryItems(PhoneProtos.CmmCallLogProtoList protoList) {
        return convert(protoList);
    }

    public static ArrayList<CallHistoryItem> convert(PhoneProtos.CmmCallLogProtoList protoList) {
        ArrayList<CallHistoryItem> items = new ArrayList<>();
        // A null list gives a new empty list rather than null, so the result can be iterated or
        // added to without a check.
        if (protoList == null) {
            return items;
        }
        for (PhoneProtos.CmmCallLogProto proto : protoList.getCallLogsList()) {
            items.add(new CallHistoryItem(proto));
        }
        return items;
    }
}
