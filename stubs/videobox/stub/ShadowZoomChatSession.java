/*
 * Stand-in for the native chat core behind us.zoom.zmsg.ptapp.jnibean.ZoomChatSession: a session of the chat held
 * in memory by ShadowZoomMessenger, found by its handle.
 */
package videobox.stub;

import com.belrozo.videobox.ptapp.IMProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import us.zoom.zimmsg.module.ZmMessengerHolder;

import videobox.stub.ShadowZoomMessenger.Message;
import videobox.stub.ShadowZoomMessenger.Session;

@Implements(className = "us.zoom.zmsg.ptapp.jnibean.ZoomChatSession", isInAndroidSdk = false)
public class ShadowZoomChatSession {

    private static Session session(long handle) {
        return ShadowZoomMessenger.get(handle, Session.class);
    }

    private static long handleOf(Message message) {
        return message == null ? 0 : message.handle;
    }

    @Implementation
    protected String getSessionIdImpl(long handle) {
        Session session = session(handle);
        return session == null ? null : session.id;
    }

    @Implementation
    protected boolean isGroupImpl(long handle) {
        Session session = session(handle);
        return session != null && session.group;
    }

    @Implementation
    protected int getMessageCountImpl(long handle) {
        Session session = session(handle);
        return session == null ? 0 : session.messages.size();
    }

    @Implementation
    protected int getUnreadMessageCountImpl(long handle) {
        Session session = session(handle);
        return session == null ? 0 : session.unreadCount();
    }

    @Implementation
    protected long getSessionGroupImpl(long handle) {
        Session session = session(handle);
        if (session == null || !session.group) {
            return 0;
        }
        ShadowZoomMessenger.Group group = ShadowZoomMessenger.group(session.id);
        return group == null ? 0 : group.handle;
    }

    @Implementation
    protected long getSessionBuddyImpl(long handle) {
        Session session = session(handle);
        if (session == null || session.group) {
            return 0;
        }
        ShadowZoomMessenger.Buddy buddy = ShadowZoomMessenger.buddy(session.id);
        return buddy == null ? 0 : buddy.handle;
    }

    @Implementation
    protected long getMessageByIdImpl(long handle, String messageId) {
        Session session = session(handle);
        return session == null ? 0 : handleOf(session.find(messageId));
    }

    @Implementation
    protected long getMessageByXMPPGuidImpl(long handle, String guid) {
        return getMessageByIdImpl(handle, guid);
    }

    @Implementation
    protected long getLastMessageImpl(long handle) {
        Session session = session(handle);
        return session == null || session.messages.isEmpty() ? 0
                : session.messages.get(session.messages.size() - 1).handle;
    }

    @Implementation
    protected long getMessageByServerTimeImpl(long handle, long serverTime, boolean includeComments) {
        Session session = session(handle);
        if (session == null) {
            return 0;
        }
        for (Message message : session.messages) {
            if (message.serverTime == serverTime && (includeComments || !message.isComment())) {
                return message.handle;
            }
        }
        return 0;
    }

    @Implementation
    protected boolean deleteLocalMessageImpl(long handle, String messageId) {
        Session session = session(handle);
        return session != null && session.messages.remove(session.find(messageId));
    }

    @Implementation
    protected boolean unmarkUnreadMessageBySvrTimeImpl(long handle, long serverTime) {
        Session session = session(handle);
        if (session == null) {
            return false;
        }
        Message message = null;
        for (Message each : session.messages) {
            if (each.serverTime == serverTime) {
                message = each;
            }
        }
        if (message == null || !message.unread) {
            return false;
        }
        message.unread = false;
        return true;
    }

    @Implementation
    protected boolean downloadFileForMessageImpl(long handle, String messageId, long fileIndex,
                                                 boolean rebuildConnection, boolean needCompress) {
        Session session = session(handle);
        Message message = session == null ? null : session.find(messageId);
        if (message == null || fileIndex < 0 || fileIndex >= message.files.size()) {
            return false;
        }
        return ShadowMMFileContentMgr.download(message, (int) fileIndex);
    }

    @Implementation
    protected byte[] getTopPinMessageImpl(long handle) {
        Session session = session(handle);
        if (session == null || session.topPinTime == 0) {
            return null;
        }
        return IMProtos.PinMessageInfo.newBuilder()
                .setMessage(IMProtos.PinnedMessage.newBuilder().setSvrTime(session.topPinTime)).build().toByteArray();
    }

    @Implementation
    protected String revokeMessageByIDImpl(long handle, String messageId) {
        Session session = session(handle);
        Message message = session == null ? null : session.find(messageId);
        ShadowZoomMessenger.Buddy me = ShadowZoomMessenger.myself();
        if (message == null || me == null || !me.jid.equals(message.senderJid)) {
            return null;
        }
        session.messages.remove(message);
        if (session.topPinTime == message.serverTime) {
            session.topPinTime = 0;
        }
        String reqId = ShadowZoomMessenger.newRequestId();
        String sessionId = session.id;
        ShadowZoomMessenger.post(() -> {
            ShadowZoomMessenger.listeners().Indicate_RevokeMessageResult(reqId, sessionId, messageId, "", 0,
                    message.serverTime, !message.files.isEmpty(), new ArrayList<>(), null,
                    ZmMessengerHolder.getInstance());
            ShadowZoomMessenger.listeners().onNotify_ChatSessionUpdate(sessionId);
        });
        return reqId;
    }

    @Implementation
    protected boolean markMessageAsUnreadImpl(long handle, long serverTime) {
        Session session = session(handle);
        Message message = session == null ? null : session.findByTime(serverTime);
        if (message == null || message.unread) {
            return false;
        }
        message.unread = true;
        String sessionId = session.id;
        ShadowZoomMessenger.post(() -> ShadowZoomMessenger.listeners().onNotify_ChatSessionUpdate(sessionId));
        return true;
    }

    @Implementation
    protected List<String> getPinMessageHistoryImpl(long handle, String afterMessageId, int count) {
        Session session = session(handle);
        if (session == null) {
            return null;
        }
        List<String> history = new ArrayList<>();
        for (long[] pin : session.pinHistory) {
            Message message = session.findByTime(pin[0]);
            if (message != null && !history.contains(message.id)) {
                history.add(message.id);
            }
        }
        int from = afterMessageId.isEmpty() ? 0 : history.indexOf(afterMessageId) + 1;
        if (from == 0 && !afterMessageId.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(history.subList(from, Math.min(history.size(), from + count)));
    }

    @Implementation
    protected void markAllMessagesAsReadImpl(long handle) {
        Session session = session(handle);
        if (session == null) {
            return;
        }
        for (Message message : session.messages) {
            message.unread = false;
        }
        String sessionId = session.id;
        ShadowZoomMessenger.post(() -> ShadowZoomMessenger.listeners().onNotify_ChatSessionUpdate(sessionId));
    }
}
