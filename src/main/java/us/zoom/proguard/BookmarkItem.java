/*
 * Holds a session id and msgId as an immutable pair usable as a map key or set member. Two items
 * are equal when both msgId and session match, and two null sessions count as equal.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * A starred message: its session and its server time.
 */
public class BookmarkItem {
    private final String sessionId;
    private final long msgId;

    public BookmarkItem(@Nullable String sessionId, long msgId) {
        this.sessionId = sessionId;
        this.msgId = msgId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getMsgId() {
        return msgId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BookmarkItem && msgId == ((BookmarkItem) o).msgId
                && Objects.equals(sessionId, ((BookmarkItem) o).sessionId);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal items share a hash.
        return Objects.hash(sessionId, msgId);
    }
}
