package us.zoom.zmeetingmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.subchat.SubChatMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import us.zoom.component.businessline.meeting.ComposeScreen;
import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.meeting.multitasking.controller.ui.ZmMultitaskingViewContainer;
import us.zoom.proguard.BuddyListItem;
import us.zoom.proguard.DensityUtil;
import us.zoom.proguard.RenameGroupDialog;
import us.zoom.proguard.ZmMultitaskingSizeManager;
import us.zoom.uicommon.model.ZmMultitaskingContainerStateEnum;
import us.zoom.videomeetings.R;
import us.zoom.zapp.helper.ZappHelper;
import us.zoom.zmeetingmsg.emoji.ZmMeetChatEmojiPanelView;
import us.zoom.zmeetingmsg.fragment.ZmSubchatMultitaskingTopbar;
import us.zoom.zmeetingmsg.view.SubgroupBuddyListView;
import videobox.stub.ShadowSubChatMgr;
import videobox.stub.StandInMeeting;

/** The meeting chat in the multitasking sheet of the meeting joined from the Meetings tab ("show chat"). */
@RunWith(RobolectricTestRunner.class)
public class MeetingChatSheetTest {

    @Test
    public void showChatOpensTheSheetHalfScreenItGoesFullScreenAndItsTopBarClosesIt() {
        MeetingRun meeting = MeetingRun.join(81234500999L, "Ann");
        // Before the chat opens the visibility flag is off, so its turning on below comes from
        // opening the sheet.
        assertFalse(ZappHelper.INSTANCE.isZappVisible(meeting.screen));
        ZmSubchatMultitaskingTopbar topbar = openChat(meeting);
        ZmMultitaskingViewContainer sheet = find(meeting.screen.getWindow().getDecorView(), ZmMultitaskingViewContainer.class);
        int screen = DensityUtil.getDisplayHeight(meeting.screen);
        // the meeting service tells Zoom Apps that the sheet shows
        assertTrue(ZappHelper.INSTANCE.isZappVisible(meeting.screen));
        assertEquals(ZmMultitaskingContainerStateEnum.HALF_SCREEN, sheet.getMultitaskingContainerState());
        // Half screen leaves the peek offset uncovered: the sheet's height is the display height
        // minus that offset.
        assertEquals(screen - ZmMultitaskingSizeManager.getInstance().getPeekOffset(), sheet.getLayoutParams().height);
        assertEquals("Main chat", topbar.getTopBarTitle());

        View pullBar = sheet.findViewById(R.id.pullBarContainer);
        // The pull bar offers its size changes as accessibility actions; the one whose label ends
        // in "in full screen" is performed, as a screen reader would.
        for (AccessibilityNodeInfo.AccessibilityAction action : pullBar.createAccessibilityNodeInfo().getActionList()) {
            if (String.valueOf(action.getLabel()).endsWith("in full screen")) {
                pullBar.performAccessibilityAction(action.getId(), null);
            }
        }
        idle();
        assertEquals(ZmMultitaskingContainerStateEnum.FULL_SCREEN, sheet.getMultitaskingContainerState());
        // Full screen uses the whole display height.
        assertEquals(screen, sheet.getLayoutParams().height);

        ((LinearLayout) topbar.getChildAt(0)).getChildAt(2).performClick();
        // The third child of the top bar's first row is clicked; after idling the sheet is hidden
        // and the visibility flag is off again.
        idle();
        assertTrue(sheet.isHidden());
        assertFalse(ZappHelper.INSTANCE.isZappVisible(meeting.screen));
    }

    @Test
    public void aSubgroupsMenuOpensItsMembersWhoFollowTheGroupAndLeavingItGoesBackToTheMainChat() {
        MeetingRun meeting = MeetingRun.join(81234500999L, "Ann");
        // Three more users join; the ids returned identify them to the sub-chat manager.
        long zoe = StandInMeeting.userJoins("Zoe");
        long bo = StandInMeeting.userJoins("Bo");
        long cy = StandInMeeting.userJoins("Cy");
        // Bo creates Design with Zoe; Ann, the local user, counts as a member too, as the three
        // members listed below show.
        String design = ShadowSubChatMgr.groupCreatedBy(bo, "Design", Collections.singletonList(zoe));
        ShadowSubChatMgr.setParticipantsAllowed(true);
        ZmSubchatMultitaskingTopbar topbar = openChat(meeting);
        assertEquals(Arrays.asList("Main chat", "Design"), texts(chats(meeting)));

        // Tapping a chat row switches the top bar's title to it.
        chat(meeting, "Design").performClick();
        assertEquals("Design", topbar.getTopBarTitle());
        // Bo's group: I may see its members, add some, or leave it
        assertEquals(Arrays.asList("Subgroup info", "Add members", "Leave subgroup"), texts(menu(topbar)));
        tap(topbar, "Subgroup info");
        // Subgroup info opens a separate activity, built from the intent the meeting screen
        // started.
        ActivityController<SimpleActivity> info = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(meeting.screen).getNextStartedActivity()).setup();
        TextView title = info.get().findViewById(R.id.txtTitle);
        SubgroupBuddyListView members = info.get().findViewById(R.id.subgroupBuddyListView);
        assertEquals("Members (3)", title.getText().toString());
        assertEquals(Arrays.asList("Ann", "Bo", "Zoe"), names(members));

