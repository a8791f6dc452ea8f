/*
 * Fetches a message's translation from native code as serialized protobuf bytes and parses it into
 * a TranslationInfo; a zero handle, null ids, missing bytes or unparsable bytes all end as null.
 */
package us.zoom.zmsg.ptapp.mgr;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.Logger2;

/**
 * The chat core's translations of messages, seen through its native handle.
 */
public class TranslationMgr {
    private static final String TAG = "TranslationMgr";

    /**
     * Zero means there is no native object; getTranslation then returns null without calling
     * native code.
     */
    private final long mNativeHandle;

    public TranslationMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Nullable
    private native byte[] getTranslationImpl(long handle, String sessionId, String messageId);

    /** The translation of the message, null if it has none. */
    @Nullable
    public IMProtos.TranslationInfo getTranslation(@Nullable String sessionId, @Nullable String messageId) {
        if (mNativeHandle == 0 || sessionId == null || messageId == null) {
            return null;
        }
        byte[] data = getTranslationImpl(mNativeHandle, sessionId, messageId);
        if (data == null) {
            return null;
        }
        try {
            return IMProtos.TranslationInfo.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            // Bytes that fail to parse are logged and returned as null, so callers see them the
            // same as a message with no translation.
            Logger2.error(TAG, e, "getTranslation");
            return null;
        }
    }
}
