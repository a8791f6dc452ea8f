package com.belrozo.videobox.conference.ui.fragment.selector;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.conference.ui.fragment.presentmode.fragment.PresentModeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.meeting.share.controller.viewmodel.ShareControllerViewModel;
import us.zoom.proguard.NormalShareFragment;
import us.zoom.proguard.ShareSourceManager;
import videobox.stub.ShadowConfOptions;
import videobox.stub.ShadowZmBaseRenderUnit;
import videobox.stub.StandInMeeting;
import videobox.stub.StandInShare;

/**
 * Tests for which share the meeting screen shows when several users share, picked from the count
 * of sharers or switched automatically.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareViewerSelectorFragmentTest {

    @Test
    public void theSharePickedFromTheCountOfSharersIsDrawnOnTheMeetingScreenAndInPresentMode() {
        MeetingRun meeting = MeetingRun.join(8885551234L, "Ann");
        long bob = StandInMeeting.userJoins("Bob");
        long cy = StandInMeeting.userJoins("Cy");
        idle();
        // The viewer fragment exists only while someone shares.
        assertNull(viewer(meeting));

        // Bob shares: the meeting's screen draws his share in a render unit
        long bobSource = StandInShare.startShare(bob, StandInShare.CATEGORY_NORMAL, false);
        idle();
        assertChosen(viewer(meeting), NormalShareFragment.class);
        // A non-null area means the source got a render unit to draw into.
        assertNotNull(ShadowZmBaseRenderUnit.areaOf(bobSource));

        // Cy shares too; Ann taps the count of sharers and picks Cy's share: it is drawn instead
        long cySource = StandInShare.startShare(cy, StandInShare.CATEGORY_NORMAL, false);
        idle();
        pick(meeting, 1);
        assertChosen(viewer(meeting), NormalShareFragment.class);
        assertNotNull(ShadowZmBaseRenderUnit.areaOf(cySource));

        // the host puts the videos on the share; Ann picks Bob's share: present mode, then Cy's: it follows
        StandInShare.setVideoOnShare(true);
        pick(meeting, 0);
        assertEquals(bob, sessionShown(viewer(meeting)));
        pick(meeting, 1);
        assertEquals(cy, sessionShown(viewer(meeting)));

        // both stop: the share viewer goes
        StandInShare.stopShare(cy);
        StandInShare.stopShare(bob);
        idle();
        assertNull(viewer(meeting));
    }

    @Test
    public void whenTheSharePickedEndsTheShareStillOnIsShown() {
        MeetingRun meeting = MeetingRun.join(8885551234L, "Ann");
        long bob = StandInMeeting.userJoins("Bob");
        long cy = StandInMeeting.userJoins("Cy");
        StandInShare.startShare(bob, StandInShare.CATEGORY_NORMAL, false);
        StandInShare.startShare(cy, StandInShare.CATEGORY_NORMAL, false);
        idle();

        // Ann picks Cy's share, Cy stops: Bob's share is shown in a view made for it, and the count goes
        pick(meeting, 1);
        // This keeps the view of the ended share, to prove it is replaced rather than reused.
        Fragment cyView = viewer(meeting).getChildFragmentManager().getFragments().get(0);
        StandInShare.stopShare(cy);
        idle();
        assertEquals(bob, sharerShown(meeting));
        assertChosen(viewer(meeting), NormalShareFragment.class);
        assertNotSame(cyView, viewer(meeting).getChildFragmentManager().getFragments().get(0));
        // The count of sharers is the status container's first child. With one sharer left it is
        // GONE, so shareList() could not open the list here.
        assertEquals(View.GONE, meeting.screen.getMeetingStatusContainer().getChildAt(0).getVisibility());

        // Cy shares again; Ann opens the list, Cy stops before she picks his row: Bob's share stays shown
        StandInShare.startShare(cy, StandInShare.CATEGORY_NORMAL, false);
        idle();
        // The list is opened while two share, then row 1 is tapped after that share ended. The
        // stale row must not switch away from the share still on.
        ShadowAlertDialog list = shareList(meeting);
        StandInShare.stopShare(cy);
        idle();
        list.clickOnItem(1);
        idle();
        assertEquals(bob, sharerShown(meeting));
    }

    @Test
    public void withTheSwitchToTheNewestShareOnTheNewShareIsShown() {
        MeetingRun meeting = MeetingRun.join(8885551234L, "Ann");
        // The option is set before any share starts, so every later start is judged with it on.
        ShadowConfOptions.set(ShadowConfOptions.AUTO_SWITCH_TO_NEWEST_SHARE, true);
        StandInShare.startShare(StandInMeeting.userJoins("Bob"), StandInShare.CATEGORY_NORMAL, false);
        StandInShare.startShare(StandInMeeting.userJoins("Cy"), StandInShare.CATEGORY_NORMAL, false);
        idle();

        // Dee starts sharing: her share is shown and drawn
        long dee = StandInMeeting.userJoins("Dee");
        long deeSource = StandInShare.startShare(dee, StandInShare.CATEGORY_NORMAL, false);
        idle();
        assertEquals(dee, sharerShown(meeting));
        assertNotNull(ShadowZmBaseRenderUnit.areaOf(deeSource));
    }

    /** A tap on the count of sharers lists them by name (Bob's share, then Cy's); Ann picks one. */
    public static void pick(MeetingRun meeting, int which) {
        shareList(meeting).clickOnItem(which);
        idle();
    }

    private static ShadowAlertDialog shareList(MeetingRun meeting) {
        meeting.screen.getMeetingStatusContainer().getChildAt(0).performClick();
        ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The row order is fixed here, so callers may rely on 0 being Bob's share and 1 Cy's.
        assertArrayEquals(new CharSequence[] {"Bob", "Cy"}, list.getItems());
        return list;
    }

    /** The sharer whose share the meeting screen shows. */
    private static long sharerShown(MeetingRun meeting) {
        return ShareSourceManager.INSTANCE.getSelectorState(meeting.screen).getShareSourceInfo().getUserId();
    }

    /** The sharer whose share session present mode shows. */
    private static long sessionShown(ShareViewerSelectorFragment viewer) {
        assertChosen(viewer, PresentModeFragment.class);
        Fragment presentMode = viewer.getChildFragmentManager().getFragments().get(0);
        // The session id is compared by callers with the sharer's user id.
        return new ViewModelProvider(presentMode).get(ShareControllerViewModel.class).getShareSessionId();
    }

    private static ShareViewerSelectorFragment viewer(MeetingRun meeting) {
        return (ShareViewerSelectorFragment) meeting.screen.getSupportFragmentManager()
                .findFragmentByTag("ShareViewerSelectorFragment");
    }

    private static void assertChosen(ShareViewerSelectorFragment viewer, Class<?> type) {
        List<Fragment> chosen = viewer.getChildFragmentManager().getFragments();
        // Exactly one child: the viewer shows one chosen view at a time.
        assertEquals(1, chosen.size());
        assertTrue(type.isInstance(chosen.get(0)));
    }

    private static void idle() {
        // This runs only tasks already due. Delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
