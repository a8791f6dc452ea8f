package com.belrozo.videobox.conference.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.belrozo.videobox.confapp.meeting.datahelper.ConfMultiInstStorageManager;
import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfSharedStorage;
import com.belrozo.videobox.conference.ui.ZmConfActivity;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;

import android.widget.TextView;

import kotlin.Triple;
import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.meeting.sharesource.datasource.ShareSourceDataSource;
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModel;
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModelFactor;
import us.zoom.proguard.RefreshIntent;
import us.zoom.proguard.ShareSource;
import us.zoom.proguard.ShareSourceInfo;
import us.zoom.proguard.ShareSourceStatusIntent;
import videobox.stub.ShadowAnnoDataMgr;
import videobox.stub.StandInMeeting;
import videobox.stub.StandInShare;

@RunWith(RobolectricTestRunner.class)
public class ShareSourceHostImplTest {

    @Test
    public void theMeetingScreenAndThePipScreenKeepTheirSharesAndTheConfScreenCountsThem() {
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann").connect();
        ZmConfActivity conf = Robolectric.buildActivity(ZmConfActivity.class).setup().get();
        ShareSourceViewModel confModel = model(conf);
        long bob = StandInMeeting.userJoins("Bob");
        long cy = StandInMeeting.userJoins("Cy");
        ShareSource bobShare = share(bob, StandInShare.startShare(bob, StandInShare.CATEGORY_NORMAL, false));
        ShareSource cyShare = share(cy, StandInShare.startShare(cy, StandInShare.CATEGORY_NORMAL, false));
        idle();
        IConfSharedStorage storage = ConfMultiInstStorageManager.Companion.instance().getSharedStorage();

        // on the meeting screen (not in PiP) the shown share is kept for the meeting and for the PiP
        model(meeting.screen).sendIntent(new RefreshIntent.ListItemClicked(bobShare));
        idle();
        Triple<Integer, Long, Long> bobKept = new Triple<>(1, bob, ((ShareSourceInfo.ShareSourceInfoItem) bobShare.getInfo()).getShareSourceId());
        assertEquals(bobKept, storage.getNormalShareSourceInConf());
        assertEquals(bobKept, storage.getNormalShareSourceInPip());

        // in PiP it is kept for the PiP only
        ZmConfPipActivity pip = Robolectric.buildActivity(ZmConfPipActivity.class).setup().get();
        model(pip).sendIntent(new RefreshIntent.ListItemClicked(cyShare));
        idle();
        assertEquals(bobKept, storage.getNormalShareSourceInConf());
        assertEquals(Long.valueOf(cy), storage.getNormalShareSourceInPip().getSecond());

        // the conf screen's status area counts the sharers when the shares' status changes
        confModel.sendIntent(ShareSourceStatusIntent.ActiveStatusChanged.INSTANCE);
        TextView label = (TextView) conf.getMeetingStatusContainer().getChildAt(0);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("2 participants are sharing", label.getText().toString());
        StandInShare.stopShare(cy);
        idle();
        confModel.sendIntent(ShareSourceStatusIntent.ActiveStatusChanged.INSTANCE);
        assertEquals(View.GONE, label.getVisibility());

        // annotating over the share
        ShareSourceDataSource dataSource = new ShareSourceDataSource(meeting.screen);
        assertFalse(dataSource.isInAnnotationMode());
        ShadowAnnoDataMgr.startAnnotating(ShadowAnnoDataMgr.PEN);
        assertTrue(dataSource.isInAnnotationMode());
    }

    private static ShareSourceViewModel model(FragmentActivity screen) {
        return new ViewModelProvider(screen, new ShareSourceViewModelFactor(screen)).get(ShareSourceViewModel.class);
    }

    private static ShareSource share(long user, long source) {
        return new ShareSource(new ShareSourceInfo.ShareSourceInfoItem(1, user, source));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
