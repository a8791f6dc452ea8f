package us.zoom.proguard;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * The times up to which the user's chat sessions have been read: a message at or before a session's read time
 * is not unread any more.
 */
public class SessionReadHelper {

    public static final SessionReadHelper INSTANCE = new SessionReadHelper();

    private final Map<String, Long> mReadTimes = new HashMap<>();

    private SessionReadHelper() {
    }

    /** Marks the session read up to {@code timestamp} (ms); an earlier mark is kept if it is later. */
    public synchronized void markSessionRead(@Nullable String sessionId, long timestamp) {
        if (StringUtil.isEmptyOrNull(sessionId)) {
            return;
        }
        Long readTime = mReadTimes.get(sessionId);
        if (readTime == null || readTime < timestamp) {
            mReadTimes.put(sessionId, timestamp);
        }
    }

    /** The time up to which the session was read, 0 if it was not marked. */
    public synchronized long getReadTime(@Nullable String sessionId) {
        if (sessionId == null) {
            return 0;
        }
        Long readTime = mReadTimes.get(sessionId);
        return readTime == null ? 0 : readTime;
    }
}
