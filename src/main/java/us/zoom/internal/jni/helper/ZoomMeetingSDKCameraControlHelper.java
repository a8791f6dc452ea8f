/*
 * Exposes remote and local camera control as instance methods over native calls. The checks return
 * booleans, the actions return int codes, and each directional or zoom move sends the target user
 * id and a range unchanged. The class has no fields other than the shared instance, so all control
 * state is kept natively.
 */
package us.zoom.internal.jni.helper;

public class ZoomMeetingSDKCameraControlHelper {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile ZoomMeetingSDKCameraControlHelper sInstance;

    private native int approveImpl(long userId);

    private native boolean canControlCameraImpl(long userId);

    private native boolean canControlLocalCameraImpl();

    private native int declineImpl(long userId);

    private native int giveUpControlRemoteCameraImpl(long userId);

    private native int requestControlRemoteCameraImpl(long userId);

    private native boolean revokeCameraControlImpl();

    private native int turnDownImpl(long userId, int range);

    private native int turnLeftImpl(long userId, int range);

    private native int turnRightImpl(long userId, int range);

    private native int turnUpImpl(long userId, int range);

    private native int zoomInImpl(long userId, int range);

    private native int zoomOutImpl(long userId, int range);

    /**
     * No constructor is declared, so new also works; getInstance returns one shared object,
     * created on the first call under the class lock.
     */
    public static ZoomMeetingSDKCameraControlHelper getInstance() {
        if (sInstance == null) {
            synchronized (ZoomMeetingSDKCameraControlHelper.class) {
                if (sInstance == null) {
                    sInstance = new ZoomMeetingSDKCameraControlHelper();
                }
            }
        }
        return sInstance;
    }

    public boolean canControlLocalCamera() {
        return canControlLocalCameraImpl();
    }

    public boolean revokeCameraControl() {
        return revokeCameraControlImpl();
    }

    /**
     * Request, give up, approve and decline each pass a user id to native code and return its int
     * result without interpreting it.
     */
    public int requestControlRemoteCamera(long userId) {
        return requestControlRemoteCameraImpl(userId);
    }

    public int giveUpControlRemoteCamera(long userId) {
        return giveUpControlRemoteCameraImpl(userId);
    }

    public int approve(long userId) {
        return approveImpl(userId);
    }

    public int decline(long userId) {
        return declineImpl(userId);
    }

    public boolean canControlCamera(long userId) {
        return canControlCameraImpl(userId);
    }

    /**
     * range is passed on with no check in Java; the same holds for the other five moves.
     */
    public int turnUp(long userId, int range) {
        return turnUpImpl(userId, range);
    }

    public int turnDown(long userId, int range) {
        return turnDownImpl(userId, range);
    }

    public int turnLeft(long userId, int range) {
        return turnLeftImpl(userId, range);
    }

    public int turnRight(long userId, int range) {
        return turnRightImpl(userId, range);
    }

    public int zoomIn(long userId, int range) {
        return zoomInImpl(userId, range);
    }

    public int zoomOut(long userId, int range) {
        return zoomOutImpl(userId, range);
    }
}
