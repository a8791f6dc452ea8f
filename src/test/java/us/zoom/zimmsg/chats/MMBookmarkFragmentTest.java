/*
 * Robolectric tests of the starred-messages screen. A fake messenger (ShadowZoomMessenger) is
 * seeded with a signed-in user, buddies, a group and messages. open launches the home activity,
 * asks MMBookmarkFragment to show one session's stars, then builds the SimpleActivity that was
 * started to host the fragment. shown flattens the fragment's list to "Sender: body" strings for
 * comparison, and after each star change the main looper is idled so updates posted there reach
 * the list before the assertions. Every activity built is recorded in opened and torn down after
 * each test.
 */
package us.zoom.zimmsg.chats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.MessengerInstance;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMMessageItem;
import videobox.stub.ShadowZoomMessenger;

@RunWith(RobolectricTestRunner.class)
public class MMBookmarkFragmentTest {
    /**
     * Controllers in the order they were created; tearDown walks this list to take each activity
     * back through pause, stop and destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the starred messages of the session from the Team Chat tab's page, as the app does. */
    private MMBookmarkFragment open(String sessionId) {
        ActivityController<IMActivity> home = Robolectric.buildActivity(IMActivity.class,
                new Intent().putExtra(IMActivity.EXTRA_TAB, 1)).setup();
        opened.add(home);
        // Drains whatever activity the home screen started during setup, so the call after
        // showBookmarks returns the screen that showBookmarks launched rather than an earlier one.
        shadowOf(home.get()).getNextStartedActivity();
        MMBookmarkFragment.showBookmarks(
                home.get().getSupportFragmentManager().findFragmentById(R.id.zm_home_page), sessionId);
        ActivityController<SimpleActivity> screen = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        opened.add(screen);
        // Runs the work queued on the main looper so the fragment has loaded its list before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is hosted as the content of SimpleActivity, so it is looked up by
        // android.R.id.content.
        return (MMBookmarkFragment) screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static List<String> shown(MMBookmarkFragment fragment) {
        List<String> texts = new ArrayList<>();
        for (MMMessageItem item : fragment.getMessageList()) {
            texts.add(item.getSenderName() + ": " + item.body);
        }
        return texts;
    }

    @Test
    public void listsTheStarredMessagesOldestFirstAndFollowsStars() {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        ShadowZoomMessenger.addBuddy("bob@xmpp", "Bob Roy", "bob@example.com");
        ShadowZoomMessenger.addGroup("g1", "Design", true, "ann@xmpp", "ann@xmpp", "bob@xmpp");
        ZoomMessenger messenger = MessengerInstance.getInstance().getZoomMessenger();
        String alpha = ShadowZoomMessenger.receiveMessage("g1", "ann@xmpp", "alpha");
        ShadowZoomMessenger.receiveMessage("g1", "bob@xmpp", "beta");
        String gamma = ShadowZoomMessenger.receiveMessage("g1", "bob@xmpp", "gamma");
        // Stars are set with the newer message first (gamma, then alpha), yet the list below
        // expects alpha before gamma, so the order follows the messages rather than the starring;
        // beta, never starred, is left out.
        messenger.starMessage("g1", ShadowZoomMessenger.message("g1", gamma).serverTime);
        messenger.starMessage("g1", ShadowZoomMessenger.message("g1", alpha).serverTime);

        MMBookmarkFragment fragment = open("g1");
        assertEquals(List.of("Ann Lee: alpha", "Bob Roy: gamma"), shown(fragment));
        assertEquals("Starred messages",
                ((TextView) fragment.requireView().findViewById(R.id.txtTitle)).getText().toString());

        // a message starred while the list is open joins it in its place
        String delta = ShadowZoomMessenger.receiveMessage("g1", "ann@xmpp", "delta");
        messenger.starMessage("g1", ShadowZoomMessenger.message("g1", delta).serverTime);
        // The star change reaches the open list through the main looper, so without idling the
        // assertion would still see the old list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Ann Lee: alpha", "Bob Roy: gamma", "Ann Lee: delta"), shown(fragment));

        // a message unstarred while the list is open leaves it
        messenger.discardStarMessage("g1", ShadowZoomMessenger.message("g1", gamma).serverTime);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Ann Lee: alpha", "Ann Lee: delta"), shown(fragment));
    }

    @Test
    public void showsTheEmptyTextForASessionWithoutStars() {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        ShadowZoomMessenger.receiveMessage("ann@xmpp", "ann@xmpp", "hi");

        MMBookmarkFragment fragment = open("ann@xmpp");
        assertEquals(List.of(), shown(fragment));
        ArrayList<View> empty = new ArrayList<>();
        fragment.requireView().findViewsWithText(empty, "Star messages to find them here later.",
                View.FIND_VIEWS_WITH_TEXT);
        // This throws if no view carries the empty text, so it also checks that the text is
        // present; the list view is hidden in its place.
        assertEquals(View.VISIBLE, empty.get(0).getVisibility());
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.cmlListView).getVisibility());
    }
}
