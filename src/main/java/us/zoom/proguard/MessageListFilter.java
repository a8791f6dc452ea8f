package us.zoom.proguard;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * Leaves out of a message list what the user does not see: the messages the client can't show and the end-to-end
 * messages not decoded yet.
 */
public final class MessageListFilter {

    private MessageListFilter() {
    }

    @NonNull
    public static List<MMMessageItem> filter(@NonNull List<MMMessageItem> items) {
        List<MMMessageItem> shown = new ArrayList<>();
        for (MMMessageItem item : items) {
            if (!item.isHidden() && !item.isE2EPendingDecode()) {
                shown.add(item);
            }
        }
        return shown;
    }
}
