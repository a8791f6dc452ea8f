package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * A screen that shows chat messages, as the handlers of its messages (clicks, context menus) see it.
 */
public interface MessageContext extends MessengerProvider {

    @NonNull
    NavContext getNavContext();

    /** The menus the screen offers on its messages, null before they are set up. */
    @Nullable
    ChatMenuSupport getMenuConfig();

    /** Shows the item again (in place of the one with the same message id). */
    void updateMessageItem(@NonNull MMMessageItem item, boolean isNewMessage);

    /** The session the screen is about, null when it shows messages of several sessions. */
    @Nullable
    default String getCurrentSessionId() {
        return null;
    }
}
