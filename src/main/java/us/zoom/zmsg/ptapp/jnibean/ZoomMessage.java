package us.zoom.zmsg.ptapp.jnibean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.ArrayList;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.Logger2;

/**
 * A chat message of the core, seen through its native handle.
 */
public class ZoomMessage {
    private static final String TAG = "ZoomMessage";

    private final long mNativeHandle;

    public ZoomMessage(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    /** A file of a message: its index in the message and its web id. */
    public static class FileID {
        public long fileIndex;
        @Nullable
        public String fileWebID;

        public FileID() {
        }

        public FileID(long fileIndex, @Nullable String fileWebID) {
            this.fileIndex = fileIndex;
            this.fileWebID = fileWebID;
        }
    }

    /** Where the transfer of one file of a message stands. */
    public static class FileTransferInfo {
        /** Transfer state (e.g. 11: download failed, 13: downloaded). */
        public int state;
        /** Error of the last transfer attempt, 0 if none. */
        public int prevError;
        public long transferredSize;
        public int percentage;
        public long bitsPerSecond;
    }

    @Nullable
    private native String getMessageIDImpl(long handle);

    @Nullable
    public String getMessageID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMessageIDImpl(mNativeHandle);
    }

    @Nullable
    private native String getMessageXMPPGuidImpl(long handle);

