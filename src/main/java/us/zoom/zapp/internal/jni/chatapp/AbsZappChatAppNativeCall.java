/*
 * Abstract contract for the chat-app sink calls: appending a card, closing a modal, composing and
 * copying text, and three string lookups keyed by session, message and thread ids. It also takes
 * on the view-model bind and unbind lifecycle from IZappJNICallBackLifeCycle.
 */
package us.zoom.zapp.internal.jni.chatapp;

import us.zoom.zapp.jni.common.IZappJNICallBackLifeCycle;

public abstract class AbsZappChatAppNativeCall implements IZappJNICallBackLifeCycle {
    abstract void sinkAppendCardToComposeV2(byte[] cardData);

    abstract void sinkCloseModal();

    abstract void sinkComposeText(String text);

    abstract void sinkCopyText(String json);

    abstract String sinkGetChatAppContext(String sessionId, String messageId, String threadId);

    abstract String sinkGetChatMessage(String sessionId, String messageId, String threadId);

    abstract String sinkGetChatMessageType(String sessionId, String messageId, String threadId);

}
