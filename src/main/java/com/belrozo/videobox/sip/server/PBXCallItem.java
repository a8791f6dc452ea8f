/*
 * Wraps a native call object, reached through a long handle, behind the call-item interface. Most
 * accessors first check the handle for zero and return a fixed default. Otherwise they call a
 * private native method with the handle. Structured results come back as protobuf-encoded byte
 * arrays, which are parsed into PhoneProtos messages. A parse failure is logged under LOG_TAG and
 * turned into null. Some methods build on others: isInviteByPhone reads getUserData,
 * hasConferenceMembers reads getConferenceNode, hasRemoteCapability masks getRemoteCapabilities,
 * and getPeerName consults isAnonymous.
 */
package com.belrozo.videobox.sip.server;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.conference.ConferenceNode;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.CallMonitorEndpoints;
import us.zoom.proguard.EmergencyNumberUtils;
import us.zoom.proguard.IPBXCallItem;
import us.zoom.proguard.LogHelper;
import us.zoom.proguard.PhoneNumberFormatter;
import us.zoom.proguard.StringHelper;

/**
 * A handle of zero stands for "no native call"; each handle-checked method then skips native code
 * and returns its own default (null, false, 0 or a listed status value).
 */
public class PBXCallItem extends ICallItemBase implements IPBXCallItem {

    private static final String LOG_TAG = "CmmSIPCallItem";
    /**
     * Passed unchanged to every native method; it is set only in the constructor, so a zero handle
     * stays zero for the object's life.
     */
    private long callHandle;

    /**
     * A zero handle is accepted here and simply makes the handle-checked accessors return their
     * defaults.
     */
    public PBXCallItem(long callHandle) {
        super(callHandle);
        this.callHandle = callHandle;
    }

    /**
     * Surrounds the text with markers, e.g. "name" becomes "@[name]@"; a null argument yields
     * "@[null]@" through string concatenation.
     */
    public static String wrapPlaceholder(String str) {
        return "@[" + str + "]@";
    }

    /**
     * Recognises the wrapPlaceholder form by prefix and suffix only; null gives false, and "@[]@"
     * counts as wrapped.
     */
    public static boolean isWrappedPlaceholder(String str) {
        if (str == null) {
            return false;
        }
        return str.startsWith("@[") && str.endsWith("]@");
    }

    /**
     * Returns null in three cases: a zero handle, no or empty bytes from native code, or bytes
     * that fail to parse.
     */
    @Override
    public PhoneProtos.CmmSIPCallEmergencyInfo getEmergencyInfo() {
        if (callHandle == 0) {
            return null;
        }
        byte[] data = getEmergencyInfoImpl(this.callHandle);
        if (data == null || data.length <= 0) {
            return null;
        }
        // A parse failure is logged and falls through to the null at the end instead of
        // propagating.
        try {
            return PhoneProtos.CmmSIPCallEmergencyInfo.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            LogHelper.error(LOG_TAG, e, "[getEmergencyInfo]exception");
        }
        return null;
    }

    /**
     * Native code returns a second handle for the conference; zero means the call has none. Each
     * call builds a fresh ConferenceNode around that handle.
     */
    @Override
    public ConferenceNode getConferenceNode() {
        if (callHandle == 0) {
            return null;
        }
        long handle = getConferenceNodeImpl(this.callHandle);
        if (handle == 0) {
            return null;
        }
        return new ConferenceNode(handle);
    }

    /**
     * For an anonymous call the name is hidden as an empty string, not null, even if the base
     * class has one.
     */
    @Override
    public String getPeerName() {
        return isAnonymous() ? "" : super.getPeerName();
    }

    @Override
    public PhoneProtos.CmmSIPCallE2EEResultProto getE2EEResult() {
        if (callHandle == 0) {
            return null;
        }
        byte[] data = getE2EEResultImpl(this.callHandle);
        if (data == null || data.length <= 0) {
            return null;
        }
        try {
            return PhoneProtos.CmmSIPCallE2EEResultProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            LogHelper.error(LOG_TAG, e, "[getE2EEResult]exception");
        }
        return null;
    }

