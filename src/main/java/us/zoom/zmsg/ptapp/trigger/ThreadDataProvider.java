package us.zoom.zmsg.ptapp.trigger;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.Logger2;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;

/**
 * The chat core's store of threads and their comments, seen through its native handle.
 */
public class ThreadDataProvider {
    private static final String TAG = "ThreadDataProvider";

    private final long mNativeHandle;

    public ThreadDataProvider(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    private native long getMessagePtrImpl(long handle, String sessionId, String messageId);

    /** The message (a thread or a comment) of the session, null if the core has none. */
    @Nullable
    public ZoomMessage getMessagePtr(@Nullable String sessionId, @Nullable String messageId) {
        if (mNativeHandle == 0 || sessionId == null || messageId == null) {
            return null;
        }
        long messageHandle = getMessagePtrImpl(mNativeHandle, sessionId, messageId);
        return messageHandle == 0 ? null : new ZoomMessage(messageHandle);
    }

    private native long getMessagePtrByTimeImpl(long handle, String sessionId, long serverTime);

    /** The thread of the session with the server time, null if the core has none. */
    @Nullable
    public ZoomMessage getMessagePtr(@Nullable String sessionId, long serverTime) {
        if (mNativeHandle == 0 || sessionId == null) {
            return null;
        }
        long messageHandle = getMessagePtrByTimeImpl(mNativeHandle, sessionId, serverTime);
        return messageHandle == 0 ? null : new ZoomMessage(messageHandle);
    }

    @Nullable
    private native byte[] getThreadDataImpl(long handle, String sessionId, int count, String fromThreadId,
                                            long fromServerTime, int dir);

    /**
     * A page of the session's threads (with their comments' ids): at most count threads before (dir 1, up to and with
     * the thread given by its id or server time; the latest when none) or after it (dir 2).
     */
    @Nullable
    public IMProtos.ThreadDataResult getThreadData(@Nullable String sessionId, int count, @Nullable String fromThreadId,
                                                   long fromServerTime, int dir) {
        if (mNativeHandle == 0 || sessionId == null) {
            return null;
        }
        byte[] data = getThreadDataImpl(mNativeHandle, sessionId, count, fromThreadId == null ? "" : fromThreadId,
                fromServerTime, dir);
        if (data == null) {
            return null;
        }
        try {
            return IMProtos.ThreadDataResult.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(TAG, e, "getThreadData");
            return null;
        }
    }

    private native boolean moreRecentThreadsImpl(long handle, String sessionId, String threadId);

    /** The session has threads newer than the thread. */
    public boolean moreRecentThreads(@Nullable String sessionId, @Nullable String threadId) {
        if (mNativeHandle == 0 || sessionId == null || threadId == null) {
            return false;
        }
        return moreRecentThreadsImpl(mNativeHandle, sessionId, threadId);
    }

    private native int threadHasCommentsOddsImpl(long handle, long messageHandle);

    /** Whether the thread has comments: 0 not known yet, 1 it has, 2 it has none. */
    public int threadHasCommentsOdds(@Nullable ZoomMessage message) {
        if (mNativeHandle == 0 || message == null) {
            return 0;
        }
        return threadHasCommentsOddsImpl(mNativeHandle, message.getNativeHandle());
    }

    public boolean threadHasComments(@Nullable ZoomMessage message) {
        return threadHasCommentsOdds(message) == 1;
    }

    private native boolean isThreadDirtyImpl(long handle, String sessionId, String threadId);

    /** The thread's comments changed on the server since the core synced them. */
    public boolean isThreadDirty(@Nullable String sessionId, @Nullable String threadId) {
        if (mNativeHandle == 0 || sessionId == null || threadId == null) {
            return false;
        }
        return isThreadDirtyImpl(mNativeHandle, sessionId, threadId);
    }

    private native boolean isThreadCommentCountSyncedImpl(long handle, String sessionId, long threadServerTime);

    public boolean isThreadCommentCountSynced(@Nullable String sessionId, long threadServerTime) {
        if (mNativeHandle == 0 || sessionId == null) {
            return true;
        }
        return isThreadCommentCountSyncedImpl(mNativeHandle, sessionId, threadServerTime);
    }

    private native void syncThreadCommentCountImpl(long handle, String sessionId, List<Long> threadServerTimes);

    public void syncThreadCommentCount(@Nullable String sessionId, @Nullable List<Long> threadServerTimes) {
        if (mNativeHandle != 0 && sessionId != null && threadServerTimes != null) {
            syncThreadCommentCountImpl(mNativeHandle, sessionId, threadServerTimes);
        }
    }

    @Nullable
    private native String getCommentDataImpl(long handle, String sessionId, int count, String threadId,
                                             long fromServerTime, String fromCommentId, int dir, boolean fromServer);

    /** Asks the core for a page of the thread's comments; the answer is the request's id, null if refused. */
    @Nullable
    public String getCommentData(@Nullable String sessionId, int count, @Nullable String threadId,
                                 long fromServerTime, @Nullable String fromCommentId, int dir, boolean fromServer) {
        if (mNativeHandle == 0 || sessionId == null || threadId == null) {
            return null;
        }
        return getCommentDataImpl(mNativeHandle, sessionId, count, threadId, fromServerTime,
                fromCommentId == null ? "" : fromCommentId, dir, fromServer);
    }

    private native boolean isMessageEmojiCountInfoDirtyImpl(long handle, String sessionId, String messageId);

    public boolean isMessageEmojiCountInfoDirty(@Nullable String sessionId, @Nullable String messageId) {
        if (mNativeHandle == 0 || sessionId == null || messageId == null) {
            return false;
        }
        return isMessageEmojiCountInfoDirtyImpl(mNativeHandle, sessionId, messageId);
    }

    @Nullable
    private native String syncMessageEmojiCountInfoImpl(long handle, String sessionId, List<String> messageIds);

    /** Asks the server for the reactions of the messages; the answer is the request's id. */
    @Nullable
    public String syncMessageEmojiCountInfo(@Nullable String sessionId, @Nullable List<String> messageIds) {
        if (mNativeHandle == 0 || sessionId == null || messageIds == null) {
            return null;
        }
        return syncMessageEmojiCountInfoImpl(mNativeHandle, sessionId, messageIds);
    }

    @Nullable
    private native byte[] getMessageEmojiCountInfoImpl(long handle, boolean localCacheOnly, String sessionId,
                                                       String messageId);

    /** The reactions of the message, null if it has none. */
    @Nullable
    public IMProtos.EmojiCountMap getMessageEmojiCountInfo(boolean localCacheOnly, @Nullable String sessionId,
                                                           @Nullable String messageId) {
        if (mNativeHandle == 0 || sessionId == null || messageId == null) {
            return null;
        }
        byte[] data = getMessageEmojiCountInfoImpl(mNativeHandle, localCacheOnly, sessionId, messageId);
        if (data == null) {
            return null;
        }
        try {
            return IMProtos.EmojiCountMap.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(TAG, e, "getMessageEmojiCountInfo");
            return null;
        }
    }
}
