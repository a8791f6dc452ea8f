package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.belrozo.videobox.conference.ui.fragment.selector.ShareViewerSelectorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModel;
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModelFactor;
import us.zoom.proguard.RefreshIntent;
import us.zoom.proguard.ShareSource;
import us.zoom.proguard.ShareSourceInfo;
import us.zoom.videomeetings.R;
import videobox.stub.StandInMeeting;
import videobox.stub.StandInShare;

@RunWith(RobolectricTestRunner.class)
public class ShareInfoLabelWrapperTest {

    @Test
    public void theLabelWaitsForTheChosenSharerUntilTheirShareArrives() {
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann").connect();
        long bob = StandInMeeting.userJoins("Bob");
        long cy = StandInMeeting.userJoins("Cy");
        StandInShare.setVideoOnShare(true);
        long bobSource = StandInShare.startShare(bob, StandInShare.CATEGORY_NORMAL, false);
        StandInShare.startShare(cy, StandInShare.CATEGORY_NORMAL, false);
        ShareViewerSelectorFragment viewer = ShareViewerSelectorFragment.Companion.newInstance();
        meeting.screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, viewer).commitNow();
        ShareSourceViewModel shares = new ViewModelProvider(meeting.screen,
                new ShareSourceViewModelFactor(meeting.screen)).get(ShareSourceViewModel.class);
        idle();
        shares.sendIntent(new RefreshIntent.ListItemClicked(new ShareSource(
                new ShareSourceInfo.ShareSourceInfoItem(StandInMeeting.CONF_INST_TYPE, bob, bobSource))));
        idle();
        TextView waiting = viewer.requireView().findViewById(R.id.txtMsgWaitingShare);
        View waitingPanel = viewer.requireView().findViewById(R.id.panelWaitingShare);
        assertEquals("Waiting for Bob to share", waiting.getText().toString());

        // Cy's share arriving is not Bob's: still waiting
        StandInShare.contentArrives(cy);
        idle();
        assertEquals(View.VISIBLE, waitingPanel.getVisibility());
        assertEquals("Waiting for Bob to share", waiting.getText().toString());

        StandInShare.contentArrives(bob);
        idle();
        assertEquals(View.GONE, waitingPanel.getVisibility());
        // the meeting screen's toolbar shows (the meeting service says so), so the label does not name the sharer
        assertEquals("", ((TextView) viewer.requireView().findViewById(R.id.txtSharingTitle)).getText().toString());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
