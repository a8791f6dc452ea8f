/*
 * Runs the launching screen through three cases in one test with Robolectric. Each
 * requestDoingAction call starts the screen against the application, and the test pops that intent
 * from the shadow application's started-activity queue to build the activity. A static counter
 * records every abort callback, so it is reset before the cases run. A prepare request keeps the
 * screen open until back is pressed or a launch request arrives. A launch request, whether it
 * reaches a preparing screen or a fresh one, starts the line's activity and finishes the launching
 * screen.
 */
package us.zoom.uicommon.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** The screen shown while a business line launches: back aborts the launch; the launch opens the line's screen. */
@RunWith(RobolectricTestRunner.class)
public class ZMBLLaunchingActivityTest {

    /**
     * Empty target screen; only its class name is compared with the intent that the launching
     * screen starts.
     */
    public static class LineActivity extends Activity {
    }

    /**
     * Static so the callback can reach it without a reference to the test; it counts across all
     * three cases.
     */
    static int aborted;

    static class Abort implements ZMBLLaunchingActivity.ILaunchingCallback {
        @Override
        public void onAbortLaunching() {
            // Back on the first screen brings this to 1, and it stays at 1 after the second case,
            // so the launch path never aborts.
            aborted++;
        }
    }

    @Test
    public void preparesAbortsAndLaunches() {
        ShadowApplication system = shadowOf(RuntimeEnvironment.getApplication());
        aborted = 0;

        // preparing: the screen stays until the line is ready; back aborts the launch
        ZMBLLaunchingActivity.Companion.requestDoingAction(RuntimeEnvironment.getApplication(),
                ZMBLLaunchingActivity.ACTION_SHOW_PREPARE, new Abort(), null);
        // getNextStartedActivity pops the intent that requestDoingAction issued, and the screen is
        // built from that intent.
        ActivityController<ZMBLLaunchingActivity> prepare =
                Robolectric.buildActivity(ZMBLLaunchingActivity.class, system.getNextStartedActivity()).setup();
        assertFalse(prepare.get().isFinishing());
        prepare.get().onBackPressed();
        assertEquals(1, aborted);
        assertTrue(prepare.get().isFinishing());

        // ready while preparing: the line's screen opens in its place
        ZMBLLaunchingActivity.Companion.requestDoingAction(RuntimeEnvironment.getApplication(),
                ZMBLLaunchingActivity.ACTION_SHOW_PREPARE, new Abort(), null);
        // A second preparing screen with a new Abort instance that shares the same static counter.
        prepare = Robolectric.buildActivity(ZMBLLaunchingActivity.class, system.getNextStartedActivity()).setup();
        ZMBLLaunchingActivity.Companion.requestDoingAction(RuntimeEnvironment.getApplication(),
                ZMBLLaunchingActivity.ACTION_LAUNCH_BL_ACTIVITY, null, LineActivity.class);
        // The launch intent reaches the running screen through onNewIntent instead of building a
        // second screen.
        prepare.newIntent(system.getNextStartedActivity());
        assertEquals(LineActivity.class.getName(),
                shadowOf(prepare.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prepare.get().isFinishing());
        // Still 1: reaching the line's screen does not count as an abort.
        assertEquals(1, aborted);

        // ready with no screen preparing: the line's screen opens and this one doesn't stay behind it
        ZMBLLaunchingActivity.Companion.requestDoingAction(RuntimeEnvironment.getApplication(),
                ZMBLLaunchingActivity.ACTION_LAUNCH_BL_ACTIVITY, null, LineActivity.class);
        // No preparing screen exists now, so the launch intent builds a fresh screen that must
        // start the line's screen during setup and finish itself.
        Intent launch = system.getNextStartedActivity();
        ZMBLLaunchingActivity direct = Robolectric.buildActivity(ZMBLLaunchingActivity.class, launch).setup().get();
        assertEquals(LineActivity.class.getName(),
                shadowOf(direct).getNextStartedActivity().getComponent().getClassName());
        assertTrue(direct.isFinishing());
    }
}
