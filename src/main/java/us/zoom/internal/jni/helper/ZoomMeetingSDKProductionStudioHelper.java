/*
 * Reports whether production studio is supported and returns its current user id, each through one
 * native call; the class holds only its shared instance.
 */
package us.zoom.internal.jni.helper;

public class ZoomMeetingSDKProductionStudioHelper {
    private static volatile ZoomMeetingSDKProductionStudioHelper sInstance;

    private native long getCurrentProductionStudioUserImpl();

    private native boolean isSupportProductionStudioImpl();

    /**
     * Created lazily under the class lock; the implicit public constructor still allows other
     * instances.
     */
    public static ZoomMeetingSDKProductionStudioHelper getInstance() {
        if (sInstance == null) {
            synchronized (ZoomMeetingSDKProductionStudioHelper.class) {
                if (sInstance == null) {
                    sInstance = new ZoomMeetingSDKProductionStudioHelper();
                }
            }
        }
        return sInstance;
    }

    public boolean isSupportProductionStudio() {
        return isSupportProductionStudioImpl();
    }

    public long getCurrentProductionStudioUser() {
        return getCurrentProductionStudioUserImpl();
    }
}
