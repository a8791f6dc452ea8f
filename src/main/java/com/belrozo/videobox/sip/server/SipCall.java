package com.belrozo.videobox.sip.server;

/**
 * A call of the call service (of a phone system integration), by the handle of its call item: its direction,
 * the state of the callee, its peer, and the conference it may lead.
 */
public class SipCall extends ICallItemBase {

    public SipCall(long nativeHandle) {
        super(nativeHandle);
    }

    public String getPeerNumber() {
        long handle = getNativeHandle();
        if (handle == 0) {
            return null;
        }
        return getPeerNumberImpl(handle);
    }

    public boolean isOutgoingCall() {
        long handle = getNativeHandle();
        if (handle == 0) {
            return false;
        }
        return isOutgoingCallImpl(handle);
    }

    /** The state of the called party of an outgoing call. */
    public int getCalleeStatus() {
        long handle = getNativeHandle();
        if (handle == 0) {
            return 0;
        }
        return getCalleeStatusImpl(handle);
    }

    public boolean isConference() {
        long handle = getNativeHandle();
        if (handle == 0) {
            return false;
        }
        return isConferenceImpl(handle);
    }

    /** The user's role in the conference call (0: the one who leads it). */
    public int getConferenceRole() {
        long handle = getNativeHandle();
        if (handle == 0) {
            return 0;
        }
        return getConferenceRoleImpl(handle);
    }

    public int getConferenceParticipantCount() {
        long handle = getNativeHandle();
        if (handle == 0) {
            return 0;
        }
        return getConferenceParticipantCountImpl(handle);
    }

    /** The call id of the conference's participant at {@code index}. */
    public String getConferenceParticipantCallId(int index) {
        long handle = getNativeHandle();
        if (handle == 0) {
            return null;
        }
        return getConferenceParticipantCallIdImpl(handle, index);
    }

    /** Whether the call runs on a third-party phone system. */
    public boolean isThirdPartyCall() {
        long handle = getNativeHandle();
        if (handle == 0) {
            return false;
        }
        return isThirdPartyCallImpl(handle);
    }

    private native String getPeerNumberImpl(long handle);

    private native boolean isOutgoingCallImpl(long handle);

    private native int getCalleeStatusImpl(long handle);

    private native boolean isConferenceImpl(long handle);

    private native int getConferenceRoleImpl(long handle);

    private native int getConferenceParticipantCountImpl(long handle);

    private native String getConferenceParticipantCallIdImpl(long handle, int index);

    private native boolean isThirdPartyCallImpl(long handle);
}
