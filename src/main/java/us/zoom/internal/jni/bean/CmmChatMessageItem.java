/*
 * Plain field holder for one chat message's sender, receiver, type, time and optional file
 * details.
 */
package us.zoom.internal.jni.bean;

public class CmmChatMessageItem {
    public String fileName;
    public long fileSize;
    public boolean isFile;
    public boolean isSelfSend;
    public String messageID;
    public int msgType;
    public long receiverID;
    public long senderID;
    public long timeStamp;
}
