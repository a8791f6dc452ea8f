/*
 * Robolectric test of the pin history screen for group g1, which has two members besides the
 * signed-in user. setUp signs in and builds the group before each test. The helpers send a message
 * as the signed-in user, look up a message's server time, which topPinMessage uses to pick the
 * message, and render the fragment's list as sender name plus body. One test pins three messages,
 * then checks their order and the reordering when a pin is repeated; the other checks the empty
 * state when nothing is pinned.
 */
package us.zoom.zmsg.pinhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ChatMessage;
import us.zoom.proguard.MessengerInstance;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMMessageItem;
import videobox.stub.ShadowZoomMessenger;

/**
 * Each test starts from the same signed-in user and group, and tearDown closes any pin history
 * screens that were opened.
 */
@RunWith(RobolectricTestRunner.class)
public class MMPinHistoryFragmentTest {

    private ZoomMessenger messenger;

    @Before
    public void setUp() {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        ShadowZoomMessenger.addBuddy("bob@xmpp", "Bob Roy", "bob@example.com");
        ShadowZoomMessenger.addGroup("g1", "Design", true, "ann@xmpp", "ann@xmpp", "bob@xmpp");
        messenger = MessengerInstance.getInstance().getZoomMessenger();
    }

    /**
     * topPinMessage identifies a message by its server time, so each pin goes through this lookup.
     */
    private long time(String messageId) {
        return ShadowZoomMessenger.message("g1", messageId).serverTime;
    }

    private String send(String text) {
        ChatMessage message = new ChatMessage();
        message.setSessionId("g1");
        message.setBody(text);
        return messenger.sendMessage(message, true);
    }

    @After
    public void tearDown() {
        PinHistoryScreen.closeAll();
    }

    /**
     * Renders each row as sender: body in list order, so one assertion checks both the order and
     * the sender names.
     */
    private static List<String> shown(MMPinHistoryFragment fragment) {
        List<String> texts = new ArrayList<>();
        for (MMMessageItem item : fragment.getMessageList()) {
            texts.add(item.getSenderName() + ": " + item.body);
        }
        return texts;
    }

    @Test
    public void listsThePinsLatestFirstAndFollowsNewOnes() {
        String alpha = ShadowZoomMessenger.receiveMessage("g1", "ann@xmpp", "alpha");
        String beta = ShadowZoomMessenger.receiveMessage("g1", "bob@xmpp", "beta");
        String gamma = send("gamma");
        assertTrue(messenger.topPinMessage("g1", time(alpha)));
        assertTrue(messenger.topPinMessage("g1", time(beta)));
        assertTrue(messenger.topPinMessage("g1", time(gamma)));

        MMPinHistoryFragment fragment = PinHistoryScreen.open("g1");
        // The latest pin comes first, so gamma, pinned last, heads the list.
        assertEquals(List.of("Me: gamma", "Bob Roy: beta", "Ann Lee: alpha"), shown(fragment));

        // pinned again, alpha moves to the top
        assertTrue(messenger.topPinMessage("g1", time(alpha)));
        // The screen picks up the repeated pin once the looper drains, without being reopened;
        // alpha moves to the top and the other two keep their order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Ann Lee: alpha", "Me: gamma", "Bob Roy: beta"), shown(fragment));
        RecyclerView list = fragment.requireView().findViewById(R.id.cmlListView);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void showsTheEmptyStateWithoutPins() {
        // This message is never pinned, so it must not be listed.
        ShadowZoomMessenger.receiveMessage("g1", "ann@xmpp", "alpha");
        MMPinHistoryFragment fragment = PinHistoryScreen.open("g1");
        assertEquals(List.of(), shown(fragment));
        ArrayList<View> empty = new ArrayList<>();
        fragment.requireView().findViewsWithText(empty, "No pinned messages", View.FIND_VIEWS_WITH_TEXT);
        // The empty text is shown and the list is hidden; get(0) assumes the text was found.
        assertEquals(View.VISIBLE, empty.get(0).getVisibility());
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.cmlListView).getVisibility());
    }
}
