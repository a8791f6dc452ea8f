/*
 * Checks the filter bar above the chats list. The filter button opens an alert dialog, and picking
 * an item by index narrows the session rows, shows the filter's name and reveals the
 * selected-filter group. The clear button brings back every row and hides that group.
 */
package us.zoom.zimmsg.chatlist.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.IMActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;
import us.zoom.zimmsg.chatlist.MMChatsListFragment;
import us.zoom.zmsg.fragment.BaseChatsListFragment;
import videobox.stub.ShadowZoomMessenger;

@RunWith(RobolectricTestRunner.class)
public class MMCLFilterToolTest {

    /**
     * Collects titles in display order, so list equality checks order as well as content.
     */
    private static List<String> titles(MMChatsListFragment page) {
        List<String> titles = new ArrayList<>();
        for (BaseChatsListFragment.SessionRow row : page.getSessionRows()) {
            titles.add(row.getTitle());
        }
        return titles;
    }

    /**
     * Each pick opens the dialog afresh from the button and clicks on the latest alert dialog, so
     * no pick reuses an already dismissed dialog.
     */
    private static void pick(View bar, int index) {
        bar.findViewById(R.id.filterButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filtersTheChatsListAndClearsTheFilter() {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        ShadowZoomMessenger.addBuddy("bob@xmpp", "Bob Roy", "bob@example.com");
        ShadowZoomMessenger.addGroup("g1", "Design", true, "ann@xmpp", "ann@xmpp", "bob@xmpp");
        ShadowZoomMessenger.receiveMessage("ann@xmpp", "ann@xmpp", "hi");
        ShadowZoomMessenger.receiveMessage("g1", "bob@xmpp", "mockups are up");

        IMActivity activity = Robolectric.buildActivity(IMActivity.class,
                new Intent().putExtra(IMActivity.EXTRA_TAB, 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MMChatsListFragment page = (MMChatsListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.zm_home_page);
        // The bar is the filter button's parent; the name text, the selected group and the clear
        // button are all found under it.
        View bar = (View) activity.findViewById(R.id.filterButton).getParent();
        assertEquals(List.of("Design", "Ann Lee"), titles(page));

        // Item 1 keeps only the group channel. Item 0, picked next, replaces that filter rather
        // than adding to it, leaving only the direct chat.
        pick(bar, 1);
        assertEquals(List.of("Design"), titles(page));
        assertEquals("Channels", ((TextView) bar.findViewById(R.id.filterNameText)).getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.selectedFilterGroup).getVisibility());

        pick(bar, 0);
        assertEquals(List.of("Ann Lee"), titles(page));

        // Clearing needs an idle before the rows are read, because the list reloads through the
        // main looper.
        bar.findViewById(R.id.clearButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Design", "Ann Lee"), titles(page));
        assertEquals(View.GONE, bar.findViewById(R.id.selectedFilterGroup).getVisibility());
    }
}
