package us.zoom.zmeetingmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrozo.videobox.confapp.subchat.SubChatMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.meeting.multitasking.controller.ui.ZmMultitaskingViewContainer;
import us.zoom.proguard.IMultitaskingBottomSheet;
import us.zoom.proguard.IMultitaskingBottomSheetCallback;
import us.zoom.proguard.IMultitaskingBottomSheetTopBar;
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum;
import us.zoom.zmeetingmsg.fragment.ZmSubchatMultitaskingTopbar;
import videobox.stub.StandInMeeting;

@RunWith(RobolectricTestRunner.class)
public class ZmSubchatMultitaskingTopbarTest {

    /** The meeting chat as the sheet's content: its top bar is the sub-chat one. */
    private static final class Chat implements IMultitaskingBottomSheet {
        ZmSubchatMultitaskingTopbar topbar;

        @Override
        public void setCallback(IMultitaskingBottomSheetCallback callback) {
        }

        @Override
        public IMultitaskingBottomSheetTopBar onGetTopbarView(Context context) {
            topbar = new ZmSubchatMultitaskingTopbar(context);
            return topbar;
        }

        @Override
        public void notifyContainerStateChanged(ZmMultitaskingContainerStateEnum state) {
        }
    }

    @Test
    public void theTopBarNamesTheGroupAndItsMenuLeavesDeletesOrAsksTheChat() {
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann").connect();
        SubChatMgr chats = SubChatMgr.getInstance();
        long bo = StandInMeeting.userJoins("Bo");
        chats.createSubChatGroup("Design", Collections.singletonList(bo));
        chats.createSubChatGroup("Sales", Collections.singletonList(bo));
        ZmMultitaskingViewContainer sheet = new ZmMultitaskingViewContainer(meeting.screen);
        ReflectionHelpers.callInstanceMethod(sheet, "onFinishInflate"); // as the inflater does
        meeting.screen.addContentView(sheet, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Chat chat = new Chat();
        sheet.setIMultitaskingBottomSheet(chat);
        sheet.openBottomSheet();
        idle();
        ZmSubchatMultitaskingTopbar topbar = chat.topbar;
        List<Integer> asked = new ArrayList<>();
        topbar.setOnGroupActionListener(asked::add);
        topbar.setIsSubgroupSupported(true);

        topbar.setSubgroupInfo(true, false, "MAIN_GROUP_EVERYONE", true);
        assertEquals("Main chat", topbar.getTopBarTitle());
        assertEquals(Collections.singletonList("Main chat"), menu(topbar));

        // a group I may not manage: info, add member, leave
        topbar.setSubgroupInfo(false, false, "1", true);
        assertEquals("Design", topbar.getTopBarTitle());
        assertEquals(Arrays.asList("Subgroup info", "Add members", "Leave subgroup"), menu(topbar));
        tap(topbar, "Subgroup info");
        tap(topbar, "Leave subgroup");
        assertEquals(Collections.singletonList(6), asked);
        assertFalse(chats.getSubChatGroupById("1").getGroupMembersList().stream()
                .anyMatch(m -> m.getJoinIndex() == StandInMeeting.myUserId()));

        // a group I manage but may not change now: delete does nothing; once I may, it deletes the group
        topbar.setSubgroupInfo(false, true, "2", false);
        tap(topbar, "Delete subgroup");
        assertNotNull(chats.getSubChatGroupById("2"));
        topbar.setSubgroupInfo(false, true, "2", true);
        tap(topbar, "Delete subgroup");
        assertEquals(null, chats.getSubChatGroupById("2"));
        assertEquals(View.GONE, topbar.getChildAt(1).getVisibility());

        // close asks the sheet to close
        ((LinearLayout) topbar.getChildAt(0)).getChildAt(2).performClick();
        idle();
        assertTrue(sheet.isHidden());
    }

    private static List<String> menu(ZmSubchatMultitaskingTopbar topbar) {
        LinearLayout rows = (LinearLayout) topbar.getChildAt(1);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static void tap(ZmSubchatMultitaskingTopbar topbar, String text) {
        LinearLayout rows = (LinearLayout) topbar.getChildAt(1);
        if (rows.getVisibility() != View.VISIBLE) {
            ((LinearLayout) topbar.getChildAt(0)).getChildAt(1).performClick();
        }
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text.contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
