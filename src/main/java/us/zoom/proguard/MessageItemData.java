package us.zoom.proguard;

import androidx.annotation.Nullable;

import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * The message a row action ({@link us.zoom.zmsg.view.mm.MessageItemAction}) was done on.
 */
public class MessageItemData extends MessageActionData {
    @Nullable
    private final MMMessageItem messageItem;

    public MessageItemData(@Nullable MMMessageItem messageItem) {
        this.messageItem = messageItem;
    }

    @Nullable
    public MMMessageItem getMessageItem() {
        return messageItem;
    }
}
