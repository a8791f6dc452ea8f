/*
 * Checks the share viewer's waiting message in a joined meeting with video on share switched on.
 * The first sharer's share is the one shown. Its waiting panel stays until that sharer's content
 * arrives, whatever other sharers' content does. The viewer fragment is found by tag on the
 * meeting screen, and idle drains the main looper after each share change. A last check reads the
 * sharing title, which stays empty.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.videomeetings.R;
import videobox.stub.StandInMeeting;
import videobox.stub.StandInShare;

@RunWith(RobolectricTestRunner.class)
public class ShareInfoLabelWrapperTest {

    @Test
    public void inTheJoinedMeetingTheLabelWaitsForTheSharerShownUntilTheirShareArrives() {
        MeetingRun meeting = MeetingRun.join(8885551234L, "Ann");
        long bob = StandInMeeting.userJoins("Bob");
        long cy = StandInMeeting.userJoins("Cy");
        StandInShare.setVideoOnShare(true);
        // Bob shares first: his share is the one shown
        StandInShare.startShare(bob, StandInShare.CATEGORY_NORMAL, false);
        StandInShare.startShare(cy, StandInShare.CATEGORY_NORMAL, false);
        idle();
        // The tag lookup comes after idle, so any transaction that adds the viewer has already
        // run.
        Fragment viewer = meeting.screen.getSupportFragmentManager().findFragmentByTag("ShareViewerSelectorFragment");
        TextView waiting = viewer.requireView().findViewById(R.id.txtMsgWaitingShare);
        View waitingPanel = viewer.requireView().findViewById(R.id.panelWaitingShare);
        assertEquals("Waiting for Bob to share", waiting.getText().toString());

        // Cy's share arriving is not Bob's: still waiting
        StandInShare.contentArrives(cy);
        idle();
        // The panel is still visible and still names bob, so arriving content is matched to the
        // shown sharer, not to any sharer.
        assertEquals(View.VISIBLE, waitingPanel.getVisibility());
        assertEquals("Waiting for Bob to share", waiting.getText().toString());

        StandInShare.contentArrives(bob);
        idle();
        // Once bob's content arrives the waiting panel hides.
        assertEquals(View.GONE, waitingPanel.getVisibility());
        // the meeting screen's toolbar shows (the meeting service says so), so the label does not name the sharer
        assertEquals("", ((TextView) viewer.requireView().findViewById(R.id.txtSharingTitle)).getText().toString());
    }

    /**
     * Drains the main looper so work posted after a share starts or its content arrives has run
     * before the views are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
