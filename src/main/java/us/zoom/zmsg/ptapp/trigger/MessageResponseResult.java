/*
 * Pairs a message id with an integer xmppCode in a mutable holder that is filled by either
 * constructor or by the setters.
 */
package us.zoom.zmsg.ptapp.trigger;

public class MessageResponseResult {
    private String messageId;
    private int xmppCode;

    /**
     * Leaves messageId null and xmppCode 0 until the setters are called.
     */
    public MessageResponseResult() {
    }

    public MessageResponseResult(String messageId, int xmppCode) {
        this.messageId = messageId;
        this.xmppCode = xmppCode;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getXmppCode() {
        return xmppCode;
    }

    public void setXmppCode(int xmppCode) {
        this.xmppCode = xmppCode;
    }
}
