/*
 * The meeting that the native core's stand-in runs (shared by the shadows of the meeting's core classes): it comes up
 * when the meeting's Java side is ready, keeps its users (me first, under the name the meeting was joined with; its
 * host when I started it), their raised hands and my audio and video, and
 * raises the core's events -- the native "ready" event through the meeting's interactor, the meeting's UI events into
 * the code's own sinks (ZmMeetingUISink, ZmRaiseHandUniversalUISink, ZmLTTTextSink, ZmMultiConfEventSink for the
 * breakout rooms, ZmInterpretationSink and ZmSignInterpretationSink) -- on the main thread, as the meeting changes. A
 * test (or the start) puts in what other people do (join, leave, raise a hand, speak a caption, the host's breakout
 * rooms and interpretation) through the public static methods; the app's own actions go through the app's code.
 */
package videobox.stub;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import us.zoom.component.sdk.meetingsdk.sink.interpretation.ZmInterpretationSink;
import us.zoom.component.sdk.meetingsdk.sink.interpretation.ZmSignInterpretationSink;
import us.zoom.component.sdk.meetingsdk.sink.ltt.ZmLTTTextSink;
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink;
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMultiConfEventSink;
import us.zoom.component.sdk.meetingsdk.sink.universalui.ZmRaiseHandUniversalUISink;
import us.zoom.proguard.MeetingNativeInteractor;

public final class StandInMeeting {

    /** The conference instance and room of the meeting (the stand-in runs one, the default one). */
    public static final int CONF_INST_TYPE = 1;
    public static final int ROOM_ID = 0;

    /** The core's native event: the meeting is ready (param 1). */
    public static final int NATIVE_EVENT_READY = 8;

    /** The stand-in's user commands of OnUserStatusChanged. */
    public static final int USER_CMD_JOIN = 0;
    public static final int USER_CMD_LEAVE = 1;

    /** The time the core takes to connect to the meeting. */
    public static final long CONNECT_MILLIS = 500;

    /** The stand-in's reason of the sub-conference (breakout room) events: the host moved the user. */
    public static final int SUB_REASON_HOST = 0;

    /** The stand-in's sign-language interpretation statuses. */
    public static final int SIGN_INTERPRETATION_OFF = 0;
    public static final int SIGN_INTERPRETATION_ON = 1;

    /** The stand-in's operation of OnLTTTextMessageReceived: a new caption line. */
    public static final int LTT_OP_ADD = 0;

    private static final Handler main = new Handler(Looper.getMainLooper());

    private static boolean running;
    private static String commandLine = "";
    private static long nextUserId;
    private static long myUserId;
    private static final Map<Long, String> users = new LinkedHashMap<>();
    private static final List<Long> raisedHands = new ArrayList<>();
    private static int myBreakoutRoom = ROOM_ID;
    private static long myBreakoutHandle;
    private static long nextSubConfHandle = 1;
    private static boolean interpretation;
    private static int signInterpretationStatus;
    private static boolean myAudioOn;
    private static boolean myVideoOn;

    private StandInMeeting() {
    }

    /**
     * The meeting's core comes up (its Java side is ready) and connects to the meeting: I am its first user; once
     * connected it tells the Java side the meeting is ready.
     */
    static synchronized void start(MeetingNativeInteractor interactor) {
        if (running) {
            return;
        }
        running = true;
        nextUserId = 16778240L;
        // one core: the meeting is the call the PT core joined or started
        myUserId = addUser(ShadowZmConfApp.getJoinedScreenName() == null ? "" : ShadowZmConfApp.getJoinedScreenName());
        if (ShadowZmConfApp.isStartedAsHost()) {
            ShadowConfUsers.makeHost(myUserId);
        }
        main.postDelayed(() -> {
            if (!isRunning()) {
                return;
            }
            interactor.onNativeEvent(NATIVE_EVENT_READY, 1);
            ZmMeetingUISink.INSTANCE.OnUserStatusChanged(CONF_INST_TYPE, ROOM_ID, USER_CMD_JOIN, myUserId, 0, true);
        }, CONNECT_MILLIS);
    }

    /** The core of a meeting process started with this command line (the meeting it was asked for). */
    static synchronized void setCommandLine(String[] args) {
        commandLine = String.join(" ", args);
    }

    /** The meeting's process releases its core: the meeting ends, and with it the PT core's call. */
    static synchronized void end() {
        clear();
        ShadowZmConfApp.callEnded();
    }

    private static void clear() {
        running = false;
        users.clear();
        raisedHands.clear();
        myBreakoutRoom = ROOM_ID;
        myBreakoutHandle = 0;
        interpretation = false;
        signInterpretationStatus = SIGN_INTERPRETATION_OFF;
        myAudioOn = false;
        myVideoOn = false;
    }

    public static synchronized boolean isRunning() {
        return running;
    }

    public static synchronized String getCommandLine() {
        return commandLine;
    }

    /** My user id in the meeting, 0 when no meeting runs. */
    public static synchronized long myUserId() {
        return running ? myUserId : 0;
    }

    /** Whether user {@code id} is in the meeting. */
    public static synchronized boolean hasUser(long id) {
        return running && users.containsKey(id);
    }

    /** The name of user {@code id}, null when no such user is in the meeting. */
    public static synchronized String userName(long id) {
        return running ? users.get(id) : null;
    }

    /** The ids of the users in the meeting, in the order they joined. */
    public static synchronized List<Long> userIds() {
        return new ArrayList<>(users.keySet());
    }

