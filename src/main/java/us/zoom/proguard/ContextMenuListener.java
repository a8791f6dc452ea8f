package us.zoom.proguard;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * Shows the context menus of a screen's messages and does what the user picks in them.
 */
public interface ContextMenuListener {

    /** Shows the menu of the message; false if there is none to show. */
    boolean onShowContextMenu(@Nullable MMMessageItem msgItem);

    /** Shows the menu of one file of the message. */
    void onShowFileContextMenu(@Nullable View view, int adapterPosition, @NonNull MMMessageItem msgItem,
                               @Nullable String filePath, @Nullable CharSequence captionText);

    /** Shows the menu of the message next to the view. */
    void onShowContextMenuForView(@Nullable View view, @Nullable MMMessageItem msgItem);

    /** Does the menu action on the message. */
    void handleAction(@Nullable MMMessageItem msgItem, int type);

    /** The chat core of the screen. */
    @NonNull
    MessengerInstance getMessengerInst();

    /** The options of the chat product the screen belongs to. */
    @NonNull
    default ChatOption getChatOption() {
        return ChatOptionProvider.getChatOption();
    }

    /** Where the message is on the screen, null if it is not shown. */
    @Nullable
    Rect getMessageRect(@Nullable MMMessageItem msgItem);
}
