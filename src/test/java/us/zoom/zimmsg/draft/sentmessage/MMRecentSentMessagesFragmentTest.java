package us.zoom.zimmsg.draft.sentmessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.IMActivity;
import com.belrozo.videobox.SimpleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ChatMessage;
import us.zoom.proguard.FooterDataItem;
import us.zoom.proguard.ListItem;
import us.zoom.proguard.MessageContentItem;
import us.zoom.proguard.MessageHeaderItem;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.TimeFormatUtils;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import videobox.stub.ShadowZoomMessenger;

@RunWith(RobolectricTestRunner.class)
public class MMRecentSentMessagesFragmentTest {
    /**
     * Every activity controller built in the test, so tearDown can take each through pause, stop
     * and destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Sends a message into a session and returns the id the messenger gives it; the id is used
     * later to look up the stored message's server time.
     */
    private static String send(String sessionId, String body) {
        ChatMessage message = new ChatMessage();
        message.setSessionId(sessionId);
        message.setBody(body);
        ZoomMessenger messenger = MessengerInstance.getInstance().getZoomMessenger();
        return messenger.sendMessage(message, true);
    }

    /** The list's rows: day titles, "chat: body" for my messages, and the footer's text. */
    private static List<String> shown(MMRecentSentMessagesFragment fragment) throws InterruptedException {
        // the list is diffed off the main thread; wait for it to land
        for (int i = 0; i < 10; i++) {
            // Ten rounds of idling plus 20 ms give the background diff about 200 ms to post its
            // result; a slower diff would leave the read seeing the previous list.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<String> rows = new ArrayList<>();
        // Content items carry the day titles and header items carry the messages; any other item
        // is cast to FooterDataItem, so an item of another type would throw here.
        for (ListItem item : fragment.mAdapter.getItems()) {
            if (item instanceof MessageContentItem) {
                rows.add(((MessageContentItem) item).getTitle());
            } else if (item instanceof MessageHeaderItem) {
                MessageHeaderItem header = (MessageHeaderItem) item;
                rows.add(header.getInfo().getSessionId() + ": " + header.getMessage().body);
            } else {
                rows.add("[" + ((FooterDataItem) item).getText() + "]");
            }
        }
        return rows;
    }

    @Test
    public void listsMySentMessagesLatestFirstByDayAndPages() throws Exception {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        ShadowZoomMessenger.addGroup("g1", "Design", true, "ann@xmpp", "ann@xmpp");
        // Day one: a direct message to Ann, whose id is kept for the date title it will get.
        String first = send("ann@xmpp", "first");
        // Advancing the shadow clock by a day puts the next messages on a later day, which splits
        // them under separate titles.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        send("g1", "second");
        // A message Ann sends to me, which must not appear.
        ShadowZoomMessenger.receiveMessage("ann@xmpp", "ann@xmpp", "not mine");
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        // Twenty messages today, alternating between the group for even i and Ann for odd i; at 20
        // per page they exactly fill the first page, pushing the two older messages to the second.
        for (int i = 1; i <= 20; i++) {
            send(i % 2 == 0 ? "g1" : "ann@xmpp", "today " + i);
        }
        shadowOf(Looper.getMainLooper()).idle();

        ActivityController<IMActivity> home = Robolectric.buildActivity(IMActivity.class,
                new Intent().putExtra(IMActivity.EXTRA_TAB, 1)).setup();
        opened.add(home);
        // Takes whatever the home activity started on launch out of the way, so the next started
        // intent is the sent messages screen.
        shadowOf(home.get()).getNextStartedActivity();
        // showAsActivity is given the home page fragment and starts the screen in a
        // SimpleActivity, built here from the next started intent.
        MMRecentSentMessagesFragment.showAsActivity(
                home.get().getSupportFragmentManager().findFragmentById(R.id.zm_home_page));
        ActivityController<SimpleActivity> screen = Robolectric.buildActivity(SimpleActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        opened.add(screen);
        shadowOf(Looper.getMainLooper()).idle();
        MMRecentSentMessagesFragment fragment = (MMRecentSentMessagesFragment)
                screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);

        // the first page: the 20 latest, all of today, latest first
        List<String> expected = new ArrayList<>();
        // Page one: the Today title, today 20 down to today 1, then the footer offering more.
        expected.add("Today");
        for (int i = 20; i >= 1; i--) {
            expected.add((i % 2 == 0 ? "g1" : "ann@xmpp") + ": today " + i);
        }
        expected.add("[View more]");
        assertEquals(expected, shown(fragment));

        // "View more": the older ones join under their days, and the end is reached
        RecyclerView list = (RecyclerView) fragment.requireView();
        // Position 1 is the first row under the Today title and shows the newest body.
        TextView content = list.getLayoutManager().findViewByPosition(1).findViewById(R.id.content_textview);
        assertEquals("today 20", content.getText().toString());
        // The footer is at position 21 (title at 0, messages at 1 to 20); scrolling there creates
        // its view so it can be clicked.
        list.scrollToPosition(21);
        shadowOf(Looper.getMainLooper()).idle();
        TextView footer = fragment.requireView().findViewById(R.id.txtMsg);
        footer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The footer is replaced by yesterday's title and group message, then day one's title,
        // which is a full date with year from the first message's server time, then that message
        // and the end footer.
        expected.remove(expected.size() - 1);
        expected.add("Yesterday");
        expected.add("g1: second");
        expected.add(TimeFormatUtils.formatDateWithYear(fragment.requireContext(),
                ShadowZoomMessenger.message("ann@xmpp", first).serverTime));
        expected.add("ann@xmpp: first");
        expected.add("[No more items]");
        assertEquals(expected, shown(fragment));

        // a tap on the footer at the end loads nothing more
        footer.performClick();
        assertEquals(expected, shown(fragment));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
