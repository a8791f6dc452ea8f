/*
 * Checks how the bot picker's data source fills a contacts adapter from a bots answer and drops an
 * answer that is no longer current. The test issues two searches so the messenger shadow records
 * two answers, keeps the first, and then delivers the old one before the new one. It expects the
 * first delivery to add nothing and the second to give one row per channel bot, with the bot's
 * description as the row's note.
 */
package us.zoom.zimmsg.contacts.select;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belrozo.videobox.ptapp.IMProtos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.proguard.ContactsAdapter;
import us.zoom.proguard.ContactsOptions;
import us.zoom.zimmsg.contacts.MMSelectContactsListItem;
import videobox.stub.ShadowZoomMessenger;

/** The bots picker lists the bots that may join channels, by name with what they do; an outdated answer is ignored. */
@RunWith(RobolectricTestRunner.class)
public class MMSelectContactsBotDataSourceTest {

    /**
     * Registers a buddy with no email, marked as a bot with a description; the returned buddy lets
     * callers set more flags, as the channel flag below.
     */
    private static ShadowZoomMessenger.Buddy bot(String jid, String name, String description) {
        ShadowZoomMessenger.Buddy bot = ShadowZoomMessenger.addBuddy(jid, name, null);
        bot.robot = true;
        bot.botDescription = description;
        return bot;
    }

    @Test
    public void listsChannelBotsOfTheLatestAnswer() {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        bot("weather@xmpp", "Weather Bot", "Forecasts");
        bot("poll@xmpp", "Agile Poll", "Polls");
        // This bot is kept out of channels, so it must not appear although it is a bot.
        bot("dm@xmpp", "DM Only Bot", "Direct chats").botInChannel = false;
        // A plain contact, not a bot, which the bot list leaves out.
        ShadowZoomMessenger.addBuddy("anna@xmpp", "Anna Berg", "anna@example.com");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MMSelectContactsRecyclerView view = new MMSelectContactsRecyclerView(activity);
        activity.setContentView(view);
        ContactsAdapter adapter = new ContactsAdapter(activity);
        view.setAdapter(adapter);
        ContactsOptions options = new ContactsOptions();
        // The options ask for robots to be included before the source is built from them.
        options.includeRobots = true;
        MMSelectContactsBotDataSource source = new MMSelectContactsBotDataSource(activity, options);
        source.setAdapter(adapter);

        // The keyword has spaces and capitals around it; idling runs the request so the shadow
        // records an answer, which becomes outdated once the next search replaces it.
        source.updateSearchKeyword(" BOT ");
        shadowOf(Looper.getMainLooper()).idle();
        IMProtos.ChatAppsGetBotsRsp outdated = ShadowZoomMessenger.lastBotsAnswer();
        source.updateSearchKeyword("");
        shadowOf(Looper.getMainLooper()).idle();

        // Delivered after a newer search was issued, this answer adds nothing to the adapter.
        source.onBotsResponse(outdated);
        assertEquals(0, adapter.getDataCount());

        source.onBotsResponse(ShadowZoomMessenger.lastBotsAnswer());
        List<String> rows = new ArrayList<>();
        // Only MMSelectContactsListItem entries are collected; adapter entries of any other type
        // are skipped.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object data = adapter.getDataAt(i);
            if (data instanceof MMSelectContactsListItem) {
                MMSelectContactsListItem item = (MMSelectContactsListItem) data;
                rows.add(item.getScreenName() + ": " + item.getNote());
            }
        }
        // Two bots ordered by name, Agile Poll before Weather Bot, each with its description; the
        // bot kept out of channels and Anna are absent.
        assertEquals(Arrays.asList("Agile Poll: Polls", "Weather Bot: Forecasts"), rows);
    }
}
