package us.zoom.component.businessline.meeting.pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galsalin.pip.utils.WindowRatioEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.component.businessline.meeting.ComposeScreen;
import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.proguard.PipActionController;
import us.zoom.proguard.PipDataSource;

@RunWith(RobolectricTestRunner.class)
public class ZmConfPipAPITest {

    @Test
    public void thePipWindowShowsTheMeetingAndItsButtonsTurnMyAudioAndVideoOnAndOff() {
        ZmConfPipAPI pip = new ZmConfPipAPI();
        PipDataSource meetingShown = pip.dataSource();
        PipActionController buttons = pip.actionController();

        // no meeting yet: nothing turns on
        buttons.turnOnAudio();
        assertFalse(meetingShown.isAudioOn());

        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann").connect();
        ComposeScreen.click(meeting.screen, "show pip");
        assertTrue(meeting.screen.isInPictureInPictureMode());
        assertEquals(WindowRatioEnum.PORTRAIT, meetingShown.getWindowRatio());

        buttons.turnOnAudio();
        buttons.turnOnVideo();
        assertTrue(meetingShown.isAudioOn());
        assertTrue(meetingShown.isVideoOn());
        buttons.turnOffAudio();
        assertFalse(meetingShown.isAudioOn());
        assertTrue(meetingShown.isVideoOn());

        meeting.leave();
        assertFalse(meetingShown.isVideoOn());
    }
}