    @Override
    public PhoneProtos.CmmSIPCallMonitorInfoProto getMonitorInfo() {
        if (callHandle == 0) {
            return null;
        }
        byte[] data = getMonitorInfoImpl(this.callHandle);
        if (data == null || data.length <= 0) {
            return null;
        }
        try {
            return PhoneProtos.CmmSIPCallMonitorInfoProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            LogHelper.error(LOG_TAG, e, "[getMonitorInfo]exception");
        }
        return null;
    }

    /**
     * Only null is rejected here, so an empty array reaches parseFrom, which in protobuf yields a
     * default message rather than null.
     */
    @Override
    public PhoneProtos.CmmSIPCallExtraInfoProto getExtraCallInfo() {
        if (callHandle == 0) {
            return null;
        }
        byte[] data = getExtraCallInfoImpl(this.callHandle);
        if (data != null) {
            try {
                return PhoneProtos.CmmSIPCallExtraInfoProto.parseFrom(data);
            } catch (InvalidProtocolBufferException e) {
                LogHelper.error(LOG_TAG, e, "[getExtraCallInfo]exception");
            }
        }
        return null;
    }

    /**
     * Returns 0, meaning no flags, when there is no native call.
     */
    @Override
    public long getCallPeerFlags() {
        if (callHandle == 0) {
            return 0;
        }
        return getCallPeerFlagsImpl(this.callHandle);
    }

    /**
     * True only when user data exists, carries a call peer, and that peer both has the
     * invite-by-phone field set and set to true. The has-checks tell an unset field apart from an
     * explicit false.
     */
    @Override
    public boolean isInviteByPhone() {

        PhoneProtos.PbxPlatformUserDataProto pbxPlatformUserDataProto = getUserData();
        if (pbxPlatformUserDataProto == null) {
            return false;
        }
        if (!pbxPlatformUserDataProto.hasCallPeer()) {
            return false;
        }
        PhoneProtos.PbxPlatformCallPeerProto pbxPlatformCallPeerProto = pbxPlatformUserDataProto.getCallPeer();
        return pbxPlatformCallPeerProto != null
                && pbxPlatformCallPeerProto.hasIsInviteByPhone()
                && pbxPlatformCallPeerProto.getIsInviteByPhone();

    }

    @Override
    public boolean isIntercomCall() {
        if (callHandle == 0) {
            return false;
        }
        return isIntercomCallImpl(this.callHandle);
    }

    @Override
    public PhoneProtos.CmmSIPCallRedirectInfoProto getRedirectInfo() {
        if (callHandle == 0) {
            return null;
        }
        byte[] data = getRedirectInfoImpl(this.callHandle);
        if (data == null || data.length <= 0) {
            return null;
        }
        try {
            return PhoneProtos.CmmSIPCallRedirectInfoProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            LogHelper.error(LOG_TAG, e, "[getRedirectInfo]exception");
        }
        return null;
    }

    @Override
    public boolean isBargeEnableInE911() {
        if (callHandle == 0) {
            return false;
        }
        return isBargeEnableInE911Impl(this.callHandle);
    }

    @Override
    public PhoneProtos.PbxPlatformUserDataProto getUserData() {
        if (callHandle == 0) {
            return null;
        }
        byte[] data = getUserDataImpl(this.callHandle);
        if (data == null || data.length <= 0) {
            return null;
        }
        try {
            return PhoneProtos.PbxPlatformUserDataProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            LogHelper.error(LOG_TAG, e, "[getUserData]exception");
        }
        return null;
    }

