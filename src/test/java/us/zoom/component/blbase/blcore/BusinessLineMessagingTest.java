/*
 * Checks message passing between the platform's port and the meeting's port through ShadowIPCPort.
 * Messages sent before a meeting exists are refused. Messages sent while one launches are held
 * until its service runs. A message framed with the wrong pid pair is ignored. The test also
 * covers the meeting service's binder, the send-to-BL broadcast, and the platform service's
 * binder. received turns what a port type got into strings, so the order of delivery can be
 * compared.
 */
package us.zoom.component.blbase.blcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import com.belrozo.videobox.PTService;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import us.zoom.component.blbase.blcore.ipc.meeting.Meeting2PTIPCPort;
import us.zoom.component.blbase.blcore.ipc.platform.PT2MeetingIPCPort;
import us.zoom.component.blbase.blcore.messenger.IZmBusinessLineThreadMode;
import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.proguard.MeetingBinder;
import us.zoom.proguard.PTServiceStubs;
import us.zoom.proguard.PidMessageCodec;
import videobox.stub.ShadowIPCPort;

@RunWith(RobolectricTestRunner.class)
public class BusinessLineMessagingTest {

    /**
     * These are port types for ShadowIPCPort. The asserts show that what is sent on one type turns
     * up in received() of the other.
     */
    private static final int PT_TO_MEETING = 4;
    private static final int MEETING_TO_PT = 3;

    /**
     * Decodes each message that the given port type received as UTF-8, keeping the order of
     * arrival.
     */
    private static List<String> received(int portType) {
        List<String> texts = new ArrayList<>();
        for (byte[] message : ShadowIPCPort.received(portType)) {
            texts.add(new String(message, StandardCharsets.UTF_8));
        }
        return texts;
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void theCoresMessagesWaitForTheMeetingAndThenCrossBothWays() {
        // the platform's core has its port to the meeting (the platform's start sets it up)
        PT2MeetingIPCPort.getInstance().initialize();
        // Idling lets the port finish any setup posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // With no meeting, the send fails and the text is not kept.
        assertFalse(ShadowIPCPort.send(PT_TO_MEETING, bytes("left over")));

        // a launch drops what was left over; what is sent while the meeting starts waits for it
        MeetingRun meeting = MeetingRun.launch("--join 8885551234 --name Ann");
        // The send reports false while the meeting is starting, yet the text is delivered once
        // runService has run.
        assertFalse(ShadowIPCPort.send(PT_TO_MEETING, bytes("join 8885551234")));
        meeting.runService();
        // Only the message sent during the launch arrives, so "left over" was dropped.
        assertEquals(List.of("join 8885551234"), received(MEETING_TO_PT));

        assertTrue(ShadowIPCPort.send(MEETING_TO_PT, bytes("joined as Ann")));
        assertTrue(ShadowIPCPort.send(PT_TO_MEETING, bytes("mute all")));
        assertEquals(List.of("joined as Ann"), received(PT_TO_MEETING));
        // The new message is appended after the earlier one, so the order of arrival is kept.
        assertEquals(List.of("join 8885551234", "mute all"), received(MEETING_TO_PT));

        // a message framed for another process is not the meeting's
        int me = Process.myPid();
        // The pid pair is (me, me + 1) instead of (me, me), so the port must discard it and the
        // count stays at 2.
        Meeting2PTIPCPort.getInstance().onMessageReceived(PidMessageCodec.encodeMessage(me, me + 1, bytes("not mine")));
        assertEquals(2, received(MEETING_TO_PT).size());
        meeting.leave();
    }

    @Test
    public void theMeetingsBinderAndBroadcastsReachItsReceiverAndItAnswersOnTheMainThread() throws RemoteException {
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann");
        // The bind intent names the running meeting service's own class.
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), meeting.service.get().getClass());
        MeetingBinder binder = MeetingBinder.Stub.asInterface(meeting.service.get().onBind(bind));
        int me = Process.myPid();
        // The thread modes travel as enum ordinals, like the business line.
        int worker = IZmBusinessLineThreadMode.Worker.ordinal();

        binder.sendNativeMessageToBL(IZmBusinessLine.Meeting.ordinal(), worker,
                PidMessageCodec.encodeMessage(me, me, bytes("by binder")));
        // The broadcast is sent with the IPC sender permission, and its extras give the type, the
        // target line, the thread mode and the framed message.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("us.zoom.videomeetings.send.to.bl--Meeting")
                .putExtra("arg_type", "type_send_native_message")
                .putExtra("arg_to", IZmBusinessLine.Meeting.ordinal())
                .putExtra("arg_thread_mode", IZmBusinessLineThreadMode.Unspecified.ordinal())
                .putExtra("arg_message", PidMessageCodec.encodeMessage(me, me, bytes("by broadcast"))),
                "us.zoom.videomeetings.permission-group.ipc.sender");
        // Idling delivers the broadcast, so the binder message arrives first and the broadcast
        // second.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("by binder", "by broadcast"), received(MEETING_TO_PT));

        // the meeting answers a query on a worker, and at once when the caller is already on the main thread
        assertEquals(0L, binder.queryLongResultInBL(IZmBusinessLine.Meeting.ordinal(), worker, "q1", 7, 42L, null));
        assertEquals(0L, binder.queryLongResultInBL(IZmBusinessLine.Meeting.ordinal(),
                IZmBusinessLineThreadMode.Main.ordinal(), "q2", 7, 42L, null));
        meeting.leave();
    }

    @Test
    public void thePlatformServicesBinderHandsAMeetingProcesssMessagesToThePlatformsPort() throws RemoteException {
        // Pid 4242 makes sure the process has a positive pid before any framing with
        // Process.myPid.
        ShadowProcess.setPid(4242);
        PT2MeetingIPCPort.getInstance().initialize();
        shadowOf(Looper.getMainLooper()).idle();
        // what a meeting in a process of its own gets when it binds the platform's service
        PTServiceStubs platform = PTServiceStubs.Stub.asInterface(
                Robolectric.buildService(PTService.class).create().get().onBind(new Intent()));
        int me = Process.myPid();
        int worker = IZmBusinessLineThreadMode.Worker.ordinal();

        platform.sendNativeMessageToPT(IZmBusinessLine.Meeting.ordinal(), worker,
                PidMessageCodec.encodeMessage(me, me, bytes("joined as Ann")));
        // A message for the Phone line reaches no port, so only the Meeting message shows up
        // below.
        platform.sendNativeMessageToPT(IZmBusinessLine.Phone.ordinal(), worker,
                PidMessageCodec.encodeMessage(me, me, bytes("the phone has no port")));
        assertEquals(List.of("joined as Ann"), received(PT_TO_MEETING));
        // The action call through the platform binder returns false for these arguments.
        assertFalse(platform.doActionInPT(IZmBusinessLine.Meeting.ordinal(), worker, "a1", 3, null));
    }
}
