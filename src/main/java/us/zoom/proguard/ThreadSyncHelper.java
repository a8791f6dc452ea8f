package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.trigger.ThreadDataProvider;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * Keeps a chat core's threads in step with what the user sees: a thread's comments are synced again when the server
 * has more, and a chat scrolled to its end has been read.
 */
public class ThreadSyncHelper {
    private static final int COMMENTS_PAGE = 30;

    @NonNull
    private final MessengerInstance messenger;

    public ThreadSyncHelper(@NonNull MessengerInstance messenger) {
        this.messenger = messenger;
    }

    /** Asks the server for the thread's comments again. */
    public void syncThread(@Nullable String sessionId, @Nullable String threadId, long threadServerTime) {
        ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
        ThreadDataProvider provider = zoomMessenger == null ? null : zoomMessenger.getThreadDataProvider();
        if (provider != null) {
            provider.getCommentData(sessionId, COMMENTS_PAGE, threadId, threadServerTime, "", 1, true);
        }
    }

    /** The user scrolled to the end of the chat: all of its messages have been read. */
    public void onScrollToBottom(@Nullable String sessionId) {
        ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
        ZoomChatSession session = zoomMessenger == null ? null : zoomMessenger.findSessionById(sessionId);
        if (session != null && session.getUnreadMessageCount() > 0) {
            session.markAllMessagesAsRead();
        }
    }
}
