/*
 * Drives sub chat groups through the SubChatMgr singleton while a listener on
 * SubchatListenerManager records each callback as a string, so all events can be checked in order
 * in one list. Group ids come out as "1" and "2" in creation order, as the rename and delete rely
 * on. The main looper is drained before the list is checked, so callbacks posted to it are
 * included. The listener manager is released at the end.
 */
package com.belrozo.videobox.confapp.subchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.SimpleSubChatGroupUIListener;
import com.belrozo.videobox.confapp.SubchatListenerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubChatMgrTest {

    @Test
    public void groupsAreCreatedRenamedAndDeletedAndTheListenersHearOfIt() {
        List<String> heard = new ArrayList<>();
        // Subclassing SimpleSubChatGroupUIListener means only the three callbacks this test
        // records need overriding.
        SubchatListenerManager.getInstance().addListener(new SimpleSubChatGroupUIListener() {
            @Override
            public void OnSubChatGroupCreated(ConfAppProtos.SubChatGroupList groupList) {
                heard.add("created");
            }

            @Override
            public void OnSubChatGroupNameUpdate(String groupID, String groupName) {
                heard.add(groupID + " is " + groupName);
            }

            @Override
            public void OnSubChatGroupRemoved(List<String> groupIDs) {
                heard.add("removed " + groupIDs);
            }
        });
        SubChatMgr chats = SubChatMgr.getInstance();

        // A group with no members is refused. It adds no "created" entry and takes no id, since
        // "Design" then gets "1".
        assertFalse(chats.createSubChatGroup("Nobody", Collections.emptyList()));
        assertTrue(chats.createSubChatGroup("Design", Arrays.asList(7L, 9L)));
        assertTrue(chats.createSubChatGroup("Sales", Collections.singletonList(8L)));
        assertTrue(chats.modifySubChatGroupName("2", "Sales EU"));
        assertTrue(chats.deleteSubChatGroup("1"));
        shadowOf(Looper.getMainLooper()).idle();

        // The list shows callback order: two creations, then the rename of "2", then the removal
        // of "1" with its ids printed as a list.
        assertEquals(Arrays.asList("created", "created", "2 is Sales EU", "removed [1]"), heard);
        assertNull(chats.getSubChatGroupById("1"));
        // The rename reaches the stored group record as well as the listener.
        ConfAppProtos.CmmSubChatGroupInfo sales = chats.getSubChatGroupById("2");
        assertEquals("Sales EU", sales.getGroupName());
        assertEquals(2, sales.getGroupMembersCount());
        // Releases the listener manager so this recorder is not left listening after the test.
        SubchatListenerManager.getInstance().release();
    }
}
