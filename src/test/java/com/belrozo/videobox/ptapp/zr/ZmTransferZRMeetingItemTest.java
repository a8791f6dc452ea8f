/*
 * Pairs a room in the ZR shadow before each test and drives the home screen's room controls. The
 * Pair room button opens the room's page, where the personal-link dialog sends the picked link's
 * meeting number to the room. The toolbar's transfer list shows a row for the room's meeting, with
 * buttons found by child position. Static shadow state is reset in setUp so a meeting or companion
 * session from one test does not leak. Work posted by the buttons is run by settle, which advances
 * the main looper's clock by one second.
 */
package com.belrozo.videobox.ptapp.zr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.ZmPairRoomActivity;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.dialog.ZmZRSelectPersonalLinkToJoinDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import us.zoom.proguard.ZmCompanionModeMgr;
import us.zoom.videomeetings.R;
import videobox.stub.ShadowMeetingHelper;
import videobox.stub.ShadowZmCompanionModeMgr;
import videobox.stub.ShadowZmConfApp;
import videobox.stub.ShadowZmZRMgr;

/**
 * The paired Zoom Room, from the home screen's toolbar: its page has it join one of its personal links; join its
 * meeting as a companion, move it here.
 */
@RunWith(RobolectricTestRunner.class)
public class ZmTransferZRMeetingItemTest {

    /**
     * Node id under which the room is paired in every test.
     */
    private static final long ROOM_NODE = 7;

    @Before
    public void setUp() {
        // All four shadows keep static state, so each is cleared before the pairing is set up
        // again.
        ShadowMeetingHelper.reset();
        ShadowZmConfApp.reset();
        ShadowZmZRMgr.reset();
        ShadowZmCompanionModeMgr.reset();
        ShadowZmZRMgr.pairRoom(ROOM_NODE, "board.room");
    }

    private static void settle() {
        // idleFor also runs delayed tasks that fall due within the second, which a plain idle
        // would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void thePickedPersonalLinkIsJoinedByTheRoom() {
        ShadowZmZRMgr.addPersonalLink("ada.zoom/board", 81234500401L);
        ShadowZmZRMgr.addPersonalLink("ada.zoom/sales", 81234500402L);
        // the toolbar's Pair room opens the page of the room paired with this device
        IMActivity home = Robolectric.setupActivity(IMActivity.class);
        View pair = home.findViewById(R.id.btnPairRoom);
        assertEquals(View.VISIBLE, pair.getVisibility());
        pair.performClick();
        ZmPairRoomActivity page = Robolectric.buildActivity(ZmPairRoomActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The dialog opens by itself when the page starts; its static isShowing flag is checked
        // before the fragment lookup.
        assertTrue(ZmZRSelectPersonalLinkToJoinDialog.isShowing);
        ZmZRSelectPersonalLinkToJoinDialog dialog = (ZmZRSelectPersonalLinkToJoinDialog) page
                .getSupportFragmentManager().findFragmentByTag(ZmZRSelectPersonalLinkToJoinDialog.class.getName());
        // The list is found by searching the dialog's view tree, not by id.
        ListView links = findList(dialog.getDialog().getWindow().getDecorView());
        assertEquals(2, links.getAdapter().getCount());
        // Position 1 is the second link added, so the room should end up with 81234500402.
        links.performItemClick(links.getAdapter().getView(1, null, links), 1, 1);
        settle();
        assertEquals(81234500402L, ShadowZmZRMgr.getRoomMeetingNumber());
        assertTrue(page.isFinishing());
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null if the tree has
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** The toolbar's row of the room's meeting, with its action buttons. */
    private static LinearLayout roomRow(IMActivity home) {
        // The list is hidden while the room has no meeting. It must be measured and laid out by
        // hand, here at 1080 by 600, before the RecyclerView attaches its first row.
        RecyclerView transfers = home.findViewById(R.id.transferListView);
        assertEquals(View.VISIBLE, transfers.getVisibility());
        transfers.measure(0, 0);
        transfers.layout(0, 0, 1080, 600);
        // Child 0 is the row of the room's meeting; the tests pick its buttons by child position.
        return (LinearLayout) transfers.getChildAt(0);
    }

    @Test
    public void theRoomsMeetingIsJoinedAsCompanionThenMovedHere() {
        IMActivity home = Robolectric.setupActivity(IMActivity.class);
        // Stays hidden until the room reports a meeting; settle lets the home screen pick up that
        // change.
        assertEquals(View.GONE, home.findViewById(R.id.transferListView).getVisibility());
        ShadowZmZRMgr.setRoomMeeting(81234500501L);
        settle();

        LinearLayout row = roomRow(home);
        ((Button) row.getChildAt(1)).performClick(); // join as companion
        settle();
        assertTrue(ZmCompanionModeMgr.getInstance().isInCompanionMode());
        assertEquals(81234500501L, ShadowZmConfApp.getActiveMeetingNumber());

        row = roomRow(home);
        // After the companion join the row has two children, and the second one now moves the
        // meeting here.
        assertEquals(2, row.getChildCount());
        row.getChildAt(1).performClick(); // move the meeting here from the room
        settle();
        assertFalse(ZmCompanionModeMgr.getInstance().isInCompanionMode());
        // The room's meeting number drops to 0 once the meeting has moved off it.
        assertEquals(0, ShadowZmZRMgr.getRoomMeetingNumber());
    }

    @Test
    public void switchTakesTheRoomsMeetingOverButNotAnUnknownOne() {
        IMActivity home = Robolectric.setupActivity(IMActivity.class);
        ShadowZmZRMgr.setRoomMeeting(81234500601L);
        settle();
        // Child 2 is the switch button. The active meeting is checked without settle, so the
        // switch takes effect during the click.
        roomRow(home).getChildAt(2).performClick();
        assertEquals(81234500601L, ShadowZmConfApp.getActiveMeetingNumber());
        assertTrue(ShadowZmZRMgr.isSwitchingFromRoom());

        // a companion join of a meeting the room is not in is refused by the core
        new ZmTransferZRMeetingItem(PTAppProtos.ZmCMeetingInfo.newBuilder().setMeetingNumber("81234500999").build())
                .doConnectAsCompanionMode(null);
        // The item's meeting number differs from the room's, and companion mode stays off even
        // with a null argument.
        assertFalse(ZmCompanionModeMgr.getInstance().isInCompanionMode());
    }
}
