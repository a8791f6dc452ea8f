/*
 * Stand-in for the meeting core's answer behind com.belrozo.videobox.confapp.meeting.confhelper.ZmConfMultiInstHelper:
 * the gallery-plus wallpaper the meeting has selected (set by the host's side, 0 for none), and whether the host has
 * put the meeting StandInMeeting runs in proctoring mode.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import com.belrozo.videobox.confapp.meeting.confhelper.ZmConfMultiInstHelper;

@Implements(value = ZmConfMultiInstHelper.class, isInAndroidSdk = false)
public class ShadowZmConfMultiInstHelper {

    private static long galleryPlusWallpaper;
    private static boolean proctoring;

    /** The meeting's host starts or stops proctoring mode. */
    public static void setProctoringMode(boolean on) {
        proctoring = on;
    }

    @Implementation
    protected boolean isProctoringModeStartedImpl(int confInstType) {
        return proctoring && StandInMeeting.isRunning() && confInstType == StandInMeeting.CONF_INST_TYPE;
    }

    /** The meeting's host selects the gallery-plus wallpaper {@code id}. */
    public static void selectGalleryPlusWallpaper(long id) {
        galleryPlusWallpaper = id;
    }

    @Implementation
    protected long getGalleryPlusWallpaperImpl(int confInstType) {
        return galleryPlusWallpaper;
    }

    @Resetter
    public static void reset() {
        galleryPlusWallpaper = 0;
        proctoring = false;
    }
}
