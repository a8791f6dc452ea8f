package com.belrozo.videobox.conference.ui.fragment.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.conference.ui.fragment.presentmode.fragment.PresentModeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModel;
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModelFactor;
import us.zoom.proguard.NormalShareFragment;
import us.zoom.proguard.RefreshIntent;
import us.zoom.proguard.ShareSource;
import us.zoom.proguard.ShareSourceInfo;
import videobox.stub.StandInMeeting;
import videobox.stub.StandInShare;

@RunWith(RobolectricTestRunner.class)
public class ShareViewerSelectorFragmentTest {

    @Test
    public void aShareInTheJoinedMeetingShowsOnItsScreenInPresentModeWhileTheVideosAreOnIt() {
        MeetingRun meeting = MeetingRun.join(8885551234L, "Ann");
        long bob = StandInMeeting.userJoins("Bob");
        long cy = StandInMeeting.userJoins("Cy");
        idle();
        assertNull(viewer(meeting));

        // Bob shares: the meeting's screen shows his share
        StandInShare.startShare(bob, StandInShare.CATEGORY_NORMAL, false);
        idle();
        ShareSourceViewModel shares = new ViewModelProvider(meeting.screen,
                new ShareSourceViewModelFactor(meeting.screen)).get(ShareSourceViewModel.class);
        assertEquals(bob, ((ShareSourceInfo.ShareSourceInfoItem) shares.getDisplayShareSource().getInfo()).getUserId());
        assertChosen(viewer(meeting), NormalShareFragment.class);

        // the host puts the videos on the share; Cy shares too and Ann picks his share: present mode
        StandInShare.setVideoOnShare(true);
        ShareSource cyShare = new ShareSource(new ShareSourceInfo.ShareSourceInfoItem(StandInMeeting.CONF_INST_TYPE,
                cy, StandInShare.startShare(cy, StandInShare.CATEGORY_NORMAL, false)));
        idle();
        shares.sendIntent(new RefreshIntent.ListItemClicked(cyShare));
        idle();
        assertChosen(viewer(meeting), PresentModeFragment.class);

        // both stop: the share viewer goes
        StandInShare.stopShare(cy);
        StandInShare.stopShare(bob);
        idle();
        assertNull(viewer(meeting));
    }

    private static ShareViewerSelectorFragment viewer(MeetingRun meeting) {
        return (ShareViewerSelectorFragment) meeting.screen.getSupportFragmentManager()
                .findFragmentByTag("ShareViewerSelectorFragment");
    }

    private static void assertChosen(ShareViewerSelectorFragment viewer, Class<?> type) {
        List<Fragment> chosen = viewer.getChildFragmentManager().getFragments();
        assertEquals(1, chosen.size());
        assertTrue(type.isInstance(chosen.get(0)));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
