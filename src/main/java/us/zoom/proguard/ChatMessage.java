/*
 * Holds a message a screen fills in before sending, as plain mutable fields. Until they are set,
 * the fields hold 0, false or null. A setter stores the reference it is given, and the getters
 * hand back that same object.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * A chat message to send, as the screens fill it in for {@code ZoomMessenger.sendMessage}.
 */
public class ChatMessage {
    private int messageType;
    private int messageSubtype;
    /**
     * This defaults to false, so a message is not end-to-end unless setE2E(true) is called.
     */
    private boolean isE2E;
    @Nullable
    private String sessionId;
    @Nullable
    private String e2eFakeMessage;
    @Nullable
    private String messageId;
    /**
     * This is a CharSequence, so styled text can be stored as it is; getBody returns the very
     * object that was set.
     */
    @Nullable
    private CharSequence body;
    /**
     * This defaults to false until it is set.
     */
    private boolean enableForwardSessionListFlag;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setMessageSubtype(int messageSubtype) {
        this.messageSubtype = messageSubtype;
    }

    public boolean isE2E() {
        return isE2E;
    }

    public void setE2E(boolean e2e) {
        isE2E = e2e;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(@Nullable String sessionId) {
        this.sessionId = sessionId;
    }

    /** The text shown in place of an end-to-end message where it can't be decoded. */
    public void setE2EFakeMessage(@Nullable String e2eFakeMessage) {
        this.e2eFakeMessage = e2eFakeMessage;
    }

    @Nullable
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(@Nullable String messageId) {
        this.messageId = messageId;
    }

    @Nullable
    public CharSequence getBody() {
        return body;
    }

    public void setBody(@Nullable CharSequence body) {
        this.body = body;
    }

    public void setEnableForwardSessionListFlag(boolean enableForwardSessionListFlag) {
        this.enableForwardSessionListFlag = enableForwardSessionListFlag;
    }
}
