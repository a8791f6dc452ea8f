package com.belrozo.videobox.sip.server;

/**
 * Base of the call items of the core (a PBX call, an Avaya call): the call's handle and what every call has.
 */
public class ICallItemBase {
    private final long mNativeHandle;

    public ICallItemBase(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    /** The name of the other party. */
    public String getPeerName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPeerNameImpl(mNativeHandle);
    }

    /** The type of the call. */
    public int getCallType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getCallTypeImpl(mNativeHandle);
    }

    /** The number of the other party. */
    public String getPeerNumber() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPeerNumberImpl(mNativeHandle);
    }

    /** The string dialed to reach the other party (the number with what was dialed after it). */
    public String getPeerDialString() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPeerDialStringImpl(mNativeHandle);
    }

    /** The display name of the other party as the call carries it. */
    public String getRawPeerDisplayName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPeerDisplayNameImpl(mNativeHandle);
    }

    /** What to show for the other party when the call has no name for it: its number, or what was dialed. */
    public String getFallbackPeerName() {
        String number = getPeerNumber();
        if (number != null && number.length() > 0) {
            return number;
        }
        return getPeerDialString();
    }

    public boolean isInboundCall() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isInboundImpl(mNativeHandle);
    }

    /** The category of the call (1: an emergency call). */
    public int getCallCategory() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getCallCategoryImpl(mNativeHandle);
    }

    private native String getPeerNameImpl(long handle);

    private native String getPeerNumberImpl(long handle);

    private native String getPeerDialStringImpl(long handle);

    private native String getPeerDisplayNameImpl(long handle);

    private native boolean isInboundImpl(long handle);

    private native int getCallCategoryImpl(long handle);

    private native int getCallTypeImpl(long handle);
}
