/*
 * Checks remote control in present mode while two users share with video on the share. A grant
 * shows the control panel only when it comes from the sharer whose share is on screen. The panel's
 * button takes the control, after which the toolbar state, the IRemoteControlHost service and the
 * hidden edit text all follow it; text typed there reaches ShadowRemoteControlGestureDataSource as
 * events, and the box is emptied. A revoke removes the panel again. The second test shows that the
 * grant follows the share picked through the selector, using ShareViewerSelectorFragmentTest.pick.
 */
package com.belrozo.videobox.conference.ui.fragment.presentmode.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.conference.ui.fragment.presentmode.fragment.PresentModeFragment;
import com.belrozo.videobox.conference.ui.fragment.selector.ShareViewerSelectorFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.meeting.toolbar.controller.ToolbarController;
import us.zoom.module.api.meeting.IRemoteControlHost;
import us.zoom.proguard.RemoteControlPrivilege;
import us.zoom.proguard.RemoteControlState;
import us.zoom.proguard.ServiceLocator;
import us.zoom.videomeetings.R;
import videobox.stub.ShadowAnnoDataMgr;
import videobox.stub.ShadowRemoteControlGestureDataSource;
import videobox.stub.StandInMeeting;
import videobox.stub.StandInShare;

@RunWith(RobolectricTestRunner.class)
public class RemoteControlPanelWrapperTest {

    @Test
    public void aSharerGrantsControlAndTheUserTakesItAndTypesOnTheSharedScreenInPresentMode() {
        MeetingRun meeting = MeetingRun.join(8885551234L, "Ann");
        long bob = StandInMeeting.userJoins("Bob");
        long cy = StandInMeeting.userJoins("Cy");
        StandInShare.setVideoOnShare(true);
        StandInShare.startShare(bob, StandInShare.CATEGORY_NORMAL, false);
        StandInShare.startShare(cy, StandInShare.CATEGORY_NORMAL, false);
        // idle(0) runs only the tasks due now. The share view is read once and kept, so later
        // lookups show whether the panel was added to or removed from that same tree.
        idle(0);
        View share = presentMode(meeting).requireView();
        assertNull(share.findViewById(R.id.remoteControlPanel));

        // Bob's share is the one shown: Cy's grant shows no panel
        assertTrue(ShadowRemoteControlGestureDataSource.grant(cy));
        idle(0);
        assertNull(share.findViewById(R.id.remoteControlPanel));

        // Bob grants the control: the panel shows over his share; its button takes the control, the toolbar and the
        // meeting's scenes hear it
        assertTrue(ShadowRemoteControlGestureDataSource.grant(bob));
        idle(0);
        assertNotNull(share.findViewById(R.id.remoteControlPanel));
        // The tap takes the control. idle(300) moves the looper clock forward by 300 ms, so work
        // posted with up to that delay has run before the keyboard button is checked.
        share.findViewById(R.id.remoteControlButton).performClick();
        idle(300);
        assertEquals(View.VISIBLE, share.findViewById(R.id.remoteControlKeyboardButton).getVisibility());
        assertEquals(RemoteControlState.ControllingState.INSTANCE, ToolbarController.getRemoteControlState(meeting.screen));
        IRemoteControlHost host = ServiceLocator.getInstance().getService(IRemoteControlHost.class);
        assertTrue(host.isInControlingStatus(meeting.screen));
        EditText typing = share.findViewById(R.id.remoteControlHiddenEditText);
        // Setting "hi\n" must yield exactly the events "text hi" and then "key 1", in that order,
        // and leave the box empty after sending.
        typing.setText("hi\n");
        assertEquals(Arrays.asList("text hi", "key 1"), ShadowRemoteControlGestureDataSource.remoteScreenEvents());
        assertEquals("", typing.getText().toString());

        // Bob takes it back: the panel goes, the toolbar hears it
        ShadowRemoteControlGestureDataSource.revoke();
        idle(0);
        assertNull(share.findViewById(R.id.remoteControlPanel));
        assertEquals(RemoteControlPrivilege.PrivilegeRevoked.INSTANCE, ToolbarController.getRemoteControlState(meeting.screen));

        // typing in a text box of the annotation; a reset puts the pen back
        ShadowAnnoDataMgr.startAnnotating(ShadowAnnoDataMgr.TEXT_BOX);
        assertTrue(host.isInTextBoxAnnotation());
        host.resetAnnotationTool();
        assertFalse(host.isInTextBoxAnnotation());
    }

    @Test
    public void afterAnotherShareIsPickedTheGrantOfItsSharerWorks() {
        MeetingRun meeting = MeetingRun.join(8885551234L, "Ann");
        StandInShare.setVideoOnShare(true);
        // The order of the startShare calls fixes the order of the list: the first share is entry
        // 0 and cy's is entry 1.
        StandInShare.startShare(StandInMeeting.userJoins("Bob"), StandInShare.CATEGORY_NORMAL, false);
        long cy = StandInMeeting.userJoins("Cy");
        StandInShare.startShare(cy, StandInShare.CATEGORY_NORMAL, false);
        idle(0);

        // Ann picks Cy's share; Cy grants the control: Ann takes it and types on his screen
        ShareViewerSelectorFragmentTest.pick(meeting, 1);
        View share = presentMode(meeting).requireView();
        assertTrue(ShadowRemoteControlGestureDataSource.grant(cy));
        idle(0);
        share.findViewById(R.id.remoteControlButton).performClick();
        idle(300);
        ((EditText) share.findViewById(R.id.remoteControlHiddenEditText)).setText("hi\n");
        // The same two events as in the first test show that the grant from the picked share's
        // sharer works.
        assertEquals(Arrays.asList("text hi", "key 1"), ShadowRemoteControlGestureDataSource.remoteScreenEvents());
    }

    /**
     * The cast expects the selector's first child to be PresentModeFragment, which is the case in
     * these tests because video is on the share.
     */
    private static PresentModeFragment presentMode(MeetingRun meeting) {
        Fragment viewer = meeting.screen.getSupportFragmentManager().findFragmentByTag("ShareViewerSelectorFragment");
        return (PresentModeFragment) viewer.getChildFragmentManager().getFragments().get(0);
    }

    private static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task due by then;
        // a value of 0 runs only the tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
