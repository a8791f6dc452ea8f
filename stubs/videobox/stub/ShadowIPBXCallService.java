/*
 * Stand-in for the native core's Zoom Phone call service and its calls (com.belrozo.videobox.sip.server.IPBXCallService,
 * ICallItemBase, SipCall and the call natives of CmmSIPCallManager), served to their natives under Robolectric (listed
 * in robolectric.properties): the PBX checks the number a call goes to, places the call, tells the call's progress
 * (ringing, answered by the peer, held, ended) to the call sinks, and logs the call in the call history when it ends,
 * on the line it was on (the signed-in user's own line, ShadowSipLineManager). The Avaya call service
 * (IAvayaCallService) finds the same calls: one core places and keeps them whichever phone system the user has.
 * Call status: 1 calling (ringing at the peer), 2 in the call, 3 on hold; ended calls are gone.
 */
package videobox.stub;

import com.belrozo.videobox.ptapp.PhoneProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import us.google.protobuf.InvalidProtocolBufferException;

@Implements(className = "com.belrozo.videobox.sip.server.IPBXCallService", isInAndroidSdk = false)
public class ShadowIPBXCallService {

    public static final int STATUS_CALLING = 1;
    public static final int STATUS_IN_CALL = 2;
    public static final int STATUS_ON_HOLD = 3;

    /** A call of the PBX. */
    static final class Call {
        final String id;
        final long handle;
        final String number;
        final String name;
        final boolean outgoing;
        /** The user's line the call is on. */
        final String lineId = ShadowSipLineManager.ownLineId();
        int status = STATUS_CALLING;
        long answeredAt;
        String sid;

        Call(String id, long handle, String number, String name, boolean outgoing) {
            this.id = id;
            this.handle = handle;
            this.number = number;
            this.name = name;
            this.outgoing = outgoing;
        }
    }

    private static final Map<String, Call> calls = new LinkedHashMap<>();
    private static long pbxListener;
    private static int callCount;
    private static long clock = 1_700_000_000L;

    static Call callOf(long handle) {
        for (Call call : calls.values()) {
            if (call.handle == handle) {
                return call;
            }
        }
        return null;
    }

    private static long callSink() {
        return ShadowPhoneSinks.baseOf(pbxListener);
    }

    /** The PBX call service's listener (its own events: park results, number checks, ...). */
    static long pbxListener() {
        return pbxListener;
    }

    /** A new call of the user's to a number (e.g. a parked call picked up); its events reach the call sinks. */
    static String newCall(String number, String name, int status) {
        callCount++;
        Call call = new Call("call-" + callCount, 0x8000 + callCount, number, name, true);
        call.status = status;
        calls.put(call.id, call);
        NativeSinks.raise(callSink(), "OnNewCallGenerated", call.id, call.status);
        return call.id;
    }

    static Call getCall(String callId) {
        return calls.get(callId);
    }

    /** The call leaves the user (parked, moved into a meeting): it ends for the user without a call log. */
    static void leave(String callId, int reason) {
        if (calls.remove(callId) != null) {
            NativeSinks.raise(callSink(), "OnCallTerminate", callId, reason);
        }
    }

    /** A number the PBX can call: digits (an extension or a phone number), with separators and a leading +. */
    private static boolean isDialable(String number) {
        String digits = number.replaceAll("[\\s()\\-.]", "");
        return digits.matches("\\+?[0-9]{3,15}");
    }

    @Implementation
    protected void setPBXCallServiceListenerImpl(long service, long listener) {
        pbxListener = listener;
    }

    @Implementation
    protected boolean callPeerWithDataImpl(long service, byte[] callData, byte[] carrierData) {
        PhoneProtos.CmmCallPeerDataProto peer;
        try {
            peer = PhoneProtos.CmmCallPeerDataProto.parseFrom(callData);
        } catch (InvalidProtocolBufferException e) {
            return false;
        }
        String number = peer.getPeerUri();
        if (!isDialable(number)) {
            NativeSinks.raise(pbxListener, "OnCheckPhoneNumberFailed", number);
            return true;
        }
        newCall(number, peer.getPeerName(), STATUS_CALLING);
        return true;
    }

    /** Picks up the call parked at the location of {@code data}: it becomes a call of the user's again. */
    @Implementation
    protected boolean pickupParkedCallImpl(long service, String lineCallId, byte[] data) {
        try {
            ShadowIPBXParkService.Parked parked =
                    ShadowIPBXParkService.unpark(PhoneProtos.CmmCallParkParam.parseFrom(data).getLocNum());
            if (parked == null) {
                return false;
            }
            newCall(parked.number, parked.name, STATUS_IN_CALL);
            return true;
        } catch (InvalidProtocolBufferException e) {
            return false;
        }
    }

    @Implementation
    protected long getCallItemByCallIDImpl(long service, String callId) {
        Call call = calls.get(callId);
        return call == null ? 0 : call.handle;
    }

    @Implementation
    protected long getCallItemByIndexImpl(long service, int index) {
        return index >= 0 && index < calls.size() ? new ArrayList<>(calls.values()).get(index).handle : 0;
    }

    /**
     * Moves the call to the carrier: the PBX calls the user's mobile number and hands the call over to it; a number it
     * can't call fails the move (the call stays). The result reaches the PBX call service's sink.
     */
    @Implementation
    protected boolean switchCallToCarrierImpl(long service, String callId, String number) {
        Call call = calls.get(callId);
        boolean ok = call != null && call.status == STATUS_IN_CALL && isDialable(number);
        NativeSinks.raise(pbxListener, "OnSwitchCallToCarrierResult", callId, ok, 0);
        if (ok) {
            leave(callId, 0);
        }
        return true;
    }

