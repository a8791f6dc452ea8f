package com.belrozo.videobox.confapp.meeting.confhelper;

/**
 * Minimal: only what the web agent's sink calls (the meeting's selected gallery-plus wallpaper); the in-meeting
 * work may hold the fuller class.
 */
public class ZmConfMultiInstHelper {

    private static ZmConfMultiInstHelper instance;

    public static synchronized ZmConfMultiInstHelper getInstance() {
        if (instance == null) {
            instance = new ZmConfMultiInstHelper();
        }
        return instance;
    }

    /** The id of the gallery-plus wallpaper the default meeting has selected (0: none). */
    public long getGalleryPlusWallpaper() {
        return getGalleryPlusWallpaperImpl(1);
    }

    private native long getGalleryPlusWallpaperImpl(int confInstType);
}
