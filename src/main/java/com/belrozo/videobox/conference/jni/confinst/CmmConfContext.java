/*
 * Wraps one native conference-context handle and answers meeting-setting questions for
 * IDefaultConfContext: webinar role, reactions, raise hand, share behaviour, incoming live stream
 * and dynamic emoji. Each public method passes the handle given at construction to a matching
 * native method and returns its result unchanged, with no caching and no Java-side state beyond
 * the handle. disconnectAudio is the one call that acts rather than asks.
 */
package com.belrozo.videobox.conference.jni.confinst;

/**
 * The context of a meeting instance as the conference core keeps it; every answer is read from the core
 * through the context's native handle.
 */
public class CmmConfContext implements IDefaultConfContext {
    /**
     * Set once in the constructor and passed as the first argument to every native call, so one
     * object always addresses the same core context; nothing here checks its value.
     */
    private final long mNativeHandle;

    public CmmConfContext(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Override
    public boolean isAutoSwitchToNewestShareEnabled() {
        return isAutoSwitchToNewestShareEnabledImpl(mNativeHandle);
    }

    @Override
    public boolean isIncomingLiveStreamEnabled() {
        return isIncomingLiveStreamEnabledImpl(mNativeHandle);
    }

    @Override
    public boolean isDynamicEmojiEnabled() {
        return isDynamicEmojiEnabledImpl(mNativeHandle);
    }

    @Override
    public boolean isWebinar() {
        return isWebinarImpl(mNativeHandle);
    }

    @Override
    public boolean isReactionsSupported() {
        return isReactionsSupportedImpl(mNativeHandle);
    }

    @Override
    public boolean isMultiInstShareEnabled() {
        return isMultiInstShareEnabledImpl(mNativeHandle);
    }

    @Override
    public boolean isAttendeeRaiseHandAllowed() {
        return isAttendeeRaiseHandAllowedImpl(mNativeHandle);
    }

    @Override
    public boolean isWebinarAttendee() {
        return isWebinarAttendeeImpl(mNativeHandle);
    }

    /** Leaves the meeting's audio. */
    public void disconnectAudio() {
        // Returns nothing, so a caller cannot tell from here whether audio was connected or
        // whether the disconnect took effect.
        disconnectAudioImpl(mNativeHandle);
    }

    /**
     * The handle is passed as an argument to each native method, and the core picks the context
     * from that value.
     */
    private native void disconnectAudioImpl(long nativeHandle);

    private native boolean isAttendeeRaiseHandAllowedImpl(long nativeHandle);

    private native boolean isWebinarAttendeeImpl(long nativeHandle);

    private native boolean isAutoSwitchToNewestShareEnabledImpl(long nativeHandle);

    private native boolean isIncomingLiveStreamEnabledImpl(long nativeHandle);

    private native boolean isDynamicEmojiEnabledImpl(long nativeHandle);

    private native boolean isWebinarImpl(long nativeHandle);

    private native boolean isReactionsSupportedImpl(long nativeHandle);

    private native boolean isMultiInstShareEnabledImpl(long nativeHandle);
}
