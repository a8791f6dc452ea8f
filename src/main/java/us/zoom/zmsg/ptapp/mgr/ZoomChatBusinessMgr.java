/*
 * Asks native code to find highlight info in a message text and decodes the returned bytes into a
 * highlight-info protobuf list. Both public methods follow one path: they reject a zero handle or
 * empty text, call native code, treat null or empty bytes as no result, and then parse. Every
 * failure comes back as null, so only the log tells a parse error apart from an empty result.
 */
package us.zoom.zmsg.ptapp.mgr;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.Logger2;

public class ZoomChatBusinessMgr {
    private static final String TAG = "ZoomChatBusinessMgr";
    /**
     * When this is zero, both parse methods return null before any native call.
     */
    private long mNativeHandle;

    public ZoomChatBusinessMgr(long hd) {
        mNativeHandle = hd;
    }

    @Nullable
    private native byte[] parseHighlightInfoInMsgImpl(long handle, String msg);

    @Nullable
    private native byte[] parseHighlightInfoInMsgWithAtInfoImpl(long handle, String msg,
                                                                byte[] protoBuf);

    @Nullable
    public IMProtos.MsgHighlightInfoList parseHighlightInfoInMsg(@Nullable String msg) {
        if (mNativeHandle == 0) {
            return null;
        }

        if (TextUtils.isEmpty(msg)) {
            return null;
        }

        byte[] result = parseHighlightInfoInMsgImpl(mNativeHandle, msg);
        if (result == null || result.length == 0) {
            return null;
        }
        try {
            // A malformed payload is logged and returned as null instead of being thrown.
            return IMProtos.MsgHighlightInfoList.parseFrom(result);
        } catch (InvalidProtocolBufferException e) {
            Logger2.logException(TAG, e, "parseHighlightInfoInMsg failed");
            return null;
        }
    }

    /**
     * Same as parseHighlightInfoInMsg, also passing the at info in protoBuf
     */
    @Nullable
    public IMProtos.MsgHighlightInfoList parseHighlightInfoInMsgWithAtInfo(@Nullable String msg,
                                                                           byte[] protoBuf) {
        if (mNativeHandle == 0) {
            return null;
        }

        if (TextUtils.isEmpty(msg)) {
            return null;
        }

        // protoBuf is not checked here, so a null or empty value reaches native code as it was
        // given.
        byte[] result = parseHighlightInfoInMsgWithAtInfoImpl(mNativeHandle, msg, protoBuf);
        if (result == null || result.length == 0) {
            return null;
        }
        try {
            return IMProtos.MsgHighlightInfoList.parseFrom(result);
        } catch (InvalidProtocolBufferException e) {
            Logger2.logException(TAG, e, "parseHighlightInfoInMsg failed");
            return null;
        }
    }
}
