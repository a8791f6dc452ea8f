package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * Guards the notification of one chat message (of {@code sessionId} at {@code messageTime}): it is shown only while
 * the session has not been read past the message.
 */
public class SessionNotificationListener {

    @Nullable
    private final String mSessionId;
    private final long mMessageTime;

    public SessionNotificationListener(@Nullable String sessionId, long messageTime) {
        this.mSessionId = sessionId;
        this.mMessageTime = messageTime;
    }

    /** Whether the message's notification should still be shown. */
    public boolean shouldShowNotification() {
        return SessionReadHelper.INSTANCE.getReadTime(mSessionId) <= mMessageTime;
    }
}
