/*
 * Checks which video the share view's data source subscribes to in a connected meeting. With no
 * share, passing false yields the local user's video; once Bob shares, passing true yields Bob's.
 * It also checks that the video-on-share merge flag follows StandInShare.setVideoOnShare, which
 * also turns on video in the share view.
 */
package us.zoom.meeting.share.controller.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.proguard.SourceIdentity;
import videobox.stub.StandInMeeting;
import videobox.stub.StandInShare;

@RunWith(RobolectricTestRunner.class)
public class RenderViewInfoDataSourceTest {

    @Test
    public void theShareViewSubscribesToTheSharersVideoAndFallsBackToTheDefaultShare() {
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann").connect();
        RenderViewInfoDataSource info = new RenderViewInfoDataSource(meeting.screen);
        long me = StandInMeeting.myUserId();
        long bob = StandInMeeting.userJoins("Bob");

        assertTrue(info.isVideoFeatureEnabled());
        assertEquals(new SourceIdentity(1, me), info.getVideoToSubscribe(false));
        StandInShare.startShare(bob, StandInShare.CATEGORY_NORMAL, false);
        // true follows the current sharer, while false gave this user's own video.
        assertEquals(new SourceIdentity(1, bob), info.getVideoToSubscribe(true));

        // The merge flag stays false until the share is marked as carrying video.
        assertFalse(info.isVideoMergedOnShare2());
        StandInShare.setVideoOnShare(true);
        assertTrue(info.isVideoMergedOnShare2());
        assertTrue(info.isVideoInShareViewEnabled());
        // no share controller host on this screen: the default share of the main meeting
        assertEquals(new SourceIdentity(1, 0L), info.getShareSourceInfo());
    }
}
