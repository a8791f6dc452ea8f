package com.belrozo.videobox.confapp;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * A user in a meeting, as the conference core knows it; every answer is read from the core through the user's
 * native handle.
 */
public class CmmUser {
    private static final String TAG = "CmmUser";

    private final long mNativeHandle;

    public CmmUser(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public boolean isHost() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isHostImpl(mNativeHandle);
    }

    public boolean isCoHost() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCoHostImpl(mNativeHandle);
    }

    /** Whether the user is an RTMP live stream brought into the meeting. */
    public boolean isRTMPUser() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isRTMPUserImpl(mNativeHandle);
    }

    /** Whether the user is one of the extra video streams of a multi-stream participant. */
    public boolean isMultiStreamUser() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isMultiStreamUserImpl(mNativeHandle);
    }

    /** The name the user shows in the meeting. */
    public String getScreenName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getScreenNameImpl(mNativeHandle);
    }

    /** The index the user got on joining, unique within the meeting. */
    public long getUniqueJoinIndex() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getUniqueJoinIndexImpl(mNativeHandle);
    }

    /** The state of the user's video, or null if the core has none. */
    public ConfAppProtos.CmmVideoStatus getVideoStatusObj() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getVideoStatusObjImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return ConfAppProtos.CmmVideoStatus.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            return null;
        }
    }

    /** The smart name tags that the user (a room camera) shows for the people it sees; null if none. */
    public List<CmmUserSmartNameTag> getSmartNameTagList() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSmartNameTagListImpl(mNativeHandle);
    }

    private native boolean isHostImpl(long nativeHandle);

    private native boolean isCoHostImpl(long nativeHandle);

    private native boolean isRTMPUserImpl(long nativeHandle);

    private native boolean isMultiStreamUserImpl(long nativeHandle);

    private native long getUniqueJoinIndexImpl(long nativeHandle);

    private native byte[] getVideoStatusObjImpl(long nativeHandle);

    private native List<CmmUserSmartNameTag> getSmartNameTagListImpl(long nativeHandle);

    private native String getScreenNameImpl(long nativeHandle);
}
