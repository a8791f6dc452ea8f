package us.zoom.meeting.multitasking.controller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.proguard.DensityUtil;
import us.zoom.proguard.IMultitaskingBottomSheet;
import us.zoom.proguard.IMultitaskingBottomSheetCallback;
import us.zoom.proguard.IMultitaskingBottomSheetTopBar;
import us.zoom.proguard.ZmMultitaskingSizeManager;
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum;
import us.zoom.zapp.helper.ZappHelper;

@RunWith(RobolectricTestRunner.class)
public class ZmMultitaskingViewContainerTest {

    /** The participants' list as the sheet's content: it hears the states and asks through the callback. */
    private static final class Content implements IMultitaskingBottomSheet {
        IMultitaskingBottomSheetCallback callback;
        final List<ZmMultitaskingContainerStateEnum> states = new ArrayList<>();

        @Override
        public void setCallback(IMultitaskingBottomSheetCallback callback) {
            this.callback = callback;
        }

        @Override
        public IMultitaskingBottomSheetTopBar onGetTopbarView(Context context) {
            return null;
        }

        @Override
        public void notifyContainerStateChanged(ZmMultitaskingContainerStateEnum state) {
            states.add(state);
        }
    }

    @Test
    public void theSheetOpensHalfScreenGoesFullScreenAndClosesAtItsContentsRequest() {
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann").connect();
        ZmMultitaskingViewContainer sheet = new ZmMultitaskingViewContainer(meeting.screen);
        sheet.onFinishInflate();
        meeting.screen.addContentView(sheet, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Content participants = new Content();
        sheet.setIMultitaskingBottomSheet(participants);
        int screen = DensityUtil.getDisplayHeight(meeting.screen);
        int peekOffset = ZmMultitaskingSizeManager.getInstance().getPeekOffset();
        idle();
        assertFalse(ZappHelper.INSTANCE.isZappVisible(meeting.screen));

        sheet.openBottomSheet();
        idle();
        // the meeting service tells Zoom Apps that the sheet shows
        assertTrue(ZappHelper.INSTANCE.isZappVisible(meeting.screen));
        assertEquals(ZmMultitaskingContainerStateEnum.HALF_SCREEN, participants.callback.getContainerState());
        assertEquals(screen - peekOffset, sheet.getLayoutParams().height);

        assertTrue(participants.callback.changeBottomSheetBehaviorState(ZmMultitaskingContainerStateEnum.FULL_SCREEN));
        idle();
        assertEquals(screen, sheet.getLayoutParams().height);
        assertFalse(participants.callback.changeBottomSheetBehaviorState(ZmMultitaskingContainerStateEnum.NONE));

        participants.callback.onRequestClose();
        idle();
        assertTrue(sheet.isHidden());
        assertFalse(ZappHelper.INSTANCE.isZappVisible(meeting.screen));
        assertEquals(ZmMultitaskingContainerStateEnum.HIDDEN, participants.states.get(participants.states.size() - 1));
        assertTrue(participants.states.contains(ZmMultitaskingContainerStateEnum.HALF_SCREEN));
        assertTrue(participants.states.contains(ZmMultitaskingContainerStateEnum.FULL_SCREEN));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
