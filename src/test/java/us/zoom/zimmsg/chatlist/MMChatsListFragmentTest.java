/*
 * Opens the home activity on tab index 1, the team chat tab, and checks the chats list fragment's
 * session rows against what the shadow messenger holds. Rows run latest message first and show the
 * last message (prefixed with the sender's name in a group) and the unread count. A new message
 * moves its row. With no messages, the empty-state view shows.
 */
package us.zoom.zimmsg.chatlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.IMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import us.zoom.videomeetings.R;
import us.zoom.zmsg.fragment.BaseChatsListFragment;
import videobox.stub.ShadowZoomMessenger;

@RunWith(RobolectricTestRunner.class)
public class MMChatsListFragmentTest {

    /**
     * The tab is chosen by the intent extra. Idling lets the list load its sessions before callers
     * read them.
     */
    private static IMActivity openTeamChatTab() {
        Intent intent = new Intent().putExtra(IMActivity.EXTRA_TAB, 1);
        IMActivity activity = Robolectric.buildActivity(IMActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static MMChatsListFragment page(IMActivity activity) {
        // The chats list is the fragment in the home page container; the cast fails if that
        // container holds another fragment.
        return (MMChatsListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.zm_home_page);
    }

    @Test
    public void listsSessionsLatestFirstWithLastMessageAndUnreadCount() {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        ShadowZoomMessenger.addBuddy("bob@xmpp", "Bob Roy", "bob@example.com");
        ShadowZoomMessenger.addBuddy("cid@xmpp", "Cid Moe", "cid@example.com");
        ShadowZoomMessenger.addGroup("g1", "Design", true, "ann@xmpp", "ann@xmpp", "bob@xmpp");
        ShadowZoomMessenger.receiveMessage("ann@xmpp", "ann@xmpp", "hi");
        ShadowZoomMessenger.receiveMessage("ann@xmpp", "ann@xmpp", "are you there?");
        ShadowZoomMessenger.receiveMessage("g1", "bob@xmpp", "mockups are up");

        IMActivity activity = openTeamChatTab();
        List<BaseChatsListFragment.SessionRow> rows = page(activity).getSessionRows();
        // Three buddies and a group yield two rows, because buddies with no direct messages get no
        // row of their own.
        assertEquals(2, rows.size());
        assertEquals("Design", rows.get(0).getTitle());
        assertEquals("Bob Roy: mockups are up", rows.get(0).getLastMessage().toString());
        // Unread counts follow the messages received: one for the group and two for the direct
        // chat.
        assertEquals(1, rows.get(0).getUnreadCount());
        assertEquals("Ann Lee", rows.get(1).getTitle());
        assertEquals(2, rows.get(1).getUnreadCount());

        // a new message moves its session to the top
        ShadowZoomMessenger.receiveMessage("ann@xmpp", "ann@xmpp", "ping");
        shadowOf(Looper.getMainLooper()).idle();
        rows = page(activity).getSessionRows();
        assertEquals("Ann Lee", rows.get(0).getTitle());
        assertEquals("ping", rows.get(0).getLastMessage().toString());
        // Unread counts accumulate, so the new message takes the direct chat from 2 to 3.
        assertEquals(3, rows.get(0).getUnreadCount());
        RecyclerView list = activity.findViewById(R.id.chatsListView);
        // The RecyclerView creates no children until it is measured and laid out. An exact 1080 by
        // 1600 size gives it room for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        // The top session's badge, 3, is expected on child 1, one position after child 0.
        assertEquals("3", ((TextView) list.getChildAt(1).findViewById(R.id.txtNoteBubble)).getText().toString());
    }

    @Test
    public void showsEmptyStateWithoutChats() {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");

        IMActivity activity = openTeamChatTab();
        assertEquals(0, page(activity).getSessionRows().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtChatsEmpty).getVisibility());
    }
}
