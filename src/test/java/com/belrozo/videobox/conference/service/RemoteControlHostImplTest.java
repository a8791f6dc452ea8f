package com.belrozo.videobox.conference.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import com.belrozo.videobox.conference.ui.fragment.presentmode.remotecontrol.RemoteControlPanelWrapper;
import com.belrozo.videobox.conference.ui.fragment.presentmode.remotecontrol.RemoteControlPanelWrapperTest;

import kotlin.Pair;
import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.meeting.remotecontrol.RemoteControlViewModel;
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModel;
import us.zoom.meeting.sharesource.viewmodel.ShareSourceViewModelFactor;
import us.zoom.meeting.toolbar.controller.ToolbarController;
import us.zoom.module.api.meeting.IRemoteControlHost;
import us.zoom.proguard.RefreshIntent;
import us.zoom.proguard.RemoteControlHost;
import us.zoom.proguard.RemoteControlPrivilege;
import us.zoom.proguard.RemoteControlState;
import us.zoom.proguard.ServiceLocator;
import us.zoom.proguard.ShareSource;
import us.zoom.proguard.ShareSourceInfo;
import us.zoom.videomeetings.R;
import videobox.stub.ShadowAnnoDataMgr;
import videobox.stub.ShadowRemoteControlGestureDataSource;
import videobox.stub.StandInMeeting;
import videobox.stub.StandInShare;

@RunWith(RobolectricTestRunner.class)
public class RemoteControlHostImplTest {

    private static final RemoteControlHost SHARE = new RemoteControlHost() {
        @Override
        public long a() {
            return 7L;
        }

        @Override
        public Pair<Float, Float> a(float x, float y) {
            return new Pair<>(x, y);
        }

        @Override
        public boolean b(float x, float y) {
            return true;
        }
    };

    @Test
    public void theToolbarHearsTheControlAndTheShownShareIsTheControlledOne() {
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann").connect();
        long bob = StandInMeeting.userJoins("Bob");
        long cy = StandInMeeting.userJoins("Cy");
        long bobSource = StandInShare.startShare(bob, StandInShare.CATEGORY_NORMAL, false);
        StandInShare.startShare(cy, StandInShare.CATEGORY_NORMAL, false);
        idle(0);
        new ViewModelProvider(meeting.screen, new ShareSourceViewModelFactor(meeting.screen)).get(ShareSourceViewModel.class)
                .sendIntent(new RefreshIntent.ListItemClicked(
                        new ShareSource(new ShareSourceInfo.ShareSourceInfoItem(1, bob, bobSource))));
        RemoteControlPanelWrapperTest.ShareView share = new RemoteControlPanelWrapperTest.ShareView();
        meeting.screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, share).commitNow();
        FrameLayout container = (FrameLayout) share.requireView();
        RemoteControlPanelWrapper wrapper = new RemoteControlPanelWrapper(false);
        wrapper.init(share, SHARE);
        wrapper.setContainerProvider(() -> container);
        idle(0);

        // Bob's share is the one shown, not Cy's
        RemoteControlViewModel model = RemoteControlViewModel.Companion.obtainViewModel(meeting.screen);
        assertTrue(model.isNormalShareSourceDisplayed(1, bob));
        assertFalse(model.isNormalShareSourceDisplayed(1, cy));

        // Bob grants the control and Ann takes it: the toolbar shows her controlling
        assertTrue(ShadowRemoteControlGestureDataSource.grant(bob));
        idle(0);
        container.findViewById(R.id.remoteControlButton).performClick();
        idle(300);
        assertEquals(RemoteControlState.ControllingState.INSTANCE, ToolbarController.getRemoteControlState(meeting.screen));

        // Bob takes it back: the toolbar hears it
        ShadowRemoteControlGestureDataSource.revoke();
        idle(0);
        assertEquals(RemoteControlPrivilege.PrivilegeRevoked.INSTANCE, ToolbarController.getRemoteControlState(meeting.screen));

        // typing in a text box of the annotation; a reset puts the pen back
        IRemoteControlHost host = ServiceLocator.getInstance().getService(IRemoteControlHost.class);
        ShadowAnnoDataMgr.startAnnotating(ShadowAnnoDataMgr.TEXT_BOX);
        assertTrue(host.isInTextBoxAnnotation());
        host.resetAnnotationTool();
        assertFalse(host.isInTextBoxAnnotation());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
