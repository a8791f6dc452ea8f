/*
 * Fills a menu of numbered actions for a message in one of three group sessions and checks which
 * actions NeedsUpdateContextMenus leaves. The sessions differ in their fourth addGroup argument
 * and in everyoneCanReply, which is set on the groups ShadowZoomMessenger returns. The message
 * differs only in whether it is a thread reply. The message context is a fixed object: its menu
 * config is null and its item update does nothing.
 */
package us.zoom.zmsg.view.mm.message.menus;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ChatMenuSupport;
import us.zoom.proguard.ContextMenuArgs;
import us.zoom.proguard.IMNavContext;
import us.zoom.proguard.MenuItem;
import us.zoom.proguard.MessageContext;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.NavContext;
import us.zoom.zmsg.view.mm.MMMessageItem;
import videobox.stub.ShadowZoomMessenger;

/** The context menu of a message loses the actions that its session's rules and the account's features rule out. */
@RunWith(RobolectricTestRunner.class)
public class NeedsUpdateContextMenusTest {

    private static final MessageContext SCREEN = new MessageContext() {
        @NonNull
        @Override
        public MessengerInstance getMessengerInst() {
            return MessengerInstance.getInstance();
        }

        @NonNull
        @Override
        public NavContext getNavContext() {
            return IMNavContext.getInstance();
        }

        @Override
        public ChatMenuSupport getMenuConfig() {
            return null;
        }

        @Override
        public void updateMessageItem(@NonNull MMMessageItem item, boolean isNewMessage) {
        }
    };

    /**
     * Builds a fresh item for each call and lists one MenuItem per action, labelled with its
     * number. fill then edits that list in place, and the actions left are read back in the list's
     * final order.
     */
    private static List<Integer> fill(String sessionId, boolean threadReply, int... actions) {
        MMMessageItem item = new MMMessageItem(MessengerInstance.getInstance(), null);
        item.isThreadReply = threadReply;
        List<MenuItem> menu = new ArrayList<>();
        for (int action : actions) {
            menu.add(new MenuItem(String.valueOf(action), action));
        }
        // fill gets the item through a supplier and the session through ContextMenuArgs. It
        // changes the menu list itself rather than returning a new one.
        new NeedsUpdateContextMenus(() -> item).fill(menu, new ContextMenuArgs(SCREEN, sessionId));
        List<Integer> left = new ArrayList<>();
        for (MenuItem menuItem : menu) {
            left.add(menuItem.getAction());
        }
        return left;
    }

    @Test
    public void restrictedRepliesReactionsAndThreadRepliesAreLeftOut() {
        ShadowZoomMessenger.signIn("me@xmpp", "Me", "me@example.com");
        ShadowZoomMessenger.addBuddy("ann@xmpp", "Ann Lee", "ann@example.com");
        ShadowZoomMessenger.addGroup("open", "Design", true, "ann@xmpp", "ann@xmpp");
        // news belongs to ann with replies from everyone turned off.
        ShadowZoomMessenger.addGroup("news", "News", true, "ann@xmpp", "ann@xmpp").everyoneCanReply = false;
        // mine has the same rule but names the signed-in user in place of ann.
        ShadowZoomMessenger.addGroup("mine", "Mine", true, "me@xmpp", "ann@xmpp").everyoneCanReply = false;

        // reactions are off for the account; the rest stays, in the order of the actions
        assertEquals(List.of(6, 18, 22, 33), fill("open", false, 33, 18, 30, 6, 22));
        // only the owner may reply in "news": the reply actions go, for the others
        assertEquals(List.of(18, 33), fill("news", false, 33, 18, 30, 6, 22));
        // Input 33, 18, 30, 6, 22 comes back as 6, 18, 22, 33, the same as for open. So the reply
        // rule of mine removes nothing for its owner, while in news it also drops 6 and 22.
        assertEquals(List.of(6, 18, 22, 33), fill("mine", false, 33, 18, 30, 6, 22));
        // a reply in a thread offers no reply-in-thread
        assertEquals(List.of(6, 18), fill("open", true, 60, 18, 6));
    }
}
