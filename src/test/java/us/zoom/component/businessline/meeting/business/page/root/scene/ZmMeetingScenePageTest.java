/*
 * Clicks the scene buttons on a connected meeting's screen and follows the cycle of scenes by
 * their page texts: speaker, then ASL while it is turned on, then gallery, then driving mode,
 * which also adds its fragment and tells the toolbar host that the drive scene shows.
 */
package us.zoom.component.businessline.meeting.business.page.root.scene;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import us.zoom.component.businessline.meeting.ComposeScreen;
import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.module.api.meeting.IToolbarControllerHost;
import us.zoom.proguard.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class ZmMeetingScenePageTest {

    @Test
    public void theButtonsSwitchTheScenesAndTurnTheAslSceneOnAndOff() {
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann").connect();
        assertTrue(ComposeScreen.texts(meeting.screen).contains("Speaker Page"));
        // The flag is read before any switch, while the speaker scene shows, to give a false
        // baseline for the final check.
        IToolbarControllerHost toolbarHost = ServiceLocator.getInstance().getService(IToolbarControllerHost.class);
        assertFalse(toolbarHost.isInDriveScene(meeting.screen));

        // ASL is turned on before the first switch, so that switch lands on the ASL scene.
        ComposeScreen.click(meeting.screen, "ASL On/Off");
        ComposeScreen.click(meeting.screen, "switch scene");
        assertTrue(ComposeScreen.texts(meeting.screen).contains("ASL Page"));
        ComposeScreen.click(meeting.screen, "switch scene");
        assertTrue(ComposeScreen.texts(meeting.screen).contains("Gallery Page"));

        // without ASL, the scene after the gallery is the first: driving mode, with its fragment
        ComposeScreen.click(meeting.screen, "ASL On/Off");
        ComposeScreen.click(meeting.screen, "switch scene");
        List<String> texts = ComposeScreen.texts(meeting.screen);
        assertFalse(texts.contains("Gallery Page"));
        assertFalse(texts.contains("ASL Page"));
        // Driving mode is recognised by the absence of both page texts and by the fragment under
        // the tag ZmDriverFragmentTag.
        assertNotNull(meeting.screen.getSupportFragmentManager().findFragmentByTag("ZmDriverFragmentTag"));
        // the toolbar hears that the drive scene shows
        assertTrue(toolbarHost.isInDriveScene(meeting.screen));
        meeting.leave();
    }
}
