/*
 * Stand-in for the meeting's web whiteboard core (the natives of MeetingWebWbJniMgr): the whiteboards opened in the
 * meeting that StandInMeeting runs, one per web view type (2: the canvas), each with its page's address and instance
 * id; the messages that a page hands the core; the core's messages for a page, raised through the code's own
 * MeetingWebWbJniMgr.onWebWbMessage. Opening and closing a canvas tells the meeting screen (its UI command
 * CLOUD_DOCUMENT_UI_CHANGED) on the main thread.
 */
package videobox.stub;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.webwb.jni.MeetingWebWbJniMgr;

import us.zoom.proguard.AddOrRemoveConfLiveDataImpl;
import us.zoom.proguard.WebWbModule;

@Implements(value = MeetingWebWbJniMgr.class, isInAndroidSdk = false)
public class ShadowMeetingWebWbJniMgr {

    public static final int TYPE_CANVAS = 2;

    /** A whiteboard of the core: its type, page address, instance id and the page's messages ("name:message"). */
    private static final class Board {
        final int type;
        final String url;
        final String instanceId = UUID.randomUUID().toString();
        final List<String> messages = new ArrayList<>();

        Board(int type, String url) {
            this.type = type;
            this.url = url;
        }
    }

    private static final Map<Long, Board> boards = new LinkedHashMap<>();
    private static long nextHandle = 1;
    private static boolean classicWbUsed;

    /** The meeting opens a whiteboard canvas at {@code url} (in place of the one open); its handle, 0 out of a meeting. */
    public static synchronized long openCanvas(String url) {
        if (!StandInMeeting.isRunning()) {
            return 0;
        }
        boards.values().removeIf(b -> b.type == TYPE_CANVAS);
        long handle = nextHandle++;
        boards.put(handle, new Board(TYPE_CANVAS, url));
        raise(true);
        return handle;
    }

    /** The meeting closes its whiteboard canvas. */
    public static synchronized void closeCanvas() {
        if (boards.values().removeIf(b -> b.type == TYPE_CANVAS)) {
            raise(false);
        }
    }

    /** The user used the classic whiteboard in this meeting (the core then tips them about going back to it). */
    public static void useClassicWhiteboard() {
        classicWbUsed = true;
    }

    /** Another participant's change of the canvas: the core hands it to the canvas page. */
    public static void sendToCanvas(String message) {
        new Handler(Looper.getMainLooper()).post(() ->
                WebWbModule.getInstance().getJniMgr().onWebWbMessage(TYPE_CANVAS, 0, message));
    }

    public static synchronized String instanceIdOf(long handle) {
        return boards.get(handle).instanceId;
    }

    public static synchronized List<String> messagesOf(long handle) {
        return new ArrayList<>(boards.get(handle).messages);
    }

    private static void raise(boolean hasWebWb) {
        new Handler(Looper.getMainLooper()).post(() ->
                AddOrRemoveConfLiveDataImpl.post(ZmConfUICmdType.CLOUD_DOCUMENT_UI_CHANGED, hasWebWb));
    }

    @Implementation
    protected synchronized long getInstanceHandleImpl(int webWbType) {
        for (Map.Entry<Long, Board> e : boards.entrySet()) {
            if (e.getValue().type == webWbType) {
                return e.getKey();
            }
        }
        return 0;
    }

    @Implementation
    protected synchronized String getUrlImpl(long instanceHandle) {
        Board board = boards.get(instanceHandle);
        return board == null ? null : board.url;
    }

    @Implementation
    protected synchronized String getInstanceIdImpl(long instanceHandle) {
        Board board = boards.get(instanceHandle);
        return board == null ? null : board.instanceId;
    }

    @Implementation
    protected boolean shouldShowBackClassicWBTipImpl() {
        return classicWbUsed;
    }

    /** The core takes a named, non-empty message of an open whiteboard's page. */
    @Implementation
    protected synchronized boolean sendWebMessageImpl(long instanceHandle, String jsName, String message) {
        Board board = boards.get(instanceHandle);
        if (board == null || jsName == null || message == null || message.isEmpty()) {
            return false;
        }
        board.messages.add(jsName + ":" + message);
        return true;
    }

    @Resetter
    public static synchronized void reset() {
        boards.clear();
        nextHandle = 1;
        classicWbUsed = false;
    }
}
