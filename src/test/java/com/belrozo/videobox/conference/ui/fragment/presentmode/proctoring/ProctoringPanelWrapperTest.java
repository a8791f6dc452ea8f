package com.belrozo.videobox.conference.ui.fragment.presentmode.proctoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.belrozo.videobox.confapp.meeting.datahelper.ConfMultiInstStorageManager;
import com.belrozo.videobox.conference.ui.fragment.presentmode.remotecontrol.RemoteControlPanelWrapperTest.ShareView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;
import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.meeting.share.controller.viewmodel.ShareControllerViewModel;
import us.zoom.videomeetings.R;
import videobox.stub.ShadowProctoringShareMgr;
import videobox.stub.ShadowZmConfMultiInstHelper;
import videobox.stub.StandInMeeting;

@RunWith(RobolectricTestRunner.class)
public class ProctoringPanelWrapperTest {

    @Test
    public void inProctoringModeTheViewerSwitchesBetweenTheSharersScreens() {
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann").connect();
        long bob = StandInMeeting.userJoins("Bob");
        long session = ShadowProctoringShareMgr.shareScreens(bob, 3);
        ShareView share = new ShareView();
        meeting.screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, share).commitNow();
        FrameLayout container = (FrameLayout) share.requireView();
        ShareControllerViewModel controller = new ShareControllerViewModel(session);
        ProctoringPanelWrapper wrapper = new ProctoringPanelWrapper(false, () -> controller);
        ConfMultiInstStorageManager.Companion.instance().getSharedStorage().setProctoringEnterFullShareScreen(true);

        // not in proctoring mode: no panel
        assertNull(wrapper.createProctoringPanelView(meeting.screen));

        ShadowZmConfMultiInstHelper.setProctoringMode(true);
        container.addView(wrapper.createProctoringPanelView(meeting.screen));
        wrapper.runWithConfCommandDelegate(d -> {
            d.register(meeting.screen, share.getViewLifecycleOwner());
            return Unit.INSTANCE;
        });
        idle();
        View previous = container.findViewById(R.id.switchPreviousScreenButton);
        View next = container.findViewById(R.id.switchNextScreenButton);
        assertNotNull(container.findViewById(R.id.exitFullScreenButton));
        assertEquals(View.GONE, previous.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        idle();
        assertEquals(1, controller.getScreensParam().getValue().getCurrentIndex());
        assertEquals(View.VISIBLE, previous.getVisibility());
        next.performClick();
        idle();
        assertEquals(View.GONE, next.getVisibility());

        // a late tap on the hidden "next" of the last screen leaves it shown
        next.performClick();
        idle();
        assertEquals(2, controller.getScreensParam().getValue().getCurrentIndex());

        previous.performClick();
        idle();
        assertEquals(1, controller.getScreensParam().getValue().getCurrentIndex());
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
