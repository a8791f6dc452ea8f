package com.belrozo.videobox.conference.ui.fragment.selector;

import static org.junit.Assert.assertEquals;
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
    public void theChosenShareIsShownInPresentModeWhileTheVideosAreOnIt() {
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann").connect();
        long bob = StandInMeeting.userJoins("Bob");
        long cy = StandInMeeting.userJoins("Cy");
        ShareViewerSelectorFragment viewer = ShareViewerSelectorFragment.Companion.newInstance();
        meeting.screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, viewer).commitNow();
        ShareSourceViewModel shares = new ViewModelProvider(meeting.screen,
                new ShareSourceViewModelFactor(meeting.screen)).get(ShareSourceViewModel.class);
        idle();
        assertChosen(viewer, NormalShareFragment.class);

        StandInShare.setVideoOnShare(true);
        ShareSource bobShare = new ShareSource(new ShareSourceInfo.ShareSourceInfoItem(StandInMeeting.CONF_INST_TYPE,
                bob, StandInShare.startShare(bob, StandInShare.CATEGORY_NORMAL, false)));
        ShareSource cyShare = new ShareSource(new ShareSourceInfo.ShareSourceInfoItem(StandInMeeting.CONF_INST_TYPE,
                cy, StandInShare.startShare(cy, StandInShare.CATEGORY_NORMAL, false)));
        idle();
        shares.sendIntent(new RefreshIntent.ListItemClicked(bobShare));
        idle();
        assertChosen(viewer, PresentModeFragment.class);
        // choosing the share shown again changes nothing
        shares.sendIntent(new RefreshIntent.ListItemClicked(bobShare));
        idle();
        assertChosen(viewer, PresentModeFragment.class);

        // the host takes the videos off the share: the next choice is shown as a normal share
        StandInShare.setVideoOnShare(false);
        shares.sendIntent(new RefreshIntent.ListItemClicked(cyShare));
        idle();
        assertChosen(viewer, NormalShareFragment.class);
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
