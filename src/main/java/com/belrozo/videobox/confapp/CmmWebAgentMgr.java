/*
 * Java side of a natively implemented web agent manager bound to one conference instance type.
 * Wallpaper lookup and download requests go to native methods. For instance type 1, the shared
 * CmmWebAgentSink is initialized before native sink setup and uninitialized before base cleanup.
 */
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.conference.jni.sink.webagent.CmmWebAgentSink;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.ConfBaseMgr;
import us.zoom.proguard.Logger2;

public class CmmWebAgentMgr extends ConfBaseMgr {
    /**
     * Returned by getTag and used as the tag for parse-failure logs.
     */
    private static final String TAG = "CmmAttentionTrackMgr";

    public CmmWebAgentMgr(int instanceType) {
        super(instanceType);
    }

    /**
     * Returns null when the native call yields null or zero bytes, or when parsing throws.
     * Otherwise it returns the parsed wallpaper proto.
     */
    public ConfAppProtos.MeetingLayoutWallpaperProto getGalleryPlusWallpaperById(String id) {
        byte[] wallpaperData = getGalleryPlusWallpaperByIdImpl(id);
        if (wallpaperData == null || wallpaperData.length == 0) {
            return null;
        }

        try {
            ConfAppProtos.MeetingLayoutWallpaperProto wallpaperProto =
                    ConfAppProtos.MeetingLayoutWallpaperProto.parseFrom(wallpaperData);
            if (wallpaperProto != null) return wallpaperProto;
        } catch (InvalidProtocolBufferException e) {
            Logger2.e(getTag(), e, "[getGalleryPlusWallpaperById] exception");
        }

        return null;
    }

    public boolean startDownloadGalleryPlusWallpaper(String id) {
        return startDownloadGalleryPlusWallpaperImpl(id);
    }

    public void setEventSink() {
        // Only instance type 1 drives the shared sink singleton. Its initialize runs before
        // setEventSinkImpl.
        if (mConfinstType == 1) {
            CmmWebAgentSink.getInstance().initialize();
        }
        setEventSinkImpl();
    }

    @Override
    public void unInitialize() {
        // Undoes the setup from setEventSink in reverse order: the sink is released before the
        // base class cleanup runs.
        if (mConfinstType == 1) {
            CmmWebAgentSink.getInstance().unInitialize();
        }
        super.unInitialize();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    private native byte[] getGalleryPlusWallpaperByIdImpl(String id);

    private native boolean startDownloadGalleryPlusWallpaperImpl(String id);

    private native void setEventSinkImpl();
}
