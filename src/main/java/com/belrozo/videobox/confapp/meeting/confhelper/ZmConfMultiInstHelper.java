package com.belrozo.videobox.confapp.meeting.confhelper;

import us.zoom.proguard.ConfContextManager;

/**
 * Minimal: only what the web agent's sink calls (the meeting's selected gallery-plus wallpaper); the in-meeting
 * work may hold the fuller class.
 */
public class ZmConfMultiInstHelper {

    private static ZmConfMultiInstHelper instance;

    private final CurrentSetting currentSetting = new CurrentSetting();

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

    /** Whether the meeting the user is in is in proctoring mode. */
    public boolean isProctoringModeStarted() {
        return isProctoringModeStartedImpl(currentSetting.geCurrentConfInstType());
    }

    public CurrentSetting getCurrentSetting() {
        return currentSetting;
    }

    /** The meeting instance the user is in now. */
    public static class CurrentSetting {
        public int geCurrentConfInstType() {
            return ConfContextManager.getInstance().getCurrentConfInstType();
        }
    }

    private native long getGalleryPlusWallpaperImpl(int confInstType);

    private native boolean isProctoringModeStartedImpl(int confInstType);
}
