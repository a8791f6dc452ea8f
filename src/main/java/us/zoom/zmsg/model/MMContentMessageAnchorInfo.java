package us.zoom.zmsg.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * The message a chat is opened at (its anchor): by its guid (type 0) or by its server time (type 1). An anchor from
 * "mark as unread" is unmarked once the chat has shown the message.
 */
public class MMContentMessageAnchorInfo implements Serializable {
    public static final int TYPE_GUID = 0;
    public static final int TYPE_SERVER_TIME = 1;

    @Nullable
    private final String sessionId;
    @Nullable
    private final String msgGuid;
    private final long serverTime;
    private boolean fromMarkUnread;

    public MMContentMessageAnchorInfo(@Nullable String sessionId, @Nullable String msgGuid, long serverTime) {
        this.sessionId = sessionId;
        this.msgGuid = msgGuid;
        this.serverTime = serverTime;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    public int getmType() {
        return msgGuid == null || msgGuid.isEmpty() ? TYPE_SERVER_TIME : TYPE_GUID;
    }

    @Nullable
    public String getMsgGuid() {
        return msgGuid;
    }

    public long getServerTime() {
        return serverTime;
    }

    public boolean isFromMarkUnread() {
        return fromMarkUnread;
    }

    public void setFromMarkUnread(boolean fromMarkUnread) {
        this.fromMarkUnread = fromMarkUnread;
    }
}
