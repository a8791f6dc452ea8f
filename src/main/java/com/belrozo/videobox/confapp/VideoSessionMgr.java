package com.belrozo.videobox.confapp;

import android.graphics.Bitmap;

import java.util.List;

/**
 * The video session of a meeting instance, as the conference core keeps it.
 */
public class VideoSessionMgr {
    private final long mNativeHandle;

    public VideoSessionMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    /** Sends the frames of a dynamic emoji over my video; whether the core took them. */
    public boolean triggerDynamicEmoji(List<Bitmap> bitmaps) {
        return triggerDynamicEmojiImpl(mNativeHandle, bitmaps.toArray(new Bitmap[0]));
    }

    private native boolean triggerDynamicEmojiImpl(long nativeHandle, Bitmap[] bitmaps);
}
