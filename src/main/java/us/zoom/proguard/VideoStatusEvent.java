package us.zoom.proguard;

/**
 * The video of a meeting user started, stopped or changed: the user's meeting instance type ({@link #getX()})
 * and user id ({@link #getY()}).
 */
public class VideoStatusEvent {
    private final int x;
    private final long y;

    public VideoStatusEvent(int confInstType, long userId) {
        this.x = confInstType;
        this.y = userId;
    }

    /** The meeting instance type of the user. */
    public int getX() {
        return x;
    }

    /** The id of the user. */
    public long getY() {
        return y;
    }

    @Override
    public String toString() {
        return "VideoStatusEvent{confInstType=" + x + ", userId=" + y + "}";
    }
}
