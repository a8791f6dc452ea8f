/*
 * Stand-in for the meeting SDK's far-end camera control (the native side of
 * us.zoom.internal.jni.helper.ZoomMeetingSDKCameraControlHelper) and the meeting behind it: the participants and
 * whether their cameras can pan, tilt and zoom; control of another's camera is asked for and given by its owner, and
 * then moves that camera; others ask for control of mine, which I approve, decline or take back.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Implements(className = "us.zoom.internal.jni.helper.ZoomMeetingSDKCameraControlHelper", isInAndroidSdk = false)
public class ShadowZoomMeetingSDKCameraControlHelper {

    public static final int SUCCESS = 0;
    /** Not allowed now: no such participant or movable camera, no control given, or no request to answer. */
    public static final int ERROR_NOT_ALLOWED = 1;

    /** Each participant's camera, if it can move: {pan, tilt, zoom}. */
    private static final Map<Long, int[]> cameras = new HashMap<>();
    private static final Set<Long> requested = new HashSet<>();
    private static final Set<Long> controlling = new HashSet<>();
    private static final Set<Long> askingForMine = new HashSet<>();
    private static boolean myCameraMovable;
    private static long myController;

    @Resetter
    public static void reset() {
        cameras.clear();
        requested.clear();
        controlling.clear();
        askingForMine.clear();
        myCameraMovable = false;
        myController = 0;
    }

    /** A participant joins, with a camera that can move or not. */
    public static void join(long userId, boolean movableCamera) {
        if (movableCamera) {
            cameras.put(userId, new int[3]);
        }
    }

    public static void setMyCameraMovable(boolean movable) {
        myCameraMovable = movable;
    }

    /** The owner of the camera answers my request for control. */
    public static void ownerAnswers(long userId, boolean approve) {
        if (requested.remove(userId) && approve) {
            controlling.add(userId);
        }
    }

    /** A participant asks to control my camera. */
    public static void asksForMyCamera(long userId) {
        if (myCameraMovable) {
            askingForMine.add(userId);
        }
    }

    /** Where the participant's camera points: {pan, tilt, zoom}. */
    public static int[] cameraOf(long userId) {
        return cameras.get(userId).clone();
    }

    /** Who controls my camera (0: nobody). */
    public static long myCameraController() {
        return myController;
    }

    @Implementation
    protected boolean canControlLocalCameraImpl() {
        return myCameraMovable;
    }

    @Implementation
    protected boolean canControlCameraImpl(long userId) {
        return controlling.contains(userId);
    }

    @Implementation
    protected int requestControlRemoteCameraImpl(long userId) {
        if (!cameras.containsKey(userId) || controlling.contains(userId)) {
            return ERROR_NOT_ALLOWED;
        }
        requested.add(userId);
        return SUCCESS;
    }

    @Implementation
    protected int giveUpControlRemoteCameraImpl(long userId) {
        return controlling.remove(userId) ? SUCCESS : ERROR_NOT_ALLOWED;
    }

    @Implementation
    protected int approveImpl(long userId) {
        if (!askingForMine.remove(userId)) {
            return ERROR_NOT_ALLOWED;
        }
        myController = userId;
        return SUCCESS;
    }

    @Implementation
    protected int declineImpl(long userId) {
        return askingForMine.remove(userId) ? SUCCESS : ERROR_NOT_ALLOWED;
    }

    @Implementation
    protected boolean revokeCameraControlImpl() {
        boolean had = myController != 0;
        myController = 0;
        return had;
    }

    private static int move(long userId, int axis, int by) {
        if (!controlling.contains(userId)) {
            return ERROR_NOT_ALLOWED;
        }
        cameras.get(userId)[axis] += by;
        return SUCCESS;
    }

    @Implementation
    protected int turnLeftImpl(long userId, int range) {
        return move(userId, 0, -range);
    }

    @Implementation
    protected int turnRightImpl(long userId, int range) {
        return move(userId, 0, range);
    }

    @Implementation
    protected int turnUpImpl(long userId, int range) {
        return move(userId, 1, range);
    }

    @Implementation
    protected int turnDownImpl(long userId, int range) {
        return move(userId, 1, -range);
    }

    @Implementation
    protected int zoomInImpl(long userId, int range) {
        return move(userId, 2, range);
    }

    @Implementation
    protected int zoomOutImpl(long userId, int range) {
        return move(userId, 2, -range);
    }
}
