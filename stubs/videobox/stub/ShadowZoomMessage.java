/*
 * Stand-in for the native chat core behind us.zoom.zmsg.ptapp.jnibean.ZoomMessage: a message of the chat held in
 * memory by ShadowZoomMessenger, found by its handle.
 */
package videobox.stub;

import com.belrozo.videobox.ptapp.IMProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import videobox.stub.ShadowZoomMessenger.ChatFile;
import videobox.stub.ShadowZoomMessenger.Message;
import videobox.stub.ShadowZoomMessenger.Session;

@Implements(className = "us.zoom.zmsg.ptapp.jnibean.ZoomMessage", isInAndroidSdk = false)
public class ShadowZoomMessage {

    private static Message message(long handle) {
        return ShadowZoomMessenger.get(handle, Message.class);
    }

    private static ChatFile file(long handle, long fileIndex) {
        Message message = message(handle);
        if (message == null || fileIndex < 0 || fileIndex >= message.files.size()) {
            return null;
        }
        return message.files.get((int) fileIndex);
    }

    @Implementation
    protected String getMessageIDImpl(long handle) {
        Message message = message(handle);
        return message == null ? null : message.id;
    }

    @Implementation
    protected String getMessageXMPPGuidImpl(long handle) {
        return getMessageIDImpl(handle);
    }

    @Implementation
    protected String getSenderIDImpl(long handle) {
        Message message = message(handle);
        return message == null ? null : message.senderJid;
    }

    @Implementation
    protected String getSenderNameImpl(long handle) {
        Message message = message(handle);
        return message == null ? null : message.senderName;
    }

    @Implementation
    protected String getReceiverIDImpl(long handle) {
        Message message = message(handle);
        return message == null ? null : message.receiverId;
    }

    @Implementation
    protected String getBodyImpl(long handle) {
        Message message = message(handle);
        return message == null ? null : message.body;
    }

    @Implementation
    protected int getMessageTypeImpl(long handle) {
        Message message = message(handle);
        return message == null ? 0 : message.type;
    }

    @Implementation
    protected int getMessageStateImpl(long handle) {
        Message message = message(handle);
        return message == null ? 0 : message.state;
    }

    @Implementation
    protected long getStampImpl(long handle) {
        Message message = message(handle);
        return message == null ? 0 : message.stamp;
    }

    @Implementation
    protected long getServerSideTimeImpl(long handle) {
        Message message = message(handle);
        return message == null ? 0 : message.serverTime;
    }

    @Implementation
    protected String getThreadIDImpl(long handle) {
        Message message = message(handle);
        return message == null ? null : message.threadId;
    }

    @Implementation
    protected long getThreadTimeImpl(long handle) {
        Message message = message(handle);
        return message == null ? 0 : message.threadTime;
    }

    @Implementation
    protected boolean isThreadImpl(long handle) {
        Message message = message(handle);
        return message != null && !message.isComment();
    }

    @Implementation
    protected boolean isCommentImpl(long handle) {
        Message message = message(handle);
        return message != null && message.isComment();
    }

    @Implementation
    protected int getTotalCommentsCountImpl(long handle) {
        Message message = message(handle);
        Session session = message == null ? null : ShadowZoomMessenger.findSession(message.sessionId);
        if (session == null) {
            return 0;
        }
        int count = 0;
        for (Message each : session.messages) {
            if (message.id.equals(each.threadId)) {
                count++;
            }
        }
        return count;
    }

    @Implementation
    protected boolean couldReallySupportImpl(long handle) {
        return message(handle) != null;
    }

    @Implementation
    protected boolean isE2EMessageImpl(long handle) {
        Message message = message(handle);
        return message != null && message.e2e;
    }

    @Implementation
    protected boolean isPlayedImpl(long handle) {
        Message message = message(handle);
        return message != null && message.played;
    }

    @Implementation
    protected boolean setAsPlayedImpl(long handle, boolean played) {
        Message message = message(handle);
        if (message == null) {
            return false;
        }
        message.played = played;
        return true;
    }

    @Implementation
    protected boolean isUnreadImpl(long handle) {
        Message message = message(handle);
        return message != null && message.unread;
    }

    @Implementation
    protected boolean isLoadedImpl(long handle) {
        return message(handle) != null;
    }

    @Implementation
    protected String getWebFileIDImpl(long handle) {
        ChatFile file = file(handle, 0);
        return file == null ? null : file.webFileId;
    }

    @Implementation
    protected long[] getAllFileIndexesImpl(long handle) {
        Message message = message(handle);
        if (message == null) {
            return null;
        }
        long[] indexes = new long[message.files.size()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = i;
        }
        return indexes;
    }

    @Implementation
    protected String getFileWebIDByIndexImpl(long handle, long fileIndex) {
        ChatFile file = file(handle, fileIndex);
        return file == null ? null : file.webFileId;
    }

    @Implementation
    protected int getFileTransferStateImpl(long handle, long fileIndex) {
        ChatFile file = file(handle, fileIndex);
        return file == null ? 0 : file.transferState;
    }

    @Implementation
    protected long getFileTransferredSizeImpl(long handle, long fileIndex) {
        ChatFile file = file(handle, fileIndex);
        return file == null || file.localPath == null ? 0 : file.size;
    }

    @Implementation
    protected int getFileTransferPercentageImpl(long handle, long fileIndex) {
        ChatFile file = file(handle, fileIndex);
        return file == null || file.localPath == null ? 0 : 100;
    }

    @Implementation
    protected byte[] getScheduleMeetingInfoImpl(long handle) {
        Message message = message(handle);
        return message == null ? null : message.scheduleMeetingInfo;
    }

    @Implementation
    protected boolean isStarredImpl(long handle) {
        Message message = message(handle);
        return message != null && message.starred;
    }

    @Implementation
    protected byte[] getPinnedMessageImpl(long handle) {
        Message message = message(handle);
        if (message == null || message.pinned == null) {
            return null;
        }
        Message pinned = message.pinned;
        IMProtos.PinnedMessage.Builder info = IMProtos.PinnedMessage.newBuilder()
                .setSvrTime(pinned.serverTime).setMsgId(pinned.id).setThrSvrTime(pinned.threadTime);
        if (pinned.threadId != null) {
            info.setThrId(pinned.threadId);
        }
        return info.build().toByteArray();
    }
}