    /** Someone joins the meeting; their user id, or 0 when no meeting runs. */
    public static synchronized long userJoins(String name) {
        if (!running) {
            return 0;
        }
        long id = addUser(name);
        main.post(() -> ZmMeetingUISink.INSTANCE.OnUserStatusChanged(CONF_INST_TYPE, ROOM_ID, USER_CMD_JOIN, id, 0, false));
        return id;
    }

    /** User {@code id} leaves; false when no such user is in the meeting. */
    public static synchronized boolean userLeaves(long id) {
        if (!running || id == myUserId || users.remove(id) == null) {
            return false;
        }
        boolean hadHandUp = raisedHands.remove(id);
        main.post(() -> {
            ZmMeetingUISink.INSTANCE.OnUserStatusChanged(CONF_INST_TYPE, ROOM_ID, USER_CMD_LEAVE, id, 0, false);
            if (hadHandUp) {
                ZmRaiseHandUniversalUISink.INSTANCE.OnRaiseHandIndexArrayChanged(CONF_INST_TYPE, ROOM_ID);
            }
        });
        return true;
    }

    /** User {@code id} raises a hand; false when no such user is in the meeting or the hand is up already. */
    public static synchronized boolean raiseHand(long id) {
        if (!running || !users.containsKey(id) || raisedHands.contains(id)) {
            return false;
        }
        raisedHands.add(id);
        main.post(() -> ZmRaiseHandUniversalUISink.INSTANCE.OnRaiseHandIndexArrayChanged(CONF_INST_TYPE, ROOM_ID));
        return true;
    }

    /**
     * User {@code id} says {@code text}: the live transcription gives it as a caption line (the UTF-8 text) to the
     * transcription sink, and as a closed caption "name: text" to the meeting UI sink. False when no such user.
     */
    public static synchronized boolean speaks(long id, String text) {
        String name = users.get(id);
        if (!running || name == null) {
            return false;
        }
        long time = System.currentTimeMillis();
        String msgId = id + "-" + time;
        byte[] line = text.getBytes(StandardCharsets.UTF_8);
        main.post(() -> {
            ZmLTTTextSink.INSTANCE.OnLTTTextMessageReceived(CONF_INST_TYPE, ROOM_ID, line, LTT_OP_ADD);
            ZmMeetingUISink.INSTANCE.NotifyClosedCaptionMessageReceived(CONF_INST_TYPE, ROOM_ID, msgId,
                    name + ": " + text, time);
        });
        return true;
    }

    /**
     * The host moves me into breakout room {@code room} (a sub-conference the core creates and joins), or back to the
     * main session (room 0). False when I am in that room already.
     */
    public static synchronized boolean moveMeTo(int room) {
        if (!running || room == myBreakoutRoom || room < ROOM_ID) {
            return false;
        }
        int from = myBreakoutRoom;
        long fromHandle = myBreakoutHandle;
        long handle = room == ROOM_ID ? 0 : nextSubConfHandle++;
        myBreakoutRoom = room;
        myBreakoutHandle = handle;
        main.post(() -> {
            ZmMultiConfEventSink sink = ZmMultiConfEventSink.INSTANCE;
            if (from != ROOM_ID) {
                sink.OnBeginLeaveSub(CONF_INST_TYPE, from, SUB_REASON_HOST, 0);
                sink.OnSubConfDestroying(CONF_INST_TYPE, from, fromHandle);
                sink.OnLeaveSub(CONF_INST_TYPE, from, 0);
            }
            if (room != ROOM_ID) {
                sink.OnBeginJoinSub(CONF_INST_TYPE, room, SUB_REASON_HOST, 0);
                sink.OnSubConfCreated(CONF_INST_TYPE, room, true, handle);
                sink.OnJoinSub(CONF_INST_TYPE, room, 0);
            }
        });
        return true;
    }

    /** The host turns language interpretation on or off; false when it is so already. */
    public static synchronized boolean setInterpretation(boolean on) {
        if (!running || interpretation == on) {
            return false;
        }
        interpretation = on;
        main.post(() -> {
            if (on) {
                ZmInterpretationSink.INSTANCE.OnInterpretationStart(CONF_INST_TYPE, ROOM_ID);
            } else {
                ZmInterpretationSink.INSTANCE.OnInterpretationStop(CONF_INST_TYPE, ROOM_ID);
            }
        });
        return true;
    }

    /** The host turns sign-language interpretation on or off; false when it is so already. */
    public static synchronized boolean setSignInterpretation(boolean on) {
        int status = on ? SIGN_INTERPRETATION_ON : SIGN_INTERPRETATION_OFF;
        if (!running || signInterpretationStatus == status) {
            return false;
        }
        int old = signInterpretationStatus;
        signInterpretationStatus = status;
        main.post(() -> ZmSignInterpretationSink.INSTANCE.OnSignLanguageInterpretationStatusChange(CONF_INST_TYPE,
                ROOM_ID, old, status));
        return true;
    }

    static synchronized int myBreakoutRoom() {
        return myBreakoutRoom;
    }

    static synchronized boolean isMyAudioOn() {
        return running && myAudioOn;
    }

    static synchronized boolean setMyAudioOn(boolean on) {
        if (!running) {
            return false;
        }
        myAudioOn = on;
        return true;
    }

    static synchronized boolean isMyVideoOn() {
        return running && myVideoOn;
    }

    static synchronized boolean setMyVideoOn(boolean on) {
        if (!running) {
            return false;
        }
        myVideoOn = on;
        return true;
    }

    private static long addUser(String name) {
        long id = nextUserId++;
        users.put(id, name);
        return id;
    }

    static synchronized void reset() {
        clear();
        commandLine = "";
    }
}
