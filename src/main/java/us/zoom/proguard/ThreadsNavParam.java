package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.navigation2.SessionKey;

/**
 * What a navigation to a chat opens: the session (and the host it is opened from), and the message to show it at
 * (by its id, or by its server time), none for the latest messages.
 */
public class ThreadsNavParam {
    @NonNull
    private final SessionKey key;
    private final boolean isGroup;
    @Nullable
    private final String messageId;
    private final long messageTime;
    private final boolean fromReplyOfflineNotification;

    public ThreadsNavParam(@NonNull SessionKey key, boolean isGroup, @Nullable String messageId, long messageTime,
                           boolean fromReplyOfflineNotification) {
        this.key = key;
        this.isGroup = isGroup;
        this.messageId = messageId;
        this.messageTime = messageTime;
        this.fromReplyOfflineNotification = fromReplyOfflineNotification;
    }

    @NonNull
    public SessionKey getKey() {
        return key;
    }

    public boolean isGroup() {
        return isGroup;
    }

    @Nullable
    public String getMessageId() {
        return messageId;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public boolean isFromReplyOfflineNotification() {
        return fromReplyOfflineNotification;
    }
}