    /** Whether the PBX has the call a push announced already (it came over SIP first): the answer reaches the sink. */
    @Implementation
    protected boolean inboundCallPushDuplicateCheckImpl(long service, String sid) {
        boolean duplicate = false;
        for (Call call : calls.values()) {
            duplicate |= !call.outgoing && sid != null && sid.equals(call.sid);
        }
        NativeSinks.raise(pbxListener, "OnInboundCallPushDuplicateChecked", duplicate, sid);
        return true;
    }

    // region the PBX's side, for the tests

    /** A call comes in over SIP for the session {@code sid}; it rings. */
    public static String incomingCall(String sid, String number, String name) {
        callCount++;
        Call call = new Call("call-" + callCount, 0x8000 + callCount, number, name, false);
        call.sid = sid;
        calls.put(call.id, call);
        NativeSinks.raise(callSink(), "OnNewCallGenerated", call.id, call.status);
        return call.id;
    }

    /** The peer answers the call. */
    public static void answerByPeer(String callId) {
        Call call = calls.get(callId);
        if (call != null && call.status == STATUS_CALLING) {
            call.status = STATUS_IN_CALL;
            call.answeredAt = clock;
            NativeSinks.raise(callSink(), "OnCallStatusUpdate", callId, call.status);
        }
    }

    /** Time passes on the PBX's clock (seconds). */
    public static void advanceClock(long seconds) {
        clock += seconds;
    }

    /** The status of a call, 0 once it has ended. */
    public static int getCallStatus(String callId) {
        Call call = calls.get(callId);
        return call == null ? 0 : call.status;
    }

    // endregion

    static boolean end(String callId, int reason) {
        Call call = calls.remove(callId);
        if (call == null) {
            return false;
        }
        NativeSinks.raise(callSink(), "OnCallTerminate", callId, reason);
        ShadowCmmCallLogService.addCallLog(PhoneProtos.CmmCallLogProto.newBuilder()
                .setId("log-" + callId).setCallId(callId).setPeerNumber(call.number).setPeerName(call.name)
                .setIsInbound(!call.outgoing).setStartTime(clock * 1000)
                .setDuration(call.answeredAt == 0 ? 0 : clock - call.answeredAt)
                .setLineId(call.lineId == null ? "" : call.lineId).build());
        return true;
    }

    static boolean setHeld(String callId, boolean held) {
        Call call = calls.get(callId);
        int from = held ? STATUS_IN_CALL : STATUS_ON_HOLD;
        if (call == null || call.status != from) {
            return false;
        }
        call.status = held ? STATUS_ON_HOLD : STATUS_IN_CALL;
        NativeSinks.raise(callSink(), "OnCallStatusUpdate", callId, call.status);
        return true;
    }

    @Resetter
    public static void reset() {
        calls.clear();
        callCount = 0;
        clock = 1_700_000_000L;
    }

    /** The Avaya call service's lookups of the calls. */
    @Implements(className = "com.belrozo.videobox.sip.server.IAvayaCallService", isInAndroidSdk = false)
    public static class ShadowIAvayaCallService {
        private final ShadowIPBXCallService pbx = new ShadowIPBXCallService();

        @Implementation
        protected long getCallItemByCallIDImpl(long service, String callId) {
            return pbx.getCallItemByCallIDImpl(service, callId);
        }

        @Implementation
        protected long getCallItemByIndexImpl(long service, int index) {
            return pbx.getCallItemByIndexImpl(service, index);
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.CmmSIPCallManager", isInAndroidSdk = false)
    public static class ShadowCmmSIPCallManager {
        /** The numbers of the user's lines. */
        @Implementation
        protected byte[] getSipCallLocalNumbersImpl() {
            return ShadowSipLineManager.linesList();
        }

        @Implementation
        protected boolean endCallImpl(String callId, int reason) {
            return end(callId, reason);
        }

        @Implementation
        protected boolean holdCallImpl(String callId) {
            return setHeld(callId, true);
        }

        @Implementation
        protected boolean resumeCallImpl(String callId) {
            return setHeld(callId, false);
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.ICallItemBase", isInAndroidSdk = false)
    public static class ShadowICallItemBase {
        @Implementation
        protected String getPeerNameImpl(long handle) {
            Call call = callOf(handle);
            return call == null ? null : call.name;
        }

        @Implementation
        protected String getPeerNumberImpl(long handle) {
            Call call = callOf(handle);
            return call == null ? null : call.number;
        }

        @Implementation
        protected boolean isInboundImpl(long handle) {
            Call call = callOf(handle);
            return call != null && !call.outgoing;
        }
    }

    @Implements(className = "com.belrozo.videobox.sip.server.SipCall", isInAndroidSdk = false)
    public static class ShadowSipCall extends ShadowICallItemBase {
        @Implementation
        protected String getPeerNumberImpl(long handle) {
            Call call = callOf(handle);
            return call == null ? null : call.number;
        }

        @Implementation
        protected boolean isOutgoingCallImpl(long handle) {
            Call call = callOf(handle);
            return call != null && call.outgoing;
        }

        /** The callee's side of an outgoing call: 1 while it rings, 2 once answered. */
        @Implementation
        protected int getCalleeStatusImpl(long handle) {
            Call call = callOf(handle);
            return call == null ? 0 : call.status == STATUS_CALLING ? 1 : 2;
        }
    }
}
