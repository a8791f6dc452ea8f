/*
 * Stand-in for the meeting SDK's production studio (the native side of
 * us.zoom.internal.jni.helper.ZoomMeetingSDKProductionStudioHelper): whether the meeting supports it, and which
 * participant sends the studio's produced video (0: nobody).
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(className = "us.zoom.internal.jni.helper.ZoomMeetingSDKProductionStudioHelper", isInAndroidSdk = false)
public class ShadowZoomMeetingSDKProductionStudioHelper {

    private static boolean supported;
    private static long studioUser;

    @Resetter
    public static void reset() {
        supported = false;
        studioUser = 0;
    }

    public static void setSupported(boolean isSupported) {
        supported = isSupported;
    }

    /** A production studio joins the meeting as that participant (0: it leaves). */
    public static void studioJoins(long userId) {
        studioUser = supported ? userId : 0;
    }

    @Implementation
    protected boolean isSupportProductionStudioImpl() {
        return supported;
    }

    @Implementation
    protected long getCurrentProductionStudioUserImpl() {
        return studioUser;
    }
}
