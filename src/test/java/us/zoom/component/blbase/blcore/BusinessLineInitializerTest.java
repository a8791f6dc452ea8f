/*
 * Runs a meeting service as if in a separate ":conf" process and checks what start-up set up. That
 * covers in-meeting voice state, the startup stage, the app context, the headset helper, logging,
 * and the command line passed to the meeting core. It also checks the intent that opens the main
 * meeting activity through the launching activity. Then it renames the process to the package name
 * and initializes again, which must clear the in-meeting state.
 */
package us.zoom.component.blbase.blcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belrozo.videobox.PTService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import org.webrtc.voiceengine.VoiceEngineCompat;

import us.zoom.component.blbase.blcore.di.ZmBLCoreDIContainer;
import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.component.businessline.meeting.ZmMainMeetingActivity;
import us.zoom.libtools.receiver.HeadsetUtil;
import us.zoom.proguard.AppStartupHelper;
import us.zoom.uicommon.activity.ZMBLLaunchingActivity;
import us.zoom.util.AndroidContext;
import videobox.stub.StandInMeeting;

@RunWith(RobolectricTestRunner.class)
public class BusinessLineInitializerTest {

    @Test
    public void theMeetingServiceOfAMeetingProcessSetsTheProcessUpAndStartsItsCoreWithTheCommandLine() {
        Application app = RuntimeEnvironment.getApplication();
        // This renames the process with the ":conf" suffix and starts the meeting service with a
        // launch command.
        MeetingRun.startInItsOwnProcess("--join 8885551234 --name Ann");

        assertTrue(VoiceEngineCompat.isInMeeting());
        assertEquals(AppStartupHelper.Stage.Completed, AppStartupHelper.INSTANCE.getStage());
        assertSame(app, AndroidContext.getContext());
        assertTrue(HeadsetUtil.getInstance().isInitialized());
        assertTrue(com.belrozo.cmmlib.Logger.getInstance().isEnabled());
        // The core receives the given command line prefixed with "mainboard ".
        assertEquals("mainboard --join 8885551234 --name Ann", StandInMeeting.getCommandLine());
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(ZMBLLaunchingActivity.ACTION_LAUNCH_BL_ACTIVITY, launch.getAction());
        // The activity class travels inside the launch intent's bundle extra under
        // key_activity_class.
        assertSame(ZmMainMeetingActivity.class,
                launch.getBundleExtra("us.zoom.uicommon.activity.arg_extra").getSerializable("key_activity_class"));

        // the platform's own process is set up as no meeting
        ShadowApplication.setProcessName(app.getPackageName());
        new ZmBLCoreDIContainer().getBlInitializer().initializeForNewProcess(app, PTService.class.getName());
        // Initializing for that process turns the in-meeting flag off again.
        assertFalse(VoiceEngineCompat.isInMeeting());
    }
}
