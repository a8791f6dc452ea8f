package us.zoom.proguard;

/**
 * The share core's remote control: what the user does on a share that they control (taps, scroll, the mouse
 * pointer, typed text and keys) is sent to the sharer's screen, and the state of the remote control session
 * (who shares, who controls, whether control is granted) is read from it. {@code info} is the share source
 * under control (the share unit's render info).
 */
public class RemoteControlGestureDataSource {

    /** Double tap at the remote position ({@code x}, {@code y}). */
    public boolean a(long info, float x, float y) {
        return remoteControlDoubleTapImpl(info, x, y);
    }

    /** Long press at the remote position. */
    public boolean b(long info, float x, float y) {
        return remoteControlLongPressImpl(info, x, y);
    }

    /** Scroll by ({@code dx}, {@code dy}) steps. */
    public boolean c(long info, float dx, float dy) {
        return remoteControlScrollImpl(info, dx, dy);
    }

    /** Moves the remote mouse pointer to the remote position. */
    public boolean d(long info, float x, float y) {
        return remoteControlMouseMoveImpl(info, x, y);
    }

    /** Single tap at the remote position. */
    public boolean e(long info, float x, float y) {
        return remoteControlSingleTapImpl(info, x, y);
    }

    /** Types {@code text} on the remote screen. */
    public boolean a(long info, String text) {
        return remoteControlCharInputImpl(info, text);
    }

    /** Presses the key {@code keyType} (0 delete, 1 enter) on the remote screen. */
    public boolean a(long info, int keyType) {
        return remoteControlKeyInputImpl(info, keyType);
    }

    /** Asks the sharer {@code sharerId} for control ({@code start}) by {@code controllerId}, or gives it back. */
    public boolean a(long sharerId, long controllerId, boolean start) {
        return requestRemoteControlImpl(sharerId, controllerId, start);
    }

    /** The user id of the sharer who granted me remote control, 0 if none. */
    public long getGrantedSharerId() {
        return getRemoteControlGrantedSharerIdImpl();
    }

    /** My user id in the meeting. */
    public long getMyNodeId() {
        return getMyNodeIdImpl();
    }

    /** Whether I am controlling the sharer's screen now. */
    public boolean isControlling() {
        return isRemoteControllingImpl();
    }

    private native boolean remoteControlDoubleTapImpl(long info, float x, float y);

    private native boolean remoteControlLongPressImpl(long info, float x, float y);

    private native boolean remoteControlScrollImpl(long info, float dx, float dy);

    private native boolean remoteControlMouseMoveImpl(long info, float x, float y);

    private native boolean remoteControlSingleTapImpl(long info, float x, float y);

    private native boolean remoteControlCharInputImpl(long info, String text);

    private native boolean remoteControlKeyInputImpl(long info, int keyType);

    private native boolean requestRemoteControlImpl(long sharerId, long controllerId, boolean start);

    private native long getRemoteControlGrantedSharerIdImpl();

    private native long getMyNodeIdImpl();

    private native boolean isRemoteControllingImpl();
}
