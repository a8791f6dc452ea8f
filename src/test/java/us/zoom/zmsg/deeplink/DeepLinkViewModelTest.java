/*
 * Robolectric test that posts link-tap events on the shared event bus and checks where each link
 * goes, starting from the pin history screen's activity. The test signs in a user, adds a group
 * with one external member and one received message, opens the pin history screen, and then
 * registers itself so onJump records the message ID of each jump event. Each tap posts a
 * SuspiciousLinkEvent and then drains the main looper, so the handlers have run before the
 * assertions. tearDown unregisters the test and closes all pin history screens, so no subscriber
 * or screen carries into the next test.
 */
package us.zoom.zmsg.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.common.eventbus.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.EventBusHelper;
import us.zoom.proguard.JumpToMessageEvent;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.SuspiciousLinkEvent;
import us.zoom.zimmsg.chats.IMThreadsFragment;
import us.zoom.zmsg.pinhistory.MMPinHistoryFragment;
import us.zoom.zmsg.pinhistory.PinHistoryScreen;
import videobox.stub.ShadowZoomMessenger;

/**
 * Links tapped in a message list: a chat link leads to its message (its chat opens at it), others open outside,
 * unsafe ones ask first.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkViewModelTest {

    /**
     * Holds the message IDs of the jump events seen while registered, in order; the assertions
     * compare it with exact lists, so it has to start empty.
     */
    private final List<String> jumps = new ArrayList<>();

    /**
     * Guava's event bus calls this for each JumpToMessageEvent posted after register; only the
     * item's message ID is kept.
     */
    @Subscribe
    public void onJump(JumpToMessageEvent event) {
        jumps.add(event.getMessageItem().messageId);
    }

    @After
    public void tearDown() {
        EventBusHelper.getInstance().unregister(this);
        PinHistoryScreen.closeAll();
    }

    /**
     * Posting alone is not enough, because handlers can queue work on the main looper; idling the
     * looper makes the outcome visible to the next assertion.
     */
    private static void tap(String url, String senderJid) {
        EventBusHelper.getInstance().post(new SuspiciousLinkEvent(url, senderJid));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappedLinksOpenWhereTheyLead() {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        // Eve is flagged external, and her link later brings up the warning dialog instead of an
        // opened page.
        ShadowZoomMessenger.addBuddy("eve@xmpp", "Eve Out", "eve@partner.example").external = true;
        ShadowZoomMessenger.addGroup("g1", "Design", true, "ann@xmpp", "ann@xmpp", "eve@xmpp");
        String beta = ShadowZoomMessenger.receiveMessage("g1", "ann@xmpp", "beta");
        String link = MessengerInstance.getInstance().getZoomMessenger().getMessageLink("g1", beta);
        MMPinHistoryFragment fragment = PinHistoryScreen.open("g1");
        Activity activity = fragment.requireActivity();
        // Registration comes after setup, so jumps holds nothing from opening the screen, and it
        // has to happen before the first tap.
        EventBusHelper.getInstance().register(this);

        // the jump opens the message's chat at it
        tap(link, "ann@xmpp");
        assertEquals(List.of(beta), jumps);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(IMThreadsFragment.class.getName(), chat.getStringExtra("fragmentClass"));
        assertEquals(beta, chat.getBundleExtra("fragmentArguments").getString("messageID"));
        // Clearing the started activities means the next getNextStartedActivity sees only what the
        // following tap starts.
        shadowOf(activity).clearNextStartedActivities();

        // a chat link to no message is an ordinary web link
        tap(link + "x", "ann@xmpp");
        // Appending x gives a link that matches no message, so it is opened as a plain view of the
        // URL and adds no jump.
        assertEquals(link + "x", shadowOf(activity).getNextStartedActivity().getDataString());

        tap("https://partner.example/offer", "eve@xmpp");
        // The external sender's link starts no activity; a dialog showing that exact URL appears
        // instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        ArrayList<View> shown = new ArrayList<>();
        warning.getWindow().getDecorView().findViewsWithText(shown, "https://partner.example/offer",
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        // There is still only one jump, so neither the unmatched chat link nor the external link
        // posted a jump event.
        assertEquals(1, jumps.size());
    }
}