    /**
     * As in getExtraCallInfo, an empty array is parsed into a default greeting message instead of
     * returning null.
     */
    @Override
    public PhoneProtos.IPBXCallGreetingProto getCallGreeting() {
        if (callHandle == 0) {
            return null;
        }
        byte[] data = getCallGreetingImpl(this.callHandle);
        if (data != null) {
            try {
                return PhoneProtos.IPBXCallGreetingProto.parseFrom(data);
            } catch (InvalidProtocolBufferException e) {
                LogHelper.error(LOG_TAG, e, "[getCallGreeting]exception");
            }
        }
        return null;
    }

    @Override
    public PhoneProtos.PBXAICallSummaryInfoProto getAICallSummaryInfo() {
        if (callHandle == 0) {
            return null;
        }
        byte[] data = getAICallSummaryInfoImpl(this.callHandle);
        if (data != null) {
            try {
                return PhoneProtos.PBXAICallSummaryInfoProto.parseFrom(data);
            } catch (InvalidProtocolBufferException e) {
                LogHelper.error(LOG_TAG, e, "[getAICallSummaryInfo]exception");
            }
        }
        return null;
    }

    /**
     * Null means no handle, no data or a parse error. A well-formed list with no members gives an
     * empty list instead.
     */
    @Override
    public List<PhoneProtos.CmmSIPCallRemoteMemberProto> getRemoteMergerMembers() {
        if (callHandle == 0) {
            return null;
        }
        byte[] data = getRemoteMergerMembersImpl(this.callHandle);
        if (data == null || data.length <= 0) {
            return null;
        }

        try {
            PhoneProtos.CmmSIPCallRemoteMemberProtoList protoList = PhoneProtos.CmmSIPCallRemoteMemberProtoList.parseFrom(
                    data);
            if (protoList == null) {
                return null;
            }
            return protoList.getMemberListList();
        } catch (InvalidProtocolBufferException e) {
            LogHelper.error(LOG_TAG, e, "[getRemoteMergerMembers]exception");
        }

        return null;
    }

    /**
     * Does not check the handle. It returns null when no controller is available. Otherwise the
     * controller derives the link from the peer dial string.
     */
    @Override
    public String getOneTapJoinMeetingLink() {
        IOneTapJoinMeetingController controller = SipCallUtils.getOneTapJoinMeetingController();
        if (controller == null) {
            return null;
        }

        return controller.getRemainingDialingPart(getPeerDialString());
    }

    @Override
    public PhoneProtos.CmmLiveTranscriptionProto getLiveTranscription() {
        if (callHandle == 0) {
            return null;
        }
        byte[] data = getLiveTranscriptionImpl(this.callHandle);
        if (data == null || data.length <= 0) {
            return null;
        }
        try {
            return PhoneProtos.CmmLiveTranscriptionProto.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            LogHelper.error(LOG_TAG, e, "[getLiveTranscription]exception");
        }
        return null;
    }

    /**
     * Wraps the parsed endpoints proto in a CallMonitorEndpoints. An empty array is still parsed
     * and wrapped.
     */
    @Override
    public CallMonitorEndpoints getMonitorEndpoints() {
        if (callHandle == 0) {
            return null;
        }

        byte[] data = getMonitorEndpointsImpl(this.callHandle);
        if (data != null) {
            try {
                PhoneProtos.CmmSIPCallMonitorEndpointsProto proto = PhoneProtos.CmmSIPCallMonitorEndpointsProto.parseFrom(
                        data);
                if (proto != null) {
                    return new CallMonitorEndpoints(proto);
                }
            } catch (InvalidProtocolBufferException e) {
                LogHelper.error(LOG_TAG, e, "[getMonitorEndpoints]exception");
            }
        }
        return null;
    }

    /**
     * With no native call the status is reported as 3.
     */
    @Override
    public int getCallRecordingStatus() {
        return callHandle == 0 ? 3 : getCallRecordingStatusImpl(
                this.callHandle);
    }

    @Override
    public long getCallOptions() {
        return callHandle == 0 ? 0 : getCallOptionsImpl(this.callHandle);
    }

    @Override
    public String getLineId() {
        return callHandle == 0 ? null : getLineIdImpl(this.callHandle);
    }

