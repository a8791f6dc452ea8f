package us.zoom.zmsg.ptapp.jnibean;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.Logger2;

/**
 * A chat session (one-to-one chat, group or channel) of the chat core, seen through its native handle.
 */
public class ZoomChatSession {
    private static final String TAG = "ZoomChatSession";

    private final long mNativeHandle;

    public ZoomChatSession(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Nullable
    private native String getSessionIdImpl(long handle);

    @Nullable
    public String getSessionId() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSessionIdImpl(mNativeHandle);
    }

    private native boolean isGroupImpl(long handle);

    public boolean isGroup() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isGroupImpl(mNativeHandle);
    }

    private native int getMessageCountImpl(long handle);

    public int getMessageCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMessageCountImpl(mNativeHandle);
    }

    private native int getUnreadMessageCountImpl(long handle);

    public int getUnreadMessageCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getUnreadMessageCountImpl(mNativeHandle);
    }

    private native void checkAutoDownloadForMessageImpl(long handle, String messageId);

    /** Starts the downloads that the auto-download settings ask for the message's files. */
    public void checkAutoDownloadForMessage(String messageId) {
        if (mNativeHandle == 0) {
            return;
        }
        checkAutoDownloadForMessageImpl(mNativeHandle, messageId);
    }

    private native void downloadPreviewAttachmentForMessageImpl(long handle, String messageId);

    /** Downloads the preview pictures of the message's attachments. */
    public void downloadPreviewAttachmentForMessage(String messageId) {
        if (mNativeHandle == 0) {
            return;
        }
        downloadPreviewAttachmentForMessageImpl(mNativeHandle, messageId);
    }

    private native boolean downloadFileForMessageImpl(long handle, String messageId, long fileIndex, boolean rebuildConnection, boolean needCompress);

    /** Starts downloading one file of the message; false if the core refused. */
    public boolean downloadFileForMessage(String messageId, long fileIndex, boolean rebuildConnection, boolean needCompress) {
        if (mNativeHandle == 0) {
            return false;
        }
        return downloadFileForMessageImpl(mNativeHandle, messageId, fileIndex, rebuildConnection, needCompress);
    }

    private native boolean deleteLocalMessageImpl(long handle, String messageId);

    /** Removes the message from the local store only. */
    public boolean deleteLocalMessage(String messageId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return deleteLocalMessageImpl(mNativeHandle, messageId);
    }

    private native boolean unmarkUnreadMessageBySvrTimeImpl(long handle, long serverTime);

    /** Clears the unread mark that was set at the message with the given server time. */
    public boolean unmarkUnreadMessageBySvrTime(long serverTime) {
        if (mNativeHandle == 0) {
            return false;
        }
        return unmarkUnreadMessageBySvrTimeImpl(mNativeHandle, serverTime);
    }
    /** Starts downloading one file of the message on the current connection. */
    public boolean downloadFileForMessage(@Nullable String messageId, long fileIndex) {
        return downloadFileForMessage(messageId, fileIndex, false, false);
    }

    private native long getSessionGroupImpl(long handle);

    /** The group of a group session, null for a one-to-one chat. */
    @Nullable
    public ZoomGroup getSessionGroup() {
        if (mNativeHandle == 0) {
            return null;
        }
        long groupHandle = getSessionGroupImpl(mNativeHandle);
        if (groupHandle == 0) {
            return null;
        }
        return new ZoomGroup(groupHandle);
    }

    private native long getSessionBuddyImpl(long handle);

    /** The peer of a one-to-one chat, null for a group session. */
    @Nullable
    public ZoomBuddy getSessionBuddy() {
        if (mNativeHandle == 0) {
            return null;
        }
        long buddyHandle = getSessionBuddyImpl(mNativeHandle);
        if (buddyHandle == 0) {
            return null;
        }
        return new ZoomBuddy(buddyHandle);
    }

    private native long getMessageByIdImpl(long handle, String messageId);

    @Nullable
    public ZoomMessage getMessageById(@Nullable String messageId) {
        if (mNativeHandle == 0 || messageId == null) {
            return null;
        }
        long messageHandle = getMessageByIdImpl(mNativeHandle, messageId);
        if (messageHandle == 0) {
            return null;
        }
        return new ZoomMessage(messageHandle);
    }

    private native long getMessageByXMPPGuidImpl(long handle, String guid);

    @Nullable
    public ZoomMessage getMessageByXMPPGuid(@Nullable String guid) {
        if (mNativeHandle == 0 || guid == null) {
            return null;
        }
        long messageHandle = getMessageByXMPPGuidImpl(mNativeHandle, guid);
        if (messageHandle == 0) {
            return null;
        }
        return new ZoomMessage(messageHandle);
    }

    @Nullable
    private native byte[] getTopPinMessageImpl(long handle);

    /** The message pinned at the top of the session, null if none. */
    @Nullable
    public IMProtos.PinMessageInfo getTopPinMessage() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getTopPinMessageImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return IMProtos.PinMessageInfo.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(TAG, e, "getTopPinMessage failed");
            return null;
        }
    }

    private native long getLastMessageImpl(long handle);

    /** The latest message of the session, null if it has none. */
    @Nullable
    public ZoomMessage getLastMessage() {
        if (mNativeHandle == 0) {
            return null;
        }
        long messageHandle = getLastMessageImpl(mNativeHandle);
        if (messageHandle == 0) {
            return null;
        }
        return new ZoomMessage(messageHandle);
    }

    private native long getMessageByServerTimeImpl(long handle, long serverTime, boolean includeComments);

    /** The message with the given server time; includeComments: look among the thread comments too. */
    @Nullable
    public ZoomMessage getMessageByServerTime(long serverTime, boolean includeComments) {
        if (mNativeHandle == 0 || serverTime == 0) {
            return null;
        }
        long messageHandle = getMessageByServerTimeImpl(mNativeHandle, serverTime, includeComments);
        if (messageHandle == 0) {
            return null;
        }
        return new ZoomMessage(messageHandle);
    }

    @Nullable
    private native String revokeMessageByIDImpl(long handle, String messageId);

    /** Deletes (revokes) the message for everyone in the session; returns the request id, null if refused. */
    @Nullable
    public String revokeMessageByID(@Nullable String messageId) {
        if (mNativeHandle == 0 || messageId == null) {
            return null;
        }
        return revokeMessageByIDImpl(mNativeHandle, messageId);
    }

    private native boolean markMessageAsUnreadImpl(long handle, long serverTime);

    /** Marks the message (by its server time) unread again. */
    public boolean markMessageAsUnread(long serverTime) {
        if (mNativeHandle == 0) {
            return false;
        }
        return markMessageAsUnreadImpl(mNativeHandle, serverTime);
    }

    @Nullable
    private native List<String> getPinMessageHistoryImpl(long handle, String afterMessageId, int count);

    /**
     * The ids of the messages that were pinned in the session, the latest pin first: at most count of them, those
     * after the given one (null: from the latest).
     */
    @Nullable
    public List<String> getPinMessageHistory(@Nullable String afterMessageId, int count) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPinMessageHistoryImpl(mNativeHandle, afterMessageId == null ? "" : afterMessageId, count);
    }

    private native void markAllMessagesAsReadImpl(long handle);

    /** The user has read all of the session's messages. */
    public void markAllMessagesAsRead() {
        if (mNativeHandle != 0) {
            markAllMessagesAsReadImpl(mNativeHandle);
        }
    }
}
