/*
 * Exercises the normal contacts data source behind the picker. Scheduling a load fills a contacts
 * adapter with my contacts. A keyword change asks the core for a local search, whose answer
 * arrives through the IM callback. The test wires that callback back to the source by hand, so the
 * listener is the only path by which search results reach the adapter here. Rows are read from the
 * adapter's buddy items alone.
 */
package us.zoom.zimmsg.contacts.select;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.proguard.ContactsAdapter;
import us.zoom.proguard.ContactsOptions;
import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.ptapp.callback.IMCallbackUI;
import us.zoom.zmsg.view.mm.MMBuddyItem;
import videobox.stub.ShadowZoomMessenger;

/**
 * The contacts picker's list: my contacts by name, without those I can't chat with or that are left out by email;
 * a search (typed loosely) lists the contacts the core finds, those whose name starts with the key first.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectContactsNormalDataSourceTest {

    /**
     * Collects the screen names of buddy entries in adapter order, skipping any other entry type.
     */
    private static List<String> rows(ContactsAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object data = adapter.getDataAt(i);
            if (data instanceof MMBuddyItem) {
                names.add(((MMBuddyItem) data).getScreenName());
            }
        }
        return names;
    }

    @Test
    public void listsContactsByNameAndSearchResultsByKeyword() {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("brian@xmpp", "Brian Cole", "brian@example.com");
        ShadowZoomMessenger.addBuddy("dan@xmpp", "Dan Anders", "dan@example.com");
        ShadowZoomMessenger.addBuddy("anna@xmpp", "Anna Berg", "anna@example.com");
        // Zed is marked blockedByIB and is absent from both lists, although "Zed Ant" contains the
        // key "an".
        ShadowZoomMessenger.addBuddy("zed@xmpp", "Zed Ant", "zed@example.com").blockedByIB = true;
        ShadowZoomMessenger.addBuddy("ian@xmpp", "Ian Hart", "ian@example.com");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MMSelectContactsRecyclerView view = new MMSelectContactsRecyclerView(activity);
        activity.setContentView(view);
        ContactsAdapter adapter = new ContactsAdapter(activity);
        view.setAdapter(adapter);

        ContactsOptions options = new ContactsOptions();
        // Ian is excluded by email, so he shows in neither list.
        options.excludedEmails.add("ian@example.com");
        SelectContactsNormalDataSource source = new SelectContactsNormalDataSource(options, ZmMessengerHolder.getInstance());
        source.setAdapter(adapter);
        // The search answer comes back by request id through this callback and is handed straight
        // to the source.
        IMCallbackUI.getInstance().addListener(new IMCallbackUI.SimpleIMCallbackUIListener() {
            @Override
            public void Indicate_LocalSearchContactResponse(String reqId, List<String> contacts) {
                source.onLocalSearchResponse(reqId, contacts);
            }
        });

        // The load runs on the main looper, so nothing shows until it is idled.
        source.scheduleLoad();
        shadowOf(Looper.getMainLooper()).idle();
        // Sorted by name: Anna, Brian, Dan; Zed and Ian are missing, and the signed-in user is not
        // listed.
        assertEquals(Arrays.asList("Anna Berg", "Brian Cole", "Dan Anders"), rows(adapter));

        // The key is typed with spaces and capitals yet matches "an": Anna, whose name starts with
        // it, comes first, then Dan Anders and Brian Cole.
        source.updateSearchKeyword("  AN ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Anna Berg", "Dan Anders", "Brian Cole"), rows(adapter));
    }
}
