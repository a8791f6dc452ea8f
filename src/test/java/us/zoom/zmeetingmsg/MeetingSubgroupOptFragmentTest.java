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
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.subchat.SubChatMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.proguard.RenameGroupDialog;
import us.zoom.proguard.TipLayerArgs;
import us.zoom.videomeetings.R;
import us.zoom.zmeetingmsg.fragment.MeetingSubgroupOptFragment;
import us.zoom.zmeetingmsg.view.SubgroupBuddyListView;
import videobox.stub.ShadowSubChatMgr;
import videobox.stub.StandInMeeting;

@RunWith(RobolectricTestRunner.class)
public class MeetingSubgroupOptFragmentTest {

    @Test
    public void theOptionsRenameAddToAndDeleteMyGroupOnceSubchatsAreAllowed() {
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann").connect();
        SubChatMgr chats = SubChatMgr.getInstance();
        chats.createSubChatGroup("Design", Collections.singletonList(StandInMeeting.userJoins("Bo")));
        chats.createSubChatGroup("Sales", Collections.singletonList(StandInMeeting.userJoins("Cy")));
        FragmentManager fm = meeting.screen.getSupportFragmentManager();

        // participants may not start sub-chats: the options are off, a tap on delete does nothing
        View options = show(fm, "1");
        View delete = options.findViewById(R.id.btnDeleteGroup);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertFalse(delete.isEnabled());
        assertEquals(View.GONE, options.findViewById(R.id.btnRenameGroup).getVisibility());
        assertEquals(View.GONE, options.findViewById(R.id.btnLeaveChat).getVisibility());
        delete.performClick();
        idle();
        assertEquals("Design", chats.getSubChatGroupById("1").getGroupName());
        ((DialogFragment) fm.findFragmentByTag("opt")).requireDialog().cancel();
        idle();

        // the host allows them: rename the first group, delete the second
        ShadowSubChatMgr.setParticipantsAllowed(true);
        show(fm, "1").findViewById(R.id.btnRenameGroup).performClick();
        idle();
        AlertDialog rename = (AlertDialog) ((DialogFragment) fm.findFragmentByTag(RenameGroupDialog.class.getName()))
                .requireDialog();
        EditText name = (EditText) shadowOf(rename).getView();
        assertEquals("Design", name.getText().toString());
        name.setText(" Design EU ");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Design EU", chats.getSubChatGroupById("1").getGroupName());

        // add member: the meeting's users not in the group are offered; inviting nobody changes nothing
        long di = StandInMeeting.userJoins("Di");
        show(fm, "1").findViewById(R.id.btnAddGroupMember).performClick();
        SimpleActivity add = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(meeting.screen).getNextStartedActivity()).setup().get();
        ListView users = ((SubgroupBuddyListView) add.findViewById(R.id.subgroupBuddyListView)).getListView();
        assertEquals(3, users.getCount()); // Cy, Di and the "view more" footer
        add.findViewById(R.id.btnInvite).performClick();
        assertFalse(add.isFinishing());
        users.performItemClick(null, 1, 1);
        add.findViewById(R.id.btnInvite).performClick();
        idle();
        assertTrue(add.isFinishing());
        assertEquals(di, chats.getSubChatGroupById("1").getGroupMembers(2).getJoinIndex());

        show(fm, "2").findViewById(R.id.btnDeleteGroup).performClick();
        idle();
        assertNull(chats.getSubChatGroupById("2"));
        assertNull(fm.findFragmentByTag("opt"));
    }

    private static View show(FragmentManager fm, String groupId) {
        MeetingSubgroupOptFragment.showSubgroupMoreOptTip(fm, "opt", new TipLayerArgs.Builder("opt", 0).builder(),
                android.R.id.content, groupId);
        idle();
        return ((MeetingSubgroupOptFragment) fm.findFragmentByTag("opt")).getTip();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
