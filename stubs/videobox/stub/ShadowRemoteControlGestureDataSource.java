/*
 * Stand-in for the share core's remote control behind us.zoom.proguard.RemoteControlGestureDataSource, in the meeting
 * that StandInMeeting runs: a sharer in the meeting grants me control of their shared screen (a test's call, as the
 * sharer does it on their side); I take it (or give it back) through the app; while I control it, what I do (taps,
 * scroll, the mouse pointer, text and keys) reaches the sharer's screen, whose events are kept in order.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.os.Handler;
import android.os.Looper;

import us.zoom.proguard.RemoteControlGestureDataSource;
import us.zoom.proguard.ShareUIManager;

@Implements(value = RemoteControlGestureDataSource.class, isInAndroidSdk = false)
public class ShadowRemoteControlGestureDataSource {

    private static long grantedSharer;
    private static boolean controlling;
    private static final List<String> remoteScreen = new ArrayList<>();

    /** The sharer {@code sharerId} grants me remote control; false when they are not in the meeting. */
    public static synchronized boolean grant(long sharerId) {
        if (!StandInMeeting.hasUser(sharerId) || sharerId == StandInMeeting.myUserId()) {
            return false;
        }
        grantedSharer = sharerId;
        raisePrivilegeChanged(sharerId, true);
        return true;
    }

    static synchronized long grantedSharer() {
        return grantedSharer;
    }

    /** The sharer takes the control back. */
    public static synchronized void revoke() {
        long sharer = grantedSharer;
        grantedSharer = 0;
        controlling = false;
        raisePrivilegeChanged(sharer, false);
    }

    /** The core tells the meeting's share listeners, on the main thread, that the sharer granted or took back the control. */
    private static void raisePrivilegeChanged(long sharerId, boolean granted) {
        new Handler(Looper.getMainLooper()).post(
                () -> ShareUIManager.getInstance().OnRemoteControlPrivilegeChanged(sharerId, granted));
    }

    /** What reached the sharer's screen, in order ("tap 10,20", "text hi", "key 1", ...). */
    public static synchronized List<String> remoteScreenEvents() {
        return new ArrayList<>(remoteScreen);
    }

    private static synchronized boolean send(long info, String event) {
        if (!controlling || info == 0) {
            return false;
        }
        remoteScreen.add(event);
        return true;
    }

    private static String at(float x, float y) {
        return String.format(Locale.US, "%.0f,%.0f", x, y);
    }

    @Implementation
    protected boolean remoteControlDoubleTapImpl(long info, float x, float y) {
        return send(info, "double tap " + at(x, y));
    }

    @Implementation
    protected boolean remoteControlLongPressImpl(long info, float x, float y) {
        return send(info, "long press " + at(x, y));
    }

    @Implementation
    protected boolean remoteControlScrollImpl(long info, float dx, float dy) {
        return send(info, "scroll " + at(dx, dy));
    }

    @Implementation
    protected boolean remoteControlMouseMoveImpl(long info, float x, float y) {
        return send(info, "mouse " + at(x, y));
    }

    @Implementation
    protected boolean remoteControlSingleTapImpl(long info, float x, float y) {
        return send(info, "tap " + at(x, y));
    }

    @Implementation
    protected boolean remoteControlCharInputImpl(long info, String text) {
        return send(info, "text " + text);
    }

    @Implementation
    protected boolean remoteControlKeyInputImpl(long info, int keyType) {
        return send(info, "key " + keyType);
    }

    @Implementation
    protected boolean requestRemoteControlImpl(long sharerId, long controllerId, boolean start) {
        synchronized (ShadowRemoteControlGestureDataSource.class) {
            if (!start) {
                controlling = false;
                return true;
            }
            controlling = grantedSharer != 0 && sharerId == grantedSharer && controllerId == StandInMeeting.myUserId();
            return controlling;
        }
    }

    @Implementation
    protected long getRemoteControlGrantedSharerIdImpl() {
        synchronized (ShadowRemoteControlGestureDataSource.class) {
            return StandInMeeting.hasUser(grantedSharer) ? grantedSharer : 0;
        }
    }

    @Implementation
    protected long getMyNodeIdImpl() {
        return StandInMeeting.myUserId();
    }

    @Implementation
    protected boolean isRemoteControllingImpl() {
        synchronized (ShadowRemoteControlGestureDataSource.class) {
            return controlling && StandInMeeting.hasUser(grantedSharer);
        }
    }

    @Resetter
    public static synchronized void reset() {
        grantedSharer = 0;
        controlling = false;
        remoteScreen.clear();
    }
}
