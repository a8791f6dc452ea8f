package us.zoom.proguard;

/**
 * The smart name tags of a meeting user (a room camera) changed mode or position: the user's meeting instance type
 * ({@link #getX()}) and user id ({@link #getY()}).
 */
public class SmartNameTagEvent {
    private final int x;
    private final long y;

    public SmartNameTagEvent(int confInstType, long userId) {
        this.x = confInstType;
        this.y = userId;
    }

    public int getX() {
        return x;
    }

    public long getY() {
        return y;
    }
}
