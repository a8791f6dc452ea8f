/*
 * Joins a meeting with two other users who share, and checks three things on the meeting screen.
 * The status container's first child counts the sharers and its second names the newest one; both
 * are hidden while only one user shares. The shared storage keeps the shown share as a triple of a
 * number, user id and source id, once for the meeting and once for picture in picture. A pick made
 * in the PiP list through ShareSourceViewModel changes only the PiP record. idle drains the main
 * looper after each change so posted updates have run.
 */
package com.belrozo.videobox.conference.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.belrozo.videobox.confapp.meeting.datahelper.ConfMultiInstStorageManager;
import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfSharedStorage;

import kotlin.Triple;
import us.zoom.component.businessline.meeting.ComposeScreen;
import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.meeting.sharesource.datasource.ShareSourceDataSource;
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModel;
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModelFactor;
import us.zoom.proguard.RefreshIntent;
import us.zoom.proguard.ShareSource;
import us.zoom.proguard.ShareSourceInfo;
import videobox.stub.ShadowAnnoDataMgr;
import videobox.stub.StandInMeeting;
import videobox.stub.StandInShare;

@RunWith(RobolectricTestRunner.class)
public class ShareSourceHostImplTest {

    @Test
    public void theMeetingScreenCountsTheSharersAndKeepsItsShownShareApartFromThePips() {
        MeetingRun meeting = MeetingRun.join(8885551234L, "Ann");
        long bob = StandInMeeting.userJoins("Bob");
        long cy = StandInMeeting.userJoins("Cy");
        // bob's share starts first, and it is the one the screen keeps as shown when cy starts
        // sharing later.
        long bobSource = StandInShare.startShare(bob, StandInShare.CATEGORY_NORMAL, false);
        idle();
        TextView label = (TextView) meeting.screen.getMeetingStatusContainer().getChildAt(0);
        TextView tip = (TextView) meeting.screen.getMeetingStatusContainer().getChildAt(1);
        // With one sharer, neither the count nor the tip shows.
        assertEquals(View.GONE, label.getVisibility());
        assertEquals(View.GONE, tip.getVisibility());

        // Cy shares too: the meeting screen's status area counts the sharers and names the new one
        ShareSource cyShare = share(cy, StandInShare.startShare(cy, StandInShare.CATEGORY_NORMAL, false));
        idle();
        // The count label and the tip both show once a second user shares.
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("2 participants are sharing", label.getText().toString());
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("Cy is sharing", tip.getText().toString());

        // on the meeting screen the shown share (Bob's, the first) is kept for the meeting and for the PiP
        IConfSharedStorage storage = ConfMultiInstStorageManager.Companion.instance().getSharedStorage();
        // The leading 1 is the same value that share passes first to ShareSourceInfoItem; bob's
        // user id and source id follow.
        Triple<Integer, Long, Long> bobKept = new Triple<>(1, bob, bobSource);
        assertEquals(bobKept, storage.getNormalShareSourceInConf());
        assertEquals(bobKept, storage.getNormalShareSourceInPip());

        // in PiP, the share picked is kept for the PiP only
        ComposeScreen.click(meeting.screen, "show pip");
        // Clicking the Compose "show pip" control is what puts the screen in picture in picture
        // mode before the PiP list is used.
        assertTrue(meeting.screen.isInPictureInPictureMode());
        // ViewModelProvider on the meeting screen returns the one ShareSourceViewModel kept for
        // that activity, so the click intent reaches the same view model that anything else on
        // that screen asking for it gets.
        new ViewModelProvider(meeting.screen, new ShareSourceViewModelFactor(meeting.screen)).get(ShareSourceViewModel.class)
                .sendIntent(new RefreshIntent.ListItemClicked(cyShare));
        idle();
        // The meeting record still holds bob's share; only the PiP record moves to cy.
        assertEquals(bobKept, storage.getNormalShareSourceInConf());
        assertEquals(Long.valueOf(cy), storage.getNormalShareSourceInPip().getSecond());

        // Cy stops: one sharer, no count, and the tip that named him goes
        StandInShare.stopShare(cy);
        idle();
        // Back to one sharer, so both status views hide again.
        assertEquals(View.GONE, label.getVisibility());
        assertEquals(View.GONE, tip.getVisibility());

        // annotating over the share
        ShareSourceDataSource dataSource = new ShareSourceDataSource(meeting.screen);
        // Annotation mode is off until ShadowAnnoDataMgr starts pen annotation, and then the data
        // source reports it on.
        assertFalse(dataSource.isInAnnotationMode());
        ShadowAnnoDataMgr.startAnnotating(ShadowAnnoDataMgr.PEN);
        assertTrue(dataSource.isInAnnotationMode());
    }

    /**
     * Wraps one user's source as a ShareSource, with the same leading 1 seen in bobKept.
     */
    private static ShareSource share(long user, long source) {
        return new ShareSource(new ShareSourceInfo.ShareSourceInfoItem(1, user, source));
    }

    /**
     * Drains the main looper so updates posted after a user, share or click change have run before
     * views and storage are read.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
