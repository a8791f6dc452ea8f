package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * The messages of a message list screen, by session and message id: the screen asks it to load, update and
 * remove them as the chat core reports changes.
 */
public interface MessageDataManager {

    /** The item of the message, made by the list's own rules; null if the list does not show it. */
    @Nullable
    MMMessageItem createItem(@NonNull ZoomMessage message);

    /** The item of the message as the core has it now, null if the core no longer has the message. */
    @Nullable
    MMMessageItem loadItem(@NonNull String sessionId, @NonNull String messageId);

    /** Loads the item again from the core; notify: refresh the list afterwards. */
    void reloadItem(@Nullable String sessionId, @Nullable String messageId, boolean notify);

    /** The item in the list, null if the list does not hold it. */
    @Nullable
    MMMessageItem findItem(@NonNull String sessionId, @NonNull String messageId);

    /** The item in the list of the message with the given server time. */
    @Nullable
    MMMessageItem findMessage(@Nullable String sessionId, long serverTime);

    /** Puts the item in the list, in place of the one with the same message id; isNewMessage: it just arrived. */
    void updateItem(@NonNull MMMessageItem item, boolean isNewMessage);

    void removeItem(@NonNull String sessionId, @NonNull String messageId);

    /** Removes the messages of the sessions. */
    void removeSessions(@NonNull List<String> sessionIds);

    /** Removes the messages sent by the buddies. */
    void removeByBuddies(@NonNull List<String> buddyJids);
}