    /**
     * Returns -1 when there is no handle, so callers can tell it apart from any level that native
     * code reports.
     */
    @Override
    public int getPeerAttestLevel() {
        return callHandle == 0 ? -1 : getPeerAttestLevelImpl(this.callHandle);
    }

    @Override
    public String getSid() {
        return callHandle == 0 ? null : getSidImpl(this.callHandle);
    }

    /**
     * Returns 1 when there is no handle.
     */
    @Override
    public int getSpamCallType() {
        return callHandle == 0 ? 1 : getSpamCallTypeImpl(this.callHandle);
    }

    @Override
    public String getTraceId() {
        return callHandle == 0 ? null : getTraceIdImpl(this.callHandle);
    }

    @Override
    public long getRemoteCapabilities() {
        return callHandle == 0 ? 0 : getRemoteCapabilitiesImpl(this.callHandle);
    }

    @Override
    public boolean isHandOffCall() {
        return callHandle == 0 ? false : getIsHandOffCallImpl(this.callHandle);
    }

    @Override
    public int getE2EECallStatus() {
        return callHandle == 0 ? 0 : getE2EECallStatusImpl(this.callHandle);
    }

    @Override
    public long getRealTimePolicies() {
        return callHandle == 0 ? 0 : getRealTimePoliciesImpl(this.callHandle);
    }

    @Override
    public boolean isAnonymous() {
        return callHandle == 0 ? false : isAnonymousImpl(this.callHandle);
    }

    @Override
    public boolean hasVideomail() {
        return callHandle == 0 ? false : hasVideomailImpl(this.callHandle);
    }

    /**
     * Does nothing without a handle; otherwise native code clears the greeting and videomail state
     * of the call.
     */
    @Override
    public void cleanGreetingAndVideomail() {
        if (callHandle == 0) {
            return;
        }
        cleanGreetingAndVideomailImpl(this.callHandle);
    }

    @Override
    public boolean isThreatCall() {
        return callHandle == 0 ? false : isThreatCallImpl(this.callHandle);
    }

    @Override
    public int getCallAutoRecordingEvent() {
        return callHandle == 0 ? 0 : getCallAutoRecordingEventImpl(
                this.callHandle);
    }

    /**
     * Each getConferenceNode call builds a new wrapper. The result is true only when that node
     * exists and its participant list is non-null and non-empty.
     */
    @Override
    public boolean hasConferenceMembers() {
        ConferenceNode conferenceNode = getConferenceNode();
        return conferenceNode != null && conferenceNode.getPList() != null && conferenceNode.getPList().size() > 0;
    }

    @Override
    public PhoneProtos.CmmCallVideomailProto getVideomail() {
        if (callHandle == 0) {
            return null;
        }
        byte[] data = getVideomailImpl(this.callHandle);
        if (data != null) {
            try {
                return PhoneProtos.CmmCallVideomailProto.parseFrom(data);
            } catch (InvalidProtocolBufferException e) {
                LogHelper.error(LOG_TAG, e, "[getVideomail]exception");
            }
        }
        return null;
    }

    @Override
    public boolean isLocked() {
        return callHandle == 0 ? false : isLockedImpl(this.callHandle);
    }

    @Override
    public boolean isCallParked() {
        return callHandle == 0 ? false : isCallParkedImpl(this.callHandle);
    }

    @Override
    public boolean isPeerHasGreeting() {
        return callHandle == 0 ? false : isPeerHasGreetingImpl(this.callHandle);
    }

    /**
     * True only when every bit of flags is set. For example, capabilities 0b1011 with flags 0b0011
     * mask to 0b0011, which equals flags, so the result is true. With flags 0b0110 the mask gives
     * 0b0010, so the result is false. Flags of 0 always give true.
     */
    @Override
    public boolean hasRemoteCapability(long flags) {
        return (getRemoteCapabilities() & flags) == flags;
    }

