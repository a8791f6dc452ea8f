/*
 * Tests the meeting foreground service: commands are sent as start intents built by command(), and
 * their effects are read from the service's foreground type bits and from the MeetingRequest flow
 * of the request handler. The microphone type is added only after RECORD_AUDIO is granted, and a
 * service created without the controller stops itself.
 */
package us.zoom.component.businessline.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlinx.coroutines.flow.FlowKt;
import us.zoom.proguard.MeetingHost;
import us.zoom.proguard.MeetingModule;
import us.zoom.proguard.MeetingRequest;

@RunWith(RobolectricTestRunner.class)
public class ZmMeetingServiceTest {

    /**
     * Packs the command type and a request id into a Bundle stored under KEY_ARGS_EXTRA, the one
     * extra each command intent here carries.
     */
    private static Intent command(int type, int requestId) {
        Bundle args = new Bundle();
        args.putInt(ZmMeetingCtrl.KEY_COMMAND_TYPE, type);
        args.putInt(ZmMeetingCtrl.KEY_COMMAND_REQUEST_ID, requestId);
        return new Intent().putExtra(ZmMeetingCtrl.KEY_ARGS_EXTRA, args);
    }

    @Test
    public void theMeetingServiceRunsInFrontAndTakesOnTheScreenCaptureAndTheMicrophoneWhenAllowed() {
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann").connect();
        ShadowService service = shadowOf(meeting.service.get());
        // "android.text" is the extra key under which the platform keeps a notification's main
        // text.
        assertEquals("A meeting is in progress.",
                service.getLastForegroundNotification().extras.getString("android.text"));
        List<MeetingRequest> requests = new ArrayList<>();
        // Every request the handler emits is appended to requests by a collector launched in the
        // module's scope, and the main looper is idled so the collector is running before the
        // first command is sent.
        FlowKt.launchIn(FlowKt.onEach(MeetingModule.getRequestHandler().getRequests(), (request, next) -> {
            requests.add(request);
            return Unit.INSTANCE;
        }), MeetingModule.getScope());
        shadowOf(Looper.getMainLooper()).idle();

        // The request id 7 comes back inside MediaProjectionStarted, so the id travels from the
        // intent to the emitted request; the start ids 3 to 6 simply rise with each command.
        meeting.service.withIntent(command(ZmMeetingCtrl.Companion.getCommandStartMediaProjection(), 7)).startCommand(0, 3);
        shadowOf(Looper.getMainLooper()).idle();
        // Foreground types form a bit mask, so each type is tested by masking while other types
        // may be set too.
        assertTrue((meeting.service.get().getForegroundServiceType() & ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION) != 0);
        assertEquals(List.of(new MeetingRequest.MediaProjectionStarted(7)), requests);

        // the microphone is taken on only once the user allowed recording audio
        meeting.service.withIntent(command(ZmMeetingCtrl.Companion.getCommandAddMicrophone(), 0)).startCommand(0, 4);
        // Without the permission the command leaves the microphone bit at 0; the same command
        // after the grant sets it.
        assertEquals(0, meeting.service.get().getForegroundServiceType() & ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        meeting.service.withIntent(command(ZmMeetingCtrl.Companion.getCommandAddMicrophone(), 0)).startCommand(0, 5);
        assertTrue((meeting.service.get().getForegroundServiceType() & ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE) != 0);

        meeting.service.withIntent(command(ZmMeetingCtrl.Companion.getCommandStopMediaProjection(), 0)).startCommand(0, 6);
        assertEquals(0, meeting.service.get().getForegroundServiceType() & ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        meeting.leave();
    }

    @Test
    public void aMeetingServiceThatTheControllerDidNotLaunchStopsItself() {
        ServiceController<ZmSingleProcessMeetingService> service =
                Robolectric.buildService(ZmSingleProcessMeetingService.class).create();
        // The service is built without any command from the controller; after one second of looper
        // time it has stopped itself and no meeting is active.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(MeetingHost.getMeetingController().isMeetingActive());
    }
}
