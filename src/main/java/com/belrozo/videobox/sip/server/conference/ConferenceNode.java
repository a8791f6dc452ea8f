/*
 * Wraps a native conference object, held as a long handle, and reads its participant list, the
 * local participant, DTMF support, member limit and rolling-call state from it. Each public method
 * first checks the handle and returns a neutral value (null, false or 0) when it is 0; otherwise
 * it calls the matching native method. The two list and participant queries receive
 * protobuf-encoded bytes and parse them here, logging any exception and returning null. The only
 * state is the immutable handle set at construction.
 */
package com.belrozo.videobox.sip.server.conference;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.List;

import us.zoom.proguard.ConferenceParticipantBean;
import us.zoom.proguard.Logger2;

public class ConferenceNode {
    private static final String TAG = "ConferenceNodeBean";

    /**
     * A value of 0 means there is no native object; every public method tests it before any native
     * call.
     */
    private final long nativeHandle;

    public ConferenceNode(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /**
     * get pList
     */
    @Nullable
    public List<PhoneProtos.ConferenceParticipantProto> getPList() {
        if (nativeHandle == 0) {
            return null;
        }
        // The catch covers parse errors and any other exception from the native call, so callers
        // see only null, never a throw.
        try {
            byte[] data = getPListImpl(nativeHandle);
            // Null or empty bytes mean "no data" and return null without attempting a parse.
            if (data == null || data.length <= 0) {
                return null;
            }
            PhoneProtos.ConferenceParticipantListProto proto = PhoneProtos.ConferenceParticipantListProto.parseFrom(data);
            if (proto == null) {
                return null;
            }
            // Returns the repeated participant field of the parsed list message.
            return proto.getPListList();
        } catch (Exception e) {
            Logger2.error(TAG, e, "[getPList] exception");
            return null;
        }
    }

    /**
     * get myself
     */
    @Nullable
    public ConferenceParticipantBean getMySelf() {
        if (nativeHandle == 0) {
            return null;
        }
        try {
            byte[] data = getMySelfImpl(nativeHandle);
            if (data == null || data.length <= 0) {
                return null;
            }
            PhoneProtos.ConferenceParticipantProto proto = PhoneProtos.ConferenceParticipantProto.parseFrom(data);
            if (proto == null) {
                return null;
            }
            // The parsed single-participant message is wrapped in a bean before being returned.
            return new ConferenceParticipantBean(proto);
        } catch (Exception e) {
            Logger2.error(TAG, e, "[getMySelf] exception");
            return null;
        }
    }

    /**
     * is support dtmf
     */
    public boolean isSupportDtmf() {
        if (nativeHandle == 0) {
            return false;
        }
        return isSupportDtmfImpl(nativeHandle);
    }

    /**
     * get max member count
     */
    public int getMaxMemberCount() {
        if (nativeHandle == 0) {
            return 0;
        }
        return getMaxMemberCountImpl(nativeHandle);
    }

    /**
     * judge if conference has rolling call member
     */
    public boolean hasRollingCall() {
        if (nativeHandle == 0) {
            return false;
        }
        return hasRollingCallImpl(nativeHandle);
    }

    /**
     * Each native method is passed the handle explicitly rather than reading it from the object.
     */
    private native byte[] getPListImpl(long nativeHandle);

    private native byte[] getMySelfImpl(long nativeHandle);

    private native int getMaxMemberCountImpl(long nativeHandle);

    private native boolean isSupportDtmfImpl(long nativeHandle);

    private native boolean hasRollingCallImpl(long nativeHandle);
}