    /**
     * For call category 1 the decision comes only from matching the peer number against emergency
     * numbers, without the handle check or native code. Every other category asks native code, or
     * returns false without a handle.
     */
    @Override
    public boolean isEmergencyCall() {
        if (getCallCategory() == 1) {
            return EmergencyNumberUtils.isEmergencyNumber(getPeerNumber());
        } else {
            return callHandle == 0 ? false : isEmergencyCallImpl(this.callHandle);
        }
    }

    /**
     * With a zero handle the result is null. An inbound threat call returns the raw name at once,
     * skipping formatting and the fallback, so it may be empty. Otherwise a name identical to the
     * peer number is replaced by the formatted number. Any name still empty is replaced by
     * getFallbackPeerName.
     */
    @Override
    public String getPeerDisplayName() {
        if (callHandle == 0) {
            return null;
        }

        String peerName = getRawPeerDisplayName();
        // This check comes before the formatting and fallback, so those steps never change what an
        // inbound threat call displays.
        if (isInboundCall() && isThreatCall()) {
            return peerName;
        }

        // A name that is just the number is replaced by the formatted number
        String peerNumber = getPeerNumber();
        String displayName = peerName;
        if (StringHelper.isSameString(peerName, peerNumber)) {
            displayName = PhoneNumberFormatter.format(peerNumber, true);
        }

        // This catches both an empty raw name and an empty formatted number.
        if (StringHelper.isEmpty(displayName)) {
            displayName = getFallbackPeerName();
        }

        return displayName;
    }

    /**
     * Each native method takes the handle from callHandle. The byte-array variants return
     * serialized PhoneProtos messages, or null or empty when there is nothing to report.
     */
    private native long getConferenceNodeImpl(long ptr);

    private native long getCallPeerFlagsImpl(long ptr);

    private native byte[] getE2EEResultImpl(long ptr);

    private native byte[] getMonitorInfoImpl(long ptr);

    private native byte[] getEmergencyInfoImpl(long ptr);

    private native byte[] getExtraCallInfoImpl(long ptr);

    private native boolean setEmergencyInfoForMobileImpl(long ptr, byte[] data);


    private native byte[] getRedirectInfoImpl(long ptr);

    private native boolean isBargeEnableInE911Impl(long ptr);

    private native byte[] getUserDataImpl(long ptr);

    private native byte[] getCallGreetingImpl(long ptr);

    private native byte[] getAICallSummaryInfoImpl(long ptr);

    private native byte[] getRemoteMergerMembersImpl(long ptr);

    private native byte[] getMonitorEndpointsImpl(long ptr);

    private native byte[] getLiveTranscriptionImpl(long ptr);

    private native boolean isIntercomCallImpl(long ptr);

    private native int getCallRecordingStatusImpl(long ptr);

    private native long getCallOptionsImpl(long ptr);

    private native String getLineIdImpl(long ptr);

    private native int getPeerAttestLevelImpl(long ptr);

    private native String getSidImpl(long ptr);

    private native int getSpamCallTypeImpl(long ptr);

    private native String getTraceIdImpl(long ptr);

    private native long getRemoteCapabilitiesImpl(long ptr);

    private native boolean getIsHandOffCallImpl(long ptr);

    private native int getE2EECallStatusImpl(long ptr);

    private native long getRealTimePoliciesImpl(long ptr);

    private native boolean isAnonymousImpl(long ptr);

    private native boolean hasVideomailImpl(long ptr);

    private native void cleanGreetingAndVideomailImpl(long ptr);

    private native boolean isThreatCallImpl(long ptr);

    private native int getCallAutoRecordingEventImpl(long ptr);

    private native byte[] getVideomailImpl(long ptr);

    private native boolean isLockedImpl(long ptr);

    private native boolean isCallParkedImpl(long ptr);

    private native boolean isPeerHasGreetingImpl(long ptr);

    private native boolean isEmergencyCallImpl(long ptr);

}
