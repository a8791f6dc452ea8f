/*
 * Robolectric test that opens the pin history screen for a group and works the long-press context
 * menu on its rows. longPress long-clicks a RecyclerView row, drains the looper and searches the
 * newest dialog for its ListView. labels reads each MenuItem label from that list's adapter, and
 * pick clicks the entry that has a given label. The test pins one received and one sent message,
 * checks that their menus differ, and checks that Star and Delete reach both the messenger shadow
 * and the fragment's list.
 */
package us.zoom.zmsg.fragment.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ChatMessage;
import us.zoom.proguard.MenuItem;
import us.zoom.proguard.MessengerInstance;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.pinhistory.MMPinHistoryFragment;
import us.zoom.zmsg.pinhistory.PinHistoryScreen;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import videobox.stub.ShadowZoomMessenger;

/** The common message list's context menu, on the pin history list: star, delete, and what it leaves out. */
@RunWith(RobolectricTestRunner.class)
public class MMCommMsgListFragmentTest {

    @After
    public void tearDown() {
        PinHistoryScreen.closeAll();
    }

    /** Long-presses the row and gives the labels of the menu that shows. */
    private static ListView longPress(MMPinHistoryFragment fragment, int row) {
        RecyclerView list = fragment.requireView().findViewById(R.id.cmlListView);
        list.getChildAt(row).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is read from the latest dialog, so the looper has to be idled first or the
        // dialog may not be there yet.
        return findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * Searches the view tree depth-first and returns the first ListView it meets, or null if the
     * tree has none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> labels(ListView menu) {
        List<String> labels = new ArrayList<>();
        ListAdapter adapter = menu.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each adapter item is cast to MenuItem, so an item of any other type would throw
            // ClassCastException here.
            labels.add(((MenuItem) adapter.getItem(i)).getLabel());
        }
        return labels;
    }

    private static void pick(ListView menu, String label) {
        // indexOf gives -1 for a label that is not on the menu, and getView would then fail;
        // callers pass only labels they have already asserted.
        int position = labels(menu).indexOf(label);
        // performItemClick needs a row view, which is built from the adapter for that position;
        // the position also serves as the row ID.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void contextMenuStarsAndDeletesMessages() {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        ShadowZoomMessenger.addGroup("g1", "Design", true, "ann@xmpp", "ann@xmpp");
        ZoomMessenger messenger = MessengerInstance.getInstance().getZoomMessenger();
        String alpha = ShadowZoomMessenger.receiveMessage("g1", "ann@xmpp", "alpha");
        ChatMessage mine = new ChatMessage();
        mine.setSessionId("g1");
        mine.setBody("beta");
        String beta = messenger.sendMessage(mine, true);
        messenger.topPinMessage("g1", ShadowZoomMessenger.message("g1", alpha).serverTime);
        // beta is pinned last, so it is row 0 and alpha is row 1, because the pin list puts the
        // latest pin first.
        messenger.topPinMessage("g1", ShadowZoomMessenger.message("g1", beta).serverTime);
        MMPinHistoryFragment fragment = PinHistoryScreen.open("g1");

        // Ann's message: no Delete (only one's own messages can be deleted)
        ListView menu = longPress(fragment, 1);
        // alpha is pinned too, yet its menu offers Pin; in the next case only the message pinned
        // at the top gets Unpin.
        assertEquals(List.of("Reply", "Copy", "Copy link", "Pin", "Star", "Mark as unread", "Forward", "Jump to message"),
                labels(menu));
        pick(menu, "Star");
        // Starring changes the stored message in the shadow, not only the row shown.
        assertTrue(ShadowZoomMessenger.message("g1", alpha).starred);

        // my message, pinned at the top: Unpin and Delete
        menu = longPress(fragment, 0);
        assertEquals(List.of("Reply", "Delete", "Copy", "Copy link", "Unpin", "Star", "Forward", "Jump to message"),
                labels(menu));
        pick(menu, "Delete");
        // Delete removes the message from the messenger store and from the fragment's list, which
        // leaves alpha as the only row.
        assertNull(ShadowZoomMessenger.message("g1", beta));
        assertEquals(1, fragment.getMessageList().size());
        assertEquals(alpha, fragment.getMessageList().get(0).messageId);
        // The remaining row is Ann's, so isMyMessage is false.
        assertFalse(fragment.getMessageList().get(0).isMyMessage);
    }
}
