package us.zoom.proguard;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.model.ThreadUnreadInfo;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.navigation2.SessionKey;

/**
 * What a chat navigation opens: the session (and the host it is opened from), the thread and the message in it, and
 * whether the chat opens first with the thread's comments over it.
 */
public class ChatNavParam {
    @NonNull
    private final SessionKey key;
    private final boolean isGroup;
    @Nullable
    private final String threadId;
    private final long threadServerTime;
    @Nullable
    private final String messageId;
    private final long messageTime;
    private final boolean openComments;

    public ChatNavParam(@NonNull SessionKey key, boolean isGroup, @Nullable String threadId, long threadServerTime,
                        @Nullable String messageId, long messageTime, boolean openComments) {
        this.key = key;
        this.isGroup = isGroup;
        this.threadId = threadId;
        this.threadServerTime = threadServerTime;
        this.messageId = messageId;
        this.messageTime = messageTime;
        this.openComments = openComments;
    }

    @NonNull
    public SessionKey getKey() {
        return key;
    }

    public boolean isGroup() {
        return isGroup;
    }

    @Nullable
    public String getThreadId() {
        return threadId;
    }

    public long getThreadServerTime() {
        return threadServerTime;
    }

    @Nullable
    public String getMessageId() {
        return messageId;
    }

    public long getMessageTime() {
        return messageTime;
    }

    /** The chat opens first, then the thread's comments over it. */
    public boolean needOpenComments() {
        return openComments;
    }

    // The app's chat navigations start from its own screens: none carries arguments made elsewhere (a notification's,
    // a share's), a scheduled draft, the thread's read state, or a contact to greet.

    @Nullable
    public Bundle getChatParam() {
        return null;
    }

    @Nullable
    public String getScheduledDraftId() {
        return null;
    }

    public boolean isFromReplyOfflineNotification() {
        return false;
    }

    @Nullable
    public Intent getSendIntent() {
        return null;
    }

    @Nullable
    public ThreadUnreadInfo getThreadUnreadInfo() {
        return null;
    }

    @Nullable
    public ZmBuddyMetaInfo getContact() {
        return null;
    }
}
