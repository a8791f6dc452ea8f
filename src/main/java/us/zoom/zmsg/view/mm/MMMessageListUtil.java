/*
 * Static helpers that keep a chat list's adapter in step with the core without adding or removing
 * rows. updateMessages rebuilds one shown row's item from the core's current copy of the message
 * and redraws only that row. highlight sets each row's highlight flag from a position filter and
 * then redraws the whole list.
 */
package us.zoom.zmsg.view.mm;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.ThreadsListAdapter;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * Updates and highlights the rows of a chat's list.
 */
public final class MMMessageListUtil {

    /** Which rows to highlight, by position. */
    public interface Filter {
        boolean matches(int pos);
    }

    private MMMessageListUtil() {
    }

    /** The core updated the message: its row (if among the ids shown) is read again. */
    public static void updateMessages(@NonNull Context context, @NonNull ThreadsListAdapter adapter,
                                      @NonNull MessengerInstance messenger, @NonNull List<String> shownIds,
                                      int callerId, @Nullable String sessionId, @NonNull String messageId) {
        // Messages whose ids are not in shownIds are dropped before any call into the core.
        if (!shownIds.contains(messageId)) {
            return;
        }
        ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
        // A null messenger, session or message at any step ends in the early return below.
        ZoomChatSession session = zoomMessenger == null ? null : zoomMessenger.getSessionById(sessionId);
        ZoomMessage message = session == null ? null : session.getMessageById(messageId);
        // The old item supplies isGroupMessage and isMyMessage, which the rebuilt item keeps, and
        // a message the adapter lacks is never inserted.
        MMMessageItem old = adapter.findMessage(messageId);
        if (message == null || old == null) {
            return;
        }
        MMMessageItem item = MMMessageItem.create(messenger, null, message, sessionId, zoomMessenger,
                old.isGroupMessage, old.isMyMessage, context, null, messenger.getFileContentMgr());
        if (item != null) {
            adapter.replaceItem(item);
            // The position is looked up after the replacement, so only the row holding this
            // message id is redrawn.
            adapter.notifyItemChanged(adapter.getPositionByMessageId(messageId));
        }
    }

    /** Highlights the rows the filter matches, and no others. */
    public static void highlight(@NonNull RecyclerView list, @NonNull ThreadsListAdapter adapter,
                                 @NonNull Filter filter) {
        for (int pos = 0; pos < adapter.getItemCount(); pos++) {
            MMMessageItem item = adapter.getItem(pos);
            if (item != null) {
                // Each non-null item's flag is overwritten, so a row the filter no longer matches
                // loses its highlight; null items are skipped.
                item.isHighlighted = filter.matches(pos);
            }
        }
        // The whole list is redrawn because any row's flag may have changed.
        adapter.notifyDataSetChanged();
    }
}
