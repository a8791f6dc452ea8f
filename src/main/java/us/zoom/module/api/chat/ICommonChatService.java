package us.zoom.module.api.chat;

import androidx.annotation.Nullable;

import us.zoom.proguard.IZmBaseService;

/**
 * What the chat services of team chat and of meeting chat both offer to the other modules (the chat apps): compose
 * into the chat input, and read a chat message and its context.
 */
public interface ICommonChatService extends IZmBaseService {

    /** Appends the card (the app's card data) to the message being composed. */
    void appendCardToComposeV2(@Nullable byte[] cardData);

    /** Puts the text into the chat input (isComposeText: the input is in compose-text mode). */
    void composeText(boolean isComposeText, @Nullable String text);

    /** The context (json) of the chat, message and thread that a chat app is opened in. */
    @Nullable
    String getChatContext(@Nullable String sessionId, @Nullable String messageId, @Nullable String threadId);

    /** The message (json) for a chat app. */
    @Nullable
    String getChatMessage(@Nullable String sessionId, @Nullable String messageId);

    /** The type of the message for a chat app. */
    @Nullable
    String getChatMessageType(@Nullable String sessionId, @Nullable String messageId);
}
