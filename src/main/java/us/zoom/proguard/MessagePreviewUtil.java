package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * The messages that rows show previews of.
 */
public final class MessagePreviewUtil {

    private MessagePreviewUtil() {
    }

    /** The ids of the messages the row previews. */
    @NonNull
    public static List<String> getPreviewMessageIds(@NonNull MMMessageItem item, @Nullable MessengerInstance messenger) {
        List<String> ids = new ArrayList<>();
        for (MessagePreviewItem preview : item.previewItems) {
            MMMessageItem previewed = preview.getMessageItem();
            if (previewed != null && previewed.messageId != null) {
                ids.add(previewed.messageId);
            }
        }
        return ids;
    }

    /** The ids of the rows' messages and of the messages they preview. */
    @NonNull
    public static List<String> collectMessageIds(@NonNull List<MMMessageItem> items) {
        List<String> ids = new ArrayList<>();
        for (MMMessageItem item : items) {
            if (item.messageId != null) {
                ids.add(item.messageId);
            }
            ids.addAll(getPreviewMessageIds(item, item.getMessengerInstance()));
        }
        return ids;
    }

    /** A message was removed: the previews of it go with it (none are kept apart from their rows). */
    public static void onMessageRemoved(@Nullable String messageId) {
    }
}
