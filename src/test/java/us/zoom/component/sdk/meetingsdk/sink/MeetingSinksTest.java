/*
 * Registers recording observers with the meeting sinks, drives a connected meeting through
 * StandInMeeting calls, and compares the recorded callbacks with the expected ones. recorder()
 * builds each observer as a dynamic proxy that writes one string per callback into the shared
 * events list, so the expected lists fix the order, count and arguments of the events across all
 * sinks.
 */
package us.zoom.component.sdk.meetingsdk.sink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.component.sdk.meetingsdk.sink.interpretation.ZmInterpretationSink;
import us.zoom.component.sdk.meetingsdk.sink.interpretation.ZmSignInterpretationSink;
import us.zoom.component.sdk.meetingsdk.sink.ltt.ZmLTTTextSink;
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink;
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMultiConfEventSink;
import us.zoom.component.sdk.meetingsdk.sink.universalui.ZmRaiseHandUniversalUISink;
import us.zoom.proguard.ILTTTextSink;
import us.zoom.proguard.InterpretationObserver;
import us.zoom.proguard.MeetingUISink;
import us.zoom.proguard.MultiConfEventObserver;
import us.zoom.proguard.RaiseHandUniversalUIListener;
import us.zoom.proguard.SignInterpretationObserver;
import videobox.stub.StandInMeeting;

/** The events the core raises during a meeting reach the observers of the sinks. */
@RunWith(RobolectricTestRunner.class)
public class MeetingSinksTest {

    /**
     * JUnit creates a fresh test instance for each test method, so this list starts empty in both
     * tests.
     */
    private final List<String> events = new ArrayList<>();

