package us.zoom.component.businessline.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.List;

import us.zoom.component.businessline.meeting.api.IZmMeetingState;
import us.zoom.proguard.MeetingHost;
import us.zoom.proguard.MeetingModule;
import us.zoom.reflection.utils.ConfProcessMgrReflection;
import us.zoom.uicommon.activity.ZMBLLaunchingActivity;
import videobox.stub.StandInMeeting;

@RunWith(RobolectricTestRunner.class)
public class ZmMeetingCtrlTest {

    @Test
    public void theCoreStartsAMeetingWhoseScreenConnectsShowsTheScenesAndLeaves() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication system = shadowOf(app);

        // the core asks for the meeting's process with its command line
        int pid = ConfProcessMgrReflection.createConfProcess("--join 8885551234 --name Ann");
        assertTrue(pid > 0);
        assertTrue(ConfProcessMgrReflection.isConfProcessRunning());
        Intent prepare = system.getNextStartedActivity();
        assertEquals(ZMBLLaunchingActivity.ACTION_SHOW_PREPARE, prepare.getAction());
        ActivityController<ZMBLLaunchingActivity> launching = Robolectric.buildActivity(ZMBLLaunchingActivity.class, prepare).setup();

        // the system starts the meeting service and connects the controller to it
        Intent start = system.getNextStartedService();
        assertEquals(ZmSingleProcessMeetingService.class.getName(), start.getComponent().getClassName());
        ServiceController<ZmSingleProcessMeetingService> service =
                Robolectric.buildService(ZmSingleProcessMeetingService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ServiceConnection connection = system.getBoundServiceConnections().get(0);
        connection.onServiceConnected(start.getComponent(), service.get().onBind(start));
        assertEquals(IZmMeetingState.Prepared, MeetingModule.getMeetingCtrl().getState());

        // the launching screen opens the meeting's screen, which says it connects
        Intent launch = system.getNextStartedActivity();
        assertEquals(ZMBLLaunchingActivity.ACTION_LAUNCH_BL_ACTIVITY, launch.getAction());
        launching.newIntent(launch);
        Intent screen = shadowOf(launching.get()).getNextStartedActivity();
        assertEquals(ZmSingleProcessMeetingActivity.class.getName(), screen.getComponent().getClassName());
        ZmSingleProcessMeetingActivity activity =
                Robolectric.buildActivity(ZmSingleProcessMeetingActivity.class, screen).setup().get();
        assertTrue(ComposeScreen.texts(activity).contains("Connecting…"));

        // the core connects: the scenes show, with the primary (speaker) one in front
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandInMeeting.CONNECT_MILLIS));
        assertEquals(IZmMeetingState.Ready, MeetingModule.getMeetingCtrl().getState());
        List<String> texts = ComposeScreen.texts(activity);

        assertFalse(texts.contains("Connecting…"));
        assertTrue(texts.toString(), texts.contains("Speaker Page"));

        // Leave: the meeting service is told to end the meeting, which it releases
        ComposeScreen.click(activity, "Leave meeting");
        assertTrue(activity.isFinishing());
        Intent end = nextCommand(system, ZmMeetingCtrl.Companion.getCOMMAND_TYPE_END());
        service.withIntent(end).startCommand(0, 2);
        assertFalse(StandInMeeting.isRunning());
        assertFalse(MeetingHost.getMeetingController().isMeetingActive());
    }

    /** The next intent started for the meeting service with that command type (the system skips the others). */
    static Intent nextCommand(ShadowApplication system, int commandType) {
        for (Intent intent = system.getNextStartedService(); intent != null; intent = system.getNextStartedService()) {
            if (intent.getBundleExtra(ZmMeetingCtrl.KEY_ARGS_EXTRA).getInt(ZmMeetingCtrl.KEY_COMMAND_TYPE) == commandType) {
                return intent;
            }
        }
        throw new AssertionError("no command " + commandType);
    }
}
