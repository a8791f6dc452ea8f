package us.zoom.zmeetingmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.confapp.subchat.SubChatMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import us.zoom.component.businessline.meeting.MeetingRun;
import us.zoom.proguard.BuddyListItem;
import us.zoom.videomeetings.R;
import us.zoom.zmeetingmsg.fragment.SubgroupBuddyFragment;
import us.zoom.zmeetingmsg.fragment.SubgroupMemberInfoFragment;
import us.zoom.zmeetingmsg.view.SubgroupBuddyListView;
import videobox.stub.StandInMeeting;

@RunWith(RobolectricTestRunner.class)
public class SubgroupMemberInfoFragmentTest {

    @Test
    public void theMembersOfASubgroupShowSortedCountedAndFollowTheGroup() {
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann").connect();
        long zoe = StandInMeeting.userJoins("Zoe");
        long bo = StandInMeeting.userJoins("Bo");
        long cy = StandInMeeting.userJoins("Cy");
        SubChatMgr chats = SubChatMgr.getInstance();
        assertTrue(chats.createSubChatGroup("Design", Arrays.asList(zoe, bo)));
        idle();

        Bundle args = new Bundle();
        args.putString(SubgroupBuddyFragment.ARG_GROUP_ID, "1");
        SimpleActivity.show(meeting.screen, SubgroupMemberInfoFragment.class.getName(), args, 0, false);
        SimpleActivity info = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(meeting.screen).getNextStartedActivity()).setup().get();
        TextView title = info.findViewById(R.id.txtTitle);
        SubgroupBuddyListView list = info.findViewById(R.id.subgroupBuddyListView);
        assertEquals("Members (3)", title.getText().toString());
        assertEquals(Arrays.asList("Bo", "me", "Zoe"), names(list));

        // Cy is added, Bo is taken out; taking out someone not in the group changes nothing
        assertTrue(chats.addSubChatGroupMembers("1", Collections.singletonList(cy)));
        idle();
        assertTrue(chats.deleteSubChatGroupMembers("1", Collections.singletonList(bo)));
        assertTrue(chats.deleteSubChatGroupMembers("1", Collections.singletonList(bo)));
        idle();
        assertEquals("Members (3)", title.getText().toString());
        assertEquals(Arrays.asList("me", "Zoe", "Cy"), names(list));

        // the filter narrows the names; a name nobody has shows none
        list.applyFilter(" Z ");
        assertEquals(Collections.singletonList("Zoe"), names(list));
        list.applyFilter("zx");
        assertEquals(Collections.emptyList(), names(list));
        list.applyFilter("");
        assertEquals(3, names(list).size());
    }

    @Test
    public void aMemberAddedWhileTheScreenIsAwayIsGoneOnceRemoved() {
        MeetingRun meeting = MeetingRun.start("--join 8885551234 --name Ann").connect();
        long zu = StandInMeeting.userJoins("Zu");
        SubChatMgr chats = SubChatMgr.getInstance();
        chats.createSubChatGroup("Design", Collections.singletonList(StandInMeeting.userJoins("Bo")));
        Bundle args = new Bundle();
        args.putString(SubgroupBuddyFragment.ARG_GROUP_ID, "1");
        SimpleActivity.show(meeting.screen, SubgroupMemberInfoFragment.class.getName(), args, 0, false);
        ActivityController<SimpleActivity> info = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(meeting.screen).getNextStartedActivity()).setup();

        // the screen is away while Zu is added; it comes back before the core's event does
        info.pause().stop();
        chats.addSubChatGroupMembers("1", Collections.singletonList(zu));
        info.restart().start().resume();
        idle();
        chats.deleteSubChatGroupMembers("1", Collections.singletonList(zu));
        idle();
        assertEquals(Arrays.asList("Bo", "me"), names(info.get().findViewById(R.id.subgroupBuddyListView)));
    }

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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