    /** An observer of type {@code type} that writes down each callback with its arguments. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Each call becomes the method name followed by its argument list, e.g. a call with
        // arguments 1, 2 and 0 to OnJoinSub is written as "OnJoinSub[1, 2, 0]".
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Calls to methods declared by Object, such as equals and hashCode, are answered by
            // identity and kept out of events.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
            }
            List<Object> values = new ArrayList<>();
            for (Object arg : args) {
                // Byte arrays are read as UTF-8 text so a payload such as a caption compares as
                // words instead of an array reference.
                values.add(arg instanceof byte[] ? new String((byte[]) arg, StandardCharsets.UTF_8) : arg);
            }
            events.add(method.getName() + values);
            return null;
        });
    }

    @Test
    public void peopleJoiningAndLeavingAndTheirCaptionsReachTheMeetingUiSinksObservers() {
        MeetingUISink observer = recorder(MeetingUISink.class);
        // Observing starts before the meeting does, so the event raised while connecting is
        // recorded as the first entry.
        ZmMeetingUISink.INSTANCE.observe(observer);
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann").connect();
        assertEquals(1, events.size());
        // Only the start and end of the first event are checked because its fourth argument is not
        // known to the test.
        assertTrue(events.get(0), events.get(0).startsWith("OnUserStatusChanged[1, 0, 0, ") && events.get(0).endsWith(", 0, true]"));

        long bob = StandInMeeting.userJoins("Bob");
        long cid = StandInMeeting.userJoins("Cid");
        // userLeaves returns false for a user already gone and speaks returns false for a user who
        // left; neither adds an event, which is why five events are expected in all.
        assertTrue(StandInMeeting.userLeaves(bob));
        assertFalse(StandInMeeting.userLeaves(bob));
        assertTrue(StandInMeeting.speaks(cid, "hello all"));
        assertFalse(StandInMeeting.speaks(bob, "I left"));
        // The list is read only after the main looper is idled, so callbacks delivered through it
        // have run.
        shadowOf(Looper.getMainLooper()).idle();
        // The third argument is 0 for the two joins and 1 for the leave.
        assertEquals(Arrays.asList(
                "OnUserStatusChanged[1, 0, 0, " + bob + ", 0, false]",
                "OnUserStatusChanged[1, 0, 0, " + cid + ", 0, false]",
                "OnUserStatusChanged[1, 0, 1, " + bob + ", 0, false]"), events.subList(1, 4));
        // The caption's id starts with the speaker's id and a dash, and its text is the speaker's
        // name, a colon and the words.
        assertTrue(events.get(4), events.get(4).startsWith("NotifyClosedCaptionMessageReceived[1, 0, " + cid + "-")
                && events.get(4).contains(", Cid: hello all, "));
        assertEquals(5, events.size());

        // an observer that stops observing hears no more
        ZmMeetingUISink.INSTANCE.unobserve(observer);
        StandInMeeting.userJoins("Dee");
        shadowOf(Looper.getMainLooper()).idle();
        // The join after unobserve leaves the count at five.
        assertEquals(5, events.size());
        meeting.leave();
    }

    @Test
    public void raisedHandsTranscriptionBreakoutRoomsAndInterpretationReachTheirSinksObservers() {
        RaiseHandUniversalUIListener hands = recorder(RaiseHandUniversalUIListener.class);
        ILTTTextSink transcription = recorder(ILTTTextSink.class);
        MultiConfEventObserver breakouts = recorder(MultiConfEventObserver.class);
        InterpretationObserver interpretation = recorder(InterpretationObserver.class);
        SignInterpretationObserver signInterpretation = recorder(SignInterpretationObserver.class);
        ZmRaiseHandUniversalUISink.INSTANCE.observe(hands);
        ZmLTTTextSink.INSTANCE.observe(transcription);
        ZmMultiConfEventSink.INSTANCE.observe(breakouts);
        ZmInterpretationSink.INSTANCE.observe(interpretation);
        ZmSignInterpretationSink.INSTANCE.observe(signInterpretation);
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann").connect();

        long bob = StandInMeeting.userJoins("Bob");
        long cid = StandInMeeting.userJoins("Cid");
        // raiseHand returns false for a hand already up; each successful raise gives one
        // OnRaiseHandIndexArrayChanged, so two appear.
        assertTrue(StandInMeeting.raiseHand(cid));
        assertFalse(StandInMeeting.raiseHand(cid));
        assertTrue(StandInMeeting.raiseHand(bob));
        assertTrue(StandInMeeting.speaks(bob, "my question"));
        // This idle delivers the hand and transcription events before the room moves, matching
        // their place in the expected list.
        shadowOf(Looper.getMainLooper()).idle();
        // Entering room 2 yields begin-join, created and join events; a second move to the same
        // room returns false and yields none, and moving to 0 yields begin-leave, destroying and
        // leave, all naming room 2.
        assertTrue(StandInMeeting.moveMeTo(2));
        assertFalse(StandInMeeting.moveMeTo(2));
        assertTrue(StandInMeeting.moveMeTo(0));
        assertTrue(StandInMeeting.setInterpretation(true));
        // Setting sign interpretation to the value it already has returns false and adds no event.
        assertTrue(StandInMeeting.setSignInterpretation(true));
        assertFalse(StandInMeeting.setSignInterpretation(true));
        shadowOf(Looper.getMainLooper()).idle();
        // The whole list is compared, so the eleven events must arrive in this order with nothing
        // extra from any of the five sinks.
        assertEquals(Arrays.asList(
                "OnRaiseHandIndexArrayChanged[1, 0]",
                "OnRaiseHandIndexArrayChanged[1, 0]",
                "OnLTTTextMessageReceived[1, 0, my question, 0]",
                "OnBeginJoinSub[1, 2, 0, 0]", "OnSubConfCreated[1, 2, true, 1]", "OnJoinSub[1, 2, 0]",
                "OnBeginLeaveSub[1, 2, 0, 0]", "OnSubConfDestroying[1, 2, 1]", "OnLeaveSub[1, 2, 0]",
                "OnInterpretationStart[1, 0]",
                "OnSignLanguageInterpretationStatusChange[1, 0, 0, 1]"), events);

        // The sinks are shared INSTANCE objects, so each observer is removed before the meeting
        // ends.
        ZmRaiseHandUniversalUISink.INSTANCE.unobserve(hands);
        ZmLTTTextSink.INSTANCE.unobserve(transcription);
        ZmMultiConfEventSink.INSTANCE.unobserve(breakouts);
        ZmInterpretationSink.INSTANCE.unobserve(interpretation);
        ZmSignInterpretationSink.INSTANCE.unobserve(signInterpretation);
        meeting.leave();
    }
}
