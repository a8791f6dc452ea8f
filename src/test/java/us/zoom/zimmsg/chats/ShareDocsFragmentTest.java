/*
 * Robolectric tests of sharing a link from the Team Chat tab into picked chats. shareFromChatTab
 * opens the tab and starts either a docs share or the video-app context menu. pick builds the
 * picker activity from the intent it started, checks chats by position, types the note and presses
 * share, then hands the picker's result back to the home activity. Assertions read the last
 * message of each session from the fake messenger.
 */
package us.zoom.zimmsg.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import us.zoom.videomeetings.R;
import us.zoom.zimmsg.chats.session.MMSelectSessionAndBuddyFragment;
import videobox.stub.ShadowZoomMessenger;

@RunWith(RobolectricTestRunner.class)
public class ShareDocsFragmentTest {

    /** Opens the Team Chat tab, shares the url from its page, picks the chats (by position) with the note. */
    static IMActivity shareFromChatTab(boolean videoApp, String url) {
        IMActivity home = Robolectric.buildActivity(IMActivity.class, new Intent().putExtra(IMActivity.EXTRA_TAB, 1))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.zm_home_page);
        // With videoApp set, the context menu opens first and its share item must be clicked
        // before pick; otherwise the picker is started at once.
        if (videoApp) {
            ZmVideoAppContextMenuFragment.openAndShowContextMenu(page, url);
        } else {
            ShareDocsFragment.share(page, url);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static void pick(IMActivity home, String note, int... picks) {
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SimpleActivity.class.getName(), started.intent.getComponent().getClassName());
        ActivityController<SimpleActivity> controller = Robolectric.buildActivity(SimpleActivity.class, started.intent)
                .setup();
        FragmentActivity picker = controller.get();
        ListView list = picker.findViewById(R.id.sessionsListView);
        for (int position : picks) {
            // setItemChecked marks the rows without going through the list's item-click listener.
            list.setItemChecked(position, true);
        }
        ((EditText) picker.findViewById(R.id.noteEditView)).setText(note);
        picker.findViewById(R.id.btnShare).performClick();
        shadowOf(home).receiveResult(started.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sharesTheDocsLinkWithTheNoteToEachPickedChatThatCanTakeIt() {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        ShadowZoomMessenger.addBuddy("bob@xmpp", "Bob Roy", "bob@example.com");
        ShadowZoomMessenger.addGroup("g1", "Design", true, "ann@xmpp", "ann@xmpp", "bob@xmpp");
        ShadowZoomMessenger.receiveMessage("bob@xmpp", "bob@xmpp", "hello");
        ShadowZoomMessenger.receiveMessage("ann@xmpp", "ann@xmpp", "hi");
        ShadowZoomMessenger.receiveMessage("g1", "bob@xmpp", "mockups");
        // Bob comes behind an information barrier after the picker lists him: his chat is skipped
        IMActivity home = shareFromChatTab(false, "https://docs.example.com/d/42");
        // Bob is re-added with blockedByIB set only after the share has started, so the picker
        // still lists him while the send to him must be refused.
        ShadowZoomMessenger.addBuddy("bob@xmpp", "Bob Roy", "bob@example.com").blockedByIB = true;
        // listed: my notes, Design, Ann Lee, Bob Roy
        pick(home, "please review", 1, 2, 3);

        // The expected body is the channel prefix string, a blank line, the URL, another blank
        // line, then the note in double quotes; the same text is expected in the one-to-one chat
        // with Ann.
        String expected = home.getString(R.string.zm_im_docs_share_to_channel_prefix_723650)
                + "\n\nhttps://docs.example.com/d/42\n\n\"please review\"";
        assertEquals(expected, last("g1").body);
        assertEquals(expected, last("ann@xmpp").body);
        // Bob's last message is still his own "hello", so nothing was sent to him.
        assertEquals("hello", last("bob@xmpp").body);
        assertNull(home.getSupportFragmentManager().findFragmentByTag(ShareDocsFragment.class.getName()));
    }

    @Test
    public void sharesTheVideoAppLinkFromItsContextMenu() {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        ShadowZoomMessenger.receiveMessage("ann@xmpp", "ann@xmpp", "hi");
        IMActivity home = shareFromChatTab(true, "https://video.example.com/v/7");
        // the menu: share, copy, open link; share opens the picker
        androidx.fragment.app.DialogFragment menu = null;
        // Keeps the last DialogFragment among the activity's fragments, which is taken to be the
        // context menu.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment) {
                menu = (androidx.fragment.app.DialogFragment) f;
            }
        }
        ListView items = findList(menu.getDialog().getWindow().getDecorView());
        assertEquals(3, items.getAdapter().getCount());
        // Row 0 is the share item; clicking it starts the picker that pick reads next.
        items.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        pick(home, "", 1);
        // With an empty note the body is only the URL, without the prefix or the quoted note seen
        // in the docs share.
        assertEquals("https://video.example.com/v/7", last("ann@xmpp").body);
    }

    /**
     * Depth-first search that returns the first ListView in the view tree, or null when there is
     * none.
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

    private static ShadowZoomMessenger.Message last(String sessionId) {
        List<ShadowZoomMessenger.Message> messages = ShadowZoomMessenger.findSession(sessionId).messages;
        // The newest message is taken as the list's last entry; an empty list would make the index
        // -1 and throw.
        return messages.get(messages.size() - 1);
    }
}
