package us.zoom.proguard;

import androidx.annotation.Nullable;

import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * A message that another message shows a preview of (a forwarded or linked message).
 */
public class MessagePreviewItem {
    @Nullable
    private MMMessageItem messageItem;

    public MessagePreviewItem(@Nullable MMMessageItem messageItem) {
        this.messageItem = messageItem;
    }

    @Nullable
    public MMMessageItem getMessageItem() {
        return messageItem;
    }

    public void setMessageItem(@Nullable MMMessageItem messageItem) {
        this.messageItem = messageItem;
    }
}
