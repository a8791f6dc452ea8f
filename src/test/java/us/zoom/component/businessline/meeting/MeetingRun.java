package us.zoom.component.businessline.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.JoinConfActivity;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import com.belrozo.videobox.PTService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.function.IntSupplier;

import us.zoom.proguard.BlUtils;
import us.zoom.reflection.utils.ConfProcessMgrReflection;
import us.zoom.uicommon.activity.ZMBLLaunchingActivity;
import us.zoom.videomeetings.R;
import videobox.stub.ShadowMeetingHelper;
import videobox.stub.StandInMeeting;

/**
 * A meeting that the core asks for (the reflection callback with a command line), or that the user joins from the
 * home screen's Meetings tab, with the system's part played here: it starts the meeting service the controller asked
 * for, connects the controller to it, and opens the screens the app asks for (the launching screen, then the
 * meeting's screen).
 */
public final class MeetingRun {

    /**
     * Every start the app asks the system for is recorded here and taken in order.
     */
    public final ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
    public final int pid;
    public final ActivityController<ZMBLLaunchingActivity> launching;
    public ServiceController<ZmSingleProcessMeetingService> service;
    public ZmSingleProcessMeetingActivity screen;

    /** {@code ask} has the core ask for a meeting; the pid of the meeting's process, 0 when not known. */
    private MeetingRun(IntSupplier ask) {
        // the app's process has a pid, as on a device
        if (Process.myPid() <= 0) {
            // Set only when no pid is there yet, so a pid a test set before stays.
            ShadowProcess.setPid(4242);
        }
        // as on a device, unbinding a service tells its connection nothing
        system.setUnbindServiceCallsOnServiceDisconnected(false);
        // The ask must run first: it starts the launching screen whose intent is built just below.
        pid = ask.getAsInt();
        launching = Robolectric.buildActivity(ZMBLLaunchingActivity.class, system.getNextStartedActivity()).setup();
    }

    /** The core asks for a meeting with {@code commandLine}; the launching screen shows. */
    public static MeetingRun launch(String commandLine) {
        return new MeetingRun(() -> ConfProcessMgrReflection.createConfProcess(commandLine));
    }

    /**
     * The user joins meeting {@code number}, which the meeting server holds (no passcode), as {@code name} from the
     * home screen: the Meetings tab's Join, the number and the name; the meeting's screen opens and connects.
     */
    public static MeetingRun join(long number, String name) {
        // Added without a password, so the empty passcode passed below admits.
        ShadowMeetingHelper.addMeeting(MeetingInfoProtos.MeetingInfoProto.newBuilder().setMeetingNumber(number)
                .setTopic("Meeting " + number).setStartTime(System.currentTimeMillis()).setDuration(30)
                .setIsZoomMeeting(true).build());
        return join(Robolectric.setupActivity(IMActivity.class), String.valueOf(number), "", name);
    }

    /**
     * On the home screen's Meetings tab, Join, and in the join form the meeting's ID, its passcode and my name, then
     * Join: the meeting's screen is open, connected.
     */
    public static MeetingRun join(IMActivity home, String meetingId, String passcode, String name) {
        return new MeetingRun(() -> {
            LinearLayout form = joinForm(home, meetingId, passcode, name);
            // Child 4 of the form is Join; the pid is not known on this path, so 0.
            form.getChildAt(4).performClick();
            return 0;
        }).runService().connect();
    }

