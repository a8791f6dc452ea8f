/*
 * Checks the share source view model as meeting users start and stop sharing. Its subscription
 * list holds one ShareSource per share of a known category, in the order the shares started. A
 * list-item click intent makes that share the displayed one and plays only its sharer's sound. The
 * model comes from ViewModelProvider with ShareSourceViewModelFactor on the meeting screen. Every
 * change is followed by idle before checking, because the model's updates arrive through the main
 * looper.
 */
package us.zoom.meeting.sharesource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModel;
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModelFactor;
import us.zoom.proguard.RefreshIntent;
import us.zoom.proguard.ShareSource;
import us.zoom.proguard.ShareSourceInfo;
import videobox.stub.StandInMeeting;
import videobox.stub.StandInShare;

@RunWith(RobolectricTestRunner.class)
public class ShareSourceViewModelTest {

    @Test
    public void theSharesAreListedAndThePickedOneIsShownWithItsSound() {
        MeetingRun meeting = MeetingRun.join(8885551234L, "Ann");
        long bob = StandInMeeting.userJoins("Bob");
        long cy = StandInMeeting.userJoins("Cy");
        ShareSourceViewModel model = new ViewModelProvider(meeting.screen,
                new ShareSourceViewModelFactor(meeting.screen)).get(ShareSourceViewModel.class);
        // Idled once so anything the model posts on creation has run before any share starts.
        idle();

        long bobSource = StandInShare.startShare(bob, StandInShare.CATEGORY_NORMAL, false);
        long cySource = StandInShare.startShare(cy, StandInShare.CATEGORY_NORMAL, false);
        StandInShare.startShare(StandInMeeting.userJoins("Dee"), 7, false); // a share of no known kind: left out
        idle();
        // ShareSource values are compared by equality, so the expected entries are built from each
        // sharer's id and the source id that startShare returned.
        ShareSource bobShare = new ShareSource(new ShareSourceInfo.ShareSourceInfoItem(1, bob, bobSource));
        ShareSource cyShare = new ShareSource(new ShareSourceInfo.ShareSourceInfoItem(1, cy, cySource));
        List<ShareSource> both = new ArrayList<>();
        Collections.addAll(both, bobShare, cyShare);
        assertEquals(both, model.getCurrentShareSubscriptionList().getShareSources());

        // A click is sent as an intent. After idle, the clicked share is displayed and only its
        // sharer's sound plays.
        model.sendIntent(new RefreshIntent.ListItemClicked(cyShare));
        idle();
        assertEquals(cyShare, model.getDisplayShareSource());
        assertEquals(Collections.singleton(cy), StandInShare.soundsPlaying());

        model.sendIntent(new RefreshIntent.ListItemClicked(bobShare));
        idle();
        assertEquals(bobShare, model.getDisplayShareSource());
        // Switching to Bob replaces Cy's sound instead of adding to it, so the set holds Bob
        // alone.
        assertEquals(Collections.singleton(bob), StandInShare.soundsPlaying());

        // Cy stops: the list holds Bob's share only
        StandInShare.stopShare(cy);
        idle();
        assertEquals(Collections.singletonList(bobShare), model.getCurrentShareSubscriptionList().getShareSources());
    }

    /**
     * Runs the main looper's pending tasks, through which the view model's updates land.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
