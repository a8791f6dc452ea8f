/*
 * Drives proctoring mode through a joined meeting in which one sharer offers three screens with
 * video on the share, then checks present mode's screen switching and its exit. Taps go through
 * the previous, next and exit buttons. The current screen index is read back from the
 * ShareControllerViewModel scoped to the present-mode fragment, so the buttons and that view model
 * must act on the same state. Each tap is followed by idle() because the visibility and index
 * updates are posted to the main looper.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.proctoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.belrozo.videobox.confapp.meeting.datahelper.ConfMultiInstStorageManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.meeting.share.controller.viewmodel.ShareControllerViewModel;
import us.zoom.videomeetings.R;
import videobox.stub.ShadowProctoringShareMgr;
import videobox.stub.ShadowZmConfMultiInstHelper;
import videobox.stub.StandInMeeting;
import videobox.stub.StandInShare;

@RunWith(RobolectricTestRunner.class)
public class ProctoringPanelWrapperTest {

    @Test
    public void inProctoringModeTheJoinedMeetingsPresentModeSwitchesBetweenTheSharersScreens() {
        MeetingRun meeting = MeetingRun.join(8885551234L, "Ann");
        long bob = StandInMeeting.userJoins("Bob");
        // Proctoring mode, video on the share and the three screens are all set before the share
        // starts, so present mode is built already knowing them.
        ShadowZmConfMultiInstHelper.setProctoringMode(true);
        StandInShare.setVideoOnShare(true);
        ShadowProctoringShareMgr.shareScreens(bob, 3);
        StandInShare.startShare(bob, StandInShare.CATEGORY_NORMAL, false);
        idle();
        Fragment presentMode = presentMode(meeting);
        View container = presentMode.requireView();
        ShareControllerViewModel controller = new ViewModelProvider(presentMode).get(ShareControllerViewModel.class);
        View previous = container.findViewById(R.id.switchPreviousScreenButton);
        View next = container.findViewById(R.id.switchNextScreenButton);
        View exit = container.findViewById(R.id.exitFullScreenButton);
        // On the first screen, index 0, previous is hidden and next is shown.
        assertEquals(View.GONE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        idle();
        assertEquals(1, controller.getScreensParam().getValue().getCurrentIndex());
        assertEquals(View.VISIBLE, previous.getVisibility());
        // The second tap reaches index 2, the last of the three screens, so next hides.
        next.performClick();
        idle();
        assertEquals(View.GONE, next.getVisibility());

        // a late tap on the hidden "next" of the last screen leaves it shown
        next.performClick();
        idle();
        assertEquals(2, controller.getScreensParam().getValue().getCurrentIndex());

        // From index 2 a tap on previous goes to 1, and next shows again because 1 is not the last
        // screen.
        previous.performClick();
        idle();
        assertEquals(1, controller.getScreensParam().getValue().getCurrentIndex());
        assertEquals(View.VISIBLE, next.getVisibility());

        // Exit leaves the full screen: the panel goes
        assertEquals(View.VISIBLE, exit.getVisibility());
        exit.performClick();
        idle();
        // Exit clears the proctoring full-share flag in shared storage, and the fragment looked up
        // afresh no longer holds an exit button.
        assertFalse(ConfMultiInstStorageManager.Companion.instance().getSharedStorage().isProctoringEnterFullShareScreen());
        assertNull(presentMode(meeting).requireView().findViewById(R.id.exitFullScreenButton));
    }

    /**
     * Expects the selector fragment, found by its tag, to hold present mode as its first child;
     * the chained call throws if the selector is not there.
     */
    private static Fragment presentMode(MeetingRun meeting) {
        return meeting.screen.getSupportFragmentManager().findFragmentByTag("ShareViewerSelectorFragment")
                .getChildFragmentManager().getFragments().get(0);
    }

    private static void idle() {
        // Runs every task queued on the paused main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