    /** The join form that Join on the Meetings tab opens, filled in (ID, passcode, name; then the error and Join). */
    public static LinearLayout joinForm(IMActivity home, String meetingId, String passcode, String name) {
        home.findViewById(R.id.btnJoin).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Join may start other screens first; these are skipped up to the join screen.
        while (!JoinConfActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        JoinConfActivity screen = Robolectric.buildActivity(JoinConfActivity.class, next).setup().get();
        // The form is the first child of the content; its children are ID, passcode, name, error
        // line, Join.
        LinearLayout form = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(meetingId);
        ((EditText) form.getChildAt(1)).setText(passcode);
        ((EditText) form.getChildAt(2)).setText(name);
        return form;
    }

    /**
     * The platform starts a meeting in a process of its own (the meeting's service, with the command and the token it
     * leaves): what runs next runs in the meeting's process, until the caller names the app's process again.
     */
    public static void startInItsOwnProcess(String commandLine) {
        Application app = RuntimeEnvironment.getApplication();
        // The ":conf" suffix makes this the meeting's own process until a caller sets the name
        // back.
        ShadowApplication.setProcessName(app.getPackageName() + ":conf");
        // The setting is written with its own key as the value; this is the token the service
        // gets.
        BlUtils.INSTANCE.writeSetting(app, ZmMeetingCtrl.KEY_MEETING_LEGAL, ZmMeetingCtrl.KEY_MEETING_LEGAL);
        Bundle args = new Bundle();
        args.putInt(ZmMeetingCtrl.KEY_COMMAND_TYPE, ZmMeetingCtrl.Companion.getCOMMAND_TYPE_LAUNCH());
        args.putString(ZmMeetingCtrl.KEY_COMMAND_LINE, commandLine);
        args.putString(ZmMeetingCtrl.KEY_PT_SERVICE_NAME, PTService.class.getName());
        Robolectric.buildService(ZmMeetingService.class, new Intent().putExtra(ZmMeetingCtrl.KEY_ARGS_EXTRA, args))
                .create().startCommand(0, 1);
    }

    /** The core asks for a meeting with {@code commandLine}; its screen is open, connecting. */
    public static MeetingRun start(String commandLine) {
        return launch(commandLine).runService();
    }

    /** The system starts the meeting service and connects the controller to it; the meeting's screen opens. */
    public MeetingRun runService() {
        Intent start = system.getNextStartedService();
        assertEquals(ZmSingleProcessMeetingService.class.getName(), start.getComponent().getClassName());
        // Start id 1; leave sends the end command as start id 2.
        service = Robolectric.buildService(ZmSingleProcessMeetingService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The controller's connection is the first one bound, and it gets the service's binder as
        // the system would hand it over.
        ServiceConnection connection = system.getBoundServiceConnections().get(0);
        connection.onServiceConnected(start.getComponent(), service.get().onBind(start));

        Intent launch = system.getNextStartedActivity();
        assertEquals(ZMBLLaunchingActivity.ACTION_LAUNCH_BL_ACTIVITY, launch.getAction());
        // The launch action goes to the launching screen already open, which then starts the
        // meeting's screen.
        launching.newIntent(launch);
        Intent meetingScreen = shadowOf(launching.get()).getNextStartedActivity();
        screen = Robolectric.buildActivity(ZmSingleProcessMeetingActivity.class, meetingScreen).setup().get();
        return this;
    }

    /** The core connects to the meeting. */
    public MeetingRun connect() {
        // The core connects only after CONNECT_MILLIS of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandInMeeting.CONNECT_MILLIS));
        assertTrue(StandInMeeting.isRunning());
        return this;
    }

    /** The next intent started for the meeting service with that command type (the system skips the others). */
    public Intent nextCommand(int commandType) {
        // Every started intent read here is used up, including the ones skipped for another
        // command type.
        for (Intent intent = system.getNextStartedService(); intent != null; intent = system.getNextStartedService()) {
            if (intent.getBundleExtra(ZmMeetingCtrl.KEY_ARGS_EXTRA).getInt(ZmMeetingCtrl.KEY_COMMAND_TYPE) == commandType) {
                return intent;
            }
        }
        throw new AssertionError("no command " + commandType);
    }

    /** Leave on the meeting's screen; the meeting service gets the end command. */
    public void leave() {
        ComposeScreen.click(screen, "Leave meeting");
        service.withIntent(nextCommand(ZmMeetingCtrl.Companion.getCOMMAND_TYPE_END())).startCommand(0, 2);
    }
}