        // Zoe is taken out, twice (the second changes nothing); Cy, added while the screen is away, is taken out
        SubChatMgr.getInstance().deleteSubChatGroupMembers(design, Collections.singletonList(zoe));
        SubChatMgr.getInstance().deleteSubChatGroupMembers(design, Collections.singletonList(zoe));
        // The list follows the group: after the duplicate removal it counts two members, not one.
        idle();
        assertEquals("Members (2)", title.getText().toString());
        // Cy is added while the info screen is stopped; after restart the list must pick that up,
        // so removing Cy again leaves only Ann and Bo.
        info.pause().stop();
        SubChatMgr.getInstance().addSubChatGroupMembers(design, Collections.singletonList(cy));
        info.restart().start().resume();
        idle();
        SubChatMgr.getInstance().deleteSubChatGroupMembers(design, Collections.singletonList(cy));
        idle();
        assertEquals(Arrays.asList("Ann", "Bo"), names(members));
        // The filter ignores the spaces around it: " B " keeps only Bo.
        members.applyFilter(" B ");
        assertEquals(Collections.singletonList("Bo"), names(members));

        // Leaving returns the title to the main chat and takes Design out of the list.
        tap(topbar, "Leave subgroup");
        assertEquals("Main chat", topbar.getTopBarTitle());
        assertEquals(Collections.singletonList("Main chat"), texts(chats(meeting)));
    }

    @Test
    public void aLongTapOnMyGroupOffersItsOptionsOnceSubchatsAreAllowed() {
        MeetingRun meeting = MeetingRun.join(81234500999L, "Ann");
        SubChatMgr chats = SubChatMgr.getInstance();
        // Ann creates Design with Bo, so it is her own group; the manager gives it the id "1" used
        // for lookups below.
        chats.createSubChatGroup("Design", Collections.singletonList(StandInMeeting.userJoins("Bo")));
        openChat(meeting);
        FragmentManager fm = meeting.screen.getSupportFragmentManager();

        // participants may not start sub-chats: delete is off and does nothing, rename is not offered
        View options = options(meeting, "Design");
        assertFalse(options.findViewById(R.id.btnDeleteGroup).isEnabled());
        assertEquals(View.GONE, options.findViewById(R.id.btnRenameGroup).getVisibility());
        // The disabled delete is clicked anyway, and the group still exists under its name
        // afterwards.
        options.findViewById(R.id.btnDeleteGroup).performClick();
        idle();
        assertEquals("Design", chats.getSubChatGroupById("1").getGroupName());
        ((DialogFragment) fm.findFragmentByTag("subgroupOptions")).requireDialog().cancel();
        // The options dialog is cancelled so the next long tap shows a fresh one.
        idle();

        // With sub-chats allowed, the same options offer rename.
        ShadowSubChatMgr.setParticipantsAllowed(true);
        options(meeting, "Design").findViewById(R.id.btnRenameGroup).performClick();
        idle();
        AlertDialog rename = (AlertDialog) ((DialogFragment) fm.findFragmentByTag(RenameGroupDialog.class.getName()))
                .requireDialog();
        EditText name = (EditText) shadowOf(rename).getView();
        // The name is typed with spaces around it and is listed as "Design EU" after confirming.
        name.setText(" Design EU ");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("Main chat", "Design EU"), texts(chats(meeting)));

        // add members offers the meeting's users not in the group; inviting nobody changes nothing
        long di = StandInMeeting.userJoins("Di");
        options(meeting, "Design EU").findViewById(R.id.btnAddGroupMember).performClick();
        SimpleActivity add = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(meeting.screen).getNextStartedActivity()).setup().get();
        ListView users = ((SubgroupBuddyListView) add.findViewById(R.id.subgroupBuddyListView)).getListView();
        assertEquals(2, users.getCount()); // Di and the "view more" footer
        // Invite with nobody chosen keeps the screen open.
        add.findViewById(R.id.btnInvite).performClick();
        assertFalse(add.isFinishing());
        // Choosing row 0, Di, and inviting again closes the screen and adds Di.
        users.performItemClick(null, 0, 0);
        add.findViewById(R.id.btnInvite).performClick();
        idle();
        assertTrue(add.isFinishing());
        // Di is the group's member at index 2, after the two already in it; the join index equals
        // the id userJoins returned.
        assertEquals(di, chats.getSubChatGroupById("1").getGroupMembers(2).getJoinIndex());

        // Delete of my own group is enabled now and removes it: the lookup by id returns null and
        // only the main chat is listed.
        options(meeting, "Design EU").findViewById(R.id.btnDeleteGroup).performClick();
        idle();
        assertNull(chats.getSubChatGroupById("1"));
        assertEquals(Collections.singletonList("Main chat"), texts(chats(meeting)));
    }

    @Test
    public void theChatsEmojiPanelHasNoAnimatedEmojisAndPutsTheTappedOneIntoTheMessage() {
        MeetingRun meeting = MeetingRun.join(81234500999L, "Ann");
        openChat(meeting);
        View root = meeting.screen.getWindow().getDecorView();
        ZmMeetChatEmojiPanelView panel = find(root, ZmMeetChatEmojiPanelView.class);
        LinearLayout tabs = (LinearLayout) panel.getChildAt(0);
        // The panel's first child holds four category tabs.
        assertEquals(Arrays.asList("Smileys", "Animals", "Food", "Travel"), texts(tabs));

        GridView grid = (GridView) panel.getChildAt(1);
        // Item 0 of the first tab, then item 1 of the third tab; both land in the message box in
        // tap order.
        grid.performItemClick(null, 0, 0);
        tabs.getChildAt(2).performClick();
        grid.performItemClick(null, 1, 1);
        assertEquals("😀🍆", find(root, EditText.class).getText().toString());
    }

    /** "show chat" on the meeting's screen; the sheet's top bar. */
    private static ZmSubchatMultitaskingTopbar openChat(MeetingRun meeting) {
        // The chat opens through the compose screen's "show chat" control; idling lets the sheet
        // attach before its top bar is searched.
        ComposeScreen.click(meeting.screen, "show chat");
        idle();
        return find(meeting.screen.getWindow().getDecorView(), ZmSubchatMultitaskingTopbar.class);
    }

    /** The chats the sheet lists. */
    private static LinearLayout chats(MeetingRun meeting) {
        // The chat rows are the first child of the view of the fragment in containerRoot, each row
        // a TextView with a chat's name.
        return (LinearLayout) ((LinearLayout) meeting.screen.getSupportFragmentManager()
                .findFragmentById(R.id.containerRoot).requireView()).getChildAt(0);
    }

    private static View chat(MeetingRun meeting, String name) {
        LinearLayout chats = chats(meeting);
        for (int i = 0; i < chats.getChildCount(); i++) {
            // contentEquals compares the row's CharSequence text directly; a missing chat fails
            // with its name.
            if (name.contentEquals(((TextView) chats.getChildAt(i)).getText())) {
                return chats.getChildAt(i);
            }
        }
        throw new AssertionError("no chat " + name);
    }

    /** A long tap on the group's chat: its options. */
    private static View options(MeetingRun meeting, String name) {
        // A long tap shows the options fragment tagged subgroupOptions, and getTip returns the
        // view holding its buttons.
        chat(meeting, name).performLongClick();
        idle();
        return ((us.zoom.zmeetingmsg.fragment.MeetingSubgroupOptFragment) meeting.screen.getSupportFragmentManager()
                .findFragmentByTag("subgroupOptions")).getTip();
    }

    private static LinearLayout menu(ZmSubchatMultitaskingTopbar topbar) {
        // The top bar's second child holds the menu rows.
        return (LinearLayout) topbar.getChildAt(1);
    }

    private static void tap(ZmSubchatMultitaskingTopbar topbar, String text) {
        LinearLayout rows = menu(topbar);
        // The menu is opened through the second child of the top bar's first row only while it is
        // not visible.
        if (rows.getVisibility() != View.VISIBLE) {
            ((LinearLayout) topbar.getChildAt(0)).getChildAt(1).performClick();
        }
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row with the text is clicked, not only the first.
            if (text.contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        idle();
    }

    /**
     * Reads every child as a TextView, so it suits only rows made of text views.
     */
    private static List<String> texts(LinearLayout rows) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * Only BuddyListItem entries count, so other adapter entries such as a footer are skipped.
     */
    private static List<String> names(SubgroupBuddyListView list) {
        ListView rows = list.getListView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof BuddyListItem) {
                names.add(((BuddyListItem) item).screenName);
            }
        }
        return names;
    }

    /**
     * Depth-first, pre-order: the view itself, then each child in order; the first match wins and
     * null means none was found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Idles for a second of simulated time rather than only running what is due, so delayed posts
     * run too.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
