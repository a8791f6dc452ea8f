/*
 * Declares what a PBX call reports beyond an ordinary call. Most members return PhoneProtos
 * messages or plain ints, longs, strings and booleans. getConferenceNode and getMonitorEndpoints
 * return app types instead. All members are queries except cleanGreetingAndVideomail, the only one
 * that returns nothing.
 */
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PhoneProtos;
import com.belrozo.videobox.sip.server.conference.ConferenceNode;

import java.util.List;

/**
 * A call of the Zoom Phone (PBX) call service: what the PBX tells of the call beyond what every call has.
 */
public interface IPBXCallItem {
    PhoneProtos.CmmSIPCallEmergencyInfo getEmergencyInfo();

    ConferenceNode getConferenceNode();

    PhoneProtos.CmmSIPCallE2EEResultProto getE2EEResult();

    PhoneProtos.CmmSIPCallMonitorInfoProto getMonitorInfo();

    PhoneProtos.CmmSIPCallExtraInfoProto getExtraCallInfo();

    long getCallPeerFlags();

    boolean isInviteByPhone();

    boolean isIntercomCall();

    PhoneProtos.CmmSIPCallRedirectInfoProto getRedirectInfo();

    boolean isBargeEnableInE911();

    PhoneProtos.PbxPlatformUserDataProto getUserData();

    PhoneProtos.IPBXCallGreetingProto getCallGreeting();

    PhoneProtos.PBXAICallSummaryInfoProto getAICallSummaryInfo();

    List<PhoneProtos.CmmSIPCallRemoteMemberProto> getRemoteMergerMembers();

    String getOneTapJoinMeetingLink();

    PhoneProtos.CmmLiveTranscriptionProto getLiveTranscription();

    CallMonitorEndpoints getMonitorEndpoints();

    int getCallRecordingStatus();

    long getCallOptions();

    String getLineId();

    int getPeerAttestLevel();

    String getSid();

    int getSpamCallType();

    String getTraceId();

    long getRemoteCapabilities();

    boolean isHandOffCall();

    int getE2EECallStatus();

    long getRealTimePolicies();

    boolean isAnonymous();

    boolean hasVideomail();

    /**
     * The only member with no return value.
     */
    void cleanGreetingAndVideomail();

    boolean isThreatCall();

    int getCallAutoRecordingEvent();

    boolean hasConferenceMembers();

    PhoneProtos.CmmCallVideomailProto getVideomail();

    boolean isLocked();

    boolean isCallParked();

    boolean isPeerHasGreeting();

    /**
     * Unlike the getters here, it takes an argument: the caller supplies the flags to test.
     */
    boolean hasRemoteCapability(long flags);

    boolean isEmergencyCall();

    String getPeerDisplayName();
}