    @Nullable
    public String getMessageXMPPGuid() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMessageXMPPGuidImpl(mNativeHandle);
    }

    @Nullable
    private native String getSenderIDImpl(long handle);

    @Nullable
    public String getSenderID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSenderIDImpl(mNativeHandle);
    }

    @Nullable
    private native String getSenderNameImpl(long handle);

    @Nullable
    public String getSenderName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSenderNameImpl(mNativeHandle);
    }

    @Nullable
    private native String getReceiverIDImpl(long handle);

    @Nullable
    public String getReceiverID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getReceiverIDImpl(mNativeHandle);
    }

    @Nullable
    private native String getBodyImpl(long handle);

    @Nullable
    public String getBody() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getBodyImpl(mNativeHandle);
    }

    private native int getMessageTypeImpl(long handle);

    public int getMessageType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMessageTypeImpl(mNativeHandle);
    }

    private native int getMessageStateImpl(long handle);

    public int getMessageState() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMessageStateImpl(mNativeHandle);
    }

    private native long getStampImpl(long handle);

    /** Local time stamp of the message, in milliseconds. */
    public long getStamp() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getStampImpl(mNativeHandle);
    }

    private native long getServerSideTimeImpl(long handle);

    /** Time the server gave the message, in milliseconds; orders the messages of a session. */
    public long getServerSideTime() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getServerSideTimeImpl(mNativeHandle);
    }

    @Nullable
    private native String getThreadIDImpl(long handle);

    /** Id of the thread a comment belongs to. */
    @Nullable
    public String getThreadID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getThreadIDImpl(mNativeHandle);
    }

    private native long getThreadTimeImpl(long handle);

    /** Server time of the thread a comment belongs to. */
    public long getThreadTime() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getThreadTimeImpl(mNativeHandle);
    }

    private native boolean isThreadImpl(long handle);

    /** The message starts a thread (it may have comments). */
    public boolean isThread() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isThreadImpl(mNativeHandle);
    }

    private native boolean isCommentImpl(long handle);

    /** The message is a comment (reply) in a thread. */
    public boolean isComment() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isCommentImpl(mNativeHandle);
    }

    private native int getTotalCommentsCountImpl(long handle);

    public int getTotalCommentsCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getTotalCommentsCountImpl(mNativeHandle);
    }

    private native boolean containCommentFeatureImpl(long handle);

    /** The message carries the data of its comments (count, last comment time). */
    public boolean containCommentFeature() {
        if (mNativeHandle == 0) {
            return false;
        }
        return containCommentFeatureImpl(mNativeHandle);
    }

    private native boolean couldReallySupportImpl(long handle);

    /** The client can show this kind of message. */
    public boolean couldReallySupport() {
        if (mNativeHandle == 0) {
            return false;
        }
        return couldReallySupportImpl(mNativeHandle);
    }

    @Nullable
    private native String getGiphyIDImpl(long handle);

    @Nullable
    public String getGiphyID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getGiphyIDImpl(mNativeHandle);
    }

    private native int getMessageCMKErrorCodeImpl(long handle);

    /** Error code of the customer-managed key that encrypts the message, 0 if none. */
    public int getMessageCMKErrorCode() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMessageCMKErrorCodeImpl(mNativeHandle);
    }

    private native int getPMCUnsupportMessageTypeImpl(long handle);

    /** Non-zero when a meeting-chat message is of a kind the client can not show. */
    public int getPMCUnsupportMessageType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getPMCUnsupportMessageTypeImpl(mNativeHandle);
    }

    private native boolean isForwardedMessageImpl(long handle);

    public boolean isForwardedMessage() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isForwardedMessageImpl(mNativeHandle);
    }

    @Nullable
    private native String getLinkMsgIDImpl(long handle);

    /** For a message that links to another one (type 16): the XMPP guid of the linked message. */
    @Nullable
    public String getLinkMsgID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLinkMsgIDImpl(mNativeHandle);
    }

    private native boolean isE2EMessageImpl(long handle);

    public boolean isE2EMessage() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isE2EMessageImpl(mNativeHandle);
    }

    private native boolean isPlayedImpl(long handle);

    /** An audio message has been played. */
    public boolean isPlayed() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPlayedImpl(mNativeHandle);
    }

    private native boolean setAsPlayedImpl(long handle, boolean played);

    public boolean setAsPlayed(boolean played) {
        if (mNativeHandle == 0) {
            return false;
        }
        return setAsPlayedImpl(mNativeHandle, played);
    }

    private native boolean isUnreadImpl(long handle);

    public boolean isUnread() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isUnreadImpl(mNativeHandle);
    }

    @Nullable
    private native String getWebFileIDImpl(long handle);

    /** Web id of the file of a one-file message. */
    @Nullable
    public String getWebFileID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getWebFileIDImpl(mNativeHandle);
    }
    private native boolean isLoadedImpl(long handle);

    /** The whole message has come from the server (not only its header). */
    public boolean isLoaded() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isLoadedImpl(mNativeHandle);
    }

    @Nullable
    private native long[] getAllFileIndexesImpl(long handle);

    @Nullable
    private native String getFileWebIDByIndexImpl(long handle, long fileIndex);

    /** The files of the message (several for a multi-file message), in their order. */
    @NonNull
    public List<FileID> getAllFiles() {
        List<FileID> result = new ArrayList<>();
        if (mNativeHandle == 0) {
            return result;
        }
        long[] indexes = getAllFileIndexesImpl(mNativeHandle);
        if (indexes == null) {
            return result;
        }
        for (long index : indexes) {
            result.add(new FileID(index, getFileWebIDByIndexImpl(mNativeHandle, index)));
        }
        return result;
    }

    private native int getFileTransferStateImpl(long handle, long fileIndex);

    private native int getFileTransferErrorImpl(long handle, long fileIndex);

    private native long getFileTransferredSizeImpl(long handle, long fileIndex);

    private native int getFileTransferPercentageImpl(long handle, long fileIndex);

    /** Where the transfer of the given file of the message stands. */
    @Nullable
    public FileTransferInfo getFileTransferInfo(long fileIndex) {
        if (mNativeHandle == 0) {
            return null;
        }
        FileTransferInfo info = new FileTransferInfo();
        info.state = getFileTransferStateImpl(mNativeHandle, fileIndex);
        info.prevError = getFileTransferErrorImpl(mNativeHandle, fileIndex);
        info.transferredSize = getFileTransferredSizeImpl(mNativeHandle, fileIndex);
        info.percentage = getFileTransferPercentageImpl(mNativeHandle, fileIndex);
        return info;
    }

    @Nullable
    private native byte[] getScheduleMeetingInfoImpl(long handle);

    /** The meeting a meeting-card message (scheduled or instant meeting) is about, null for other messages. */
    @Nullable
    public IMProtos.ScheduleMeetingInfo getScheduleMeetingInfo() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getScheduleMeetingInfoImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return IMProtos.ScheduleMeetingInfo.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(TAG, e, "getScheduleMeetingInfo failed");
            return null;
        }
    }

    private native boolean isStarredImpl(long handle);

    /** I starred the message. */
    public boolean isStarred() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isStarredImpl(mNativeHandle);
    }

    @Nullable
    private native byte[] getPinnedMessageImpl(long handle);

    /** The message that a pinned-message notice is about, null for other messages. */
    @Nullable
    public IMProtos.PinnedMessage getPinnedMessage() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getPinnedMessageImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return IMProtos.PinnedMessage.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(TAG, e, "getPinnedMessage failed");
            return null;
        }
    }
}
