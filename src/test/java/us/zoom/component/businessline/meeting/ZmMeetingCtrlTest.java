/*
 * Runs one meeting through its whole life with MeetingRun, checking the controller state, the
 * conference process and the screen's texts at each stage: Prepared with a connecting message
 * after start, Ready with the speaker scene after connect, and everything stopped after leave. A
 * second start then shows that a left meeting leaves nothing behind that keeps the next one from
 * reaching Ready.
 */
package us.zoom.component.businessline.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import us.zoom.component.businessline.meeting.api.IZmMeetingState;
import us.zoom.proguard.MeetingModule;
import us.zoom.reflection.utils.ConfProcessMgrReflection;
import videobox.stub.StandInMeeting;

@RunWith(RobolectricTestRunner.class)
public class ZmMeetingCtrlTest {

    @Test
    public void theCoreStartsAMeetingWhoseScreenConnectsShowsTheScenesAndLeaves() {
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann");
        assertTrue(meeting.pid > 0);
        assertTrue(ConfProcessMgrReflection.isConfProcessRunning());
        assertEquals(IZmMeetingState.Prepared, MeetingModule.getMeetingCtrl().getState());
        // The connecting text is checked here so that the assertFalse after connect shows that
        // connecting removed it.
        assertTrue(ComposeScreen.texts(meeting.screen).contains("Connecting…"));

        meeting.connect();
        assertEquals(IZmMeetingState.Ready, MeetingModule.getMeetingCtrl().getState());
        List<String> texts = ComposeScreen.texts(meeting.screen);
        assertFalse(texts.contains("Connecting…"));
        // The texts list is the failure message, so a failing run prints what the screen held.
        assertTrue(texts.toString(), texts.contains("Speaker Page"));

        meeting.leave();
        assertTrue(meeting.screen.isFinishing());
        assertFalse(StandInMeeting.isRunning());
        assertFalse(ConfProcessMgrReflection.isConfProcessRunning());

        // a new meeting starts afresh after the last one
        MeetingRun next = MeetingRun.start("--join 8885550000 --name Ann").connect();
        assertEquals(IZmMeetingState.Ready, MeetingModule.getMeetingCtrl().getState());
        next.leave();
    }
}
