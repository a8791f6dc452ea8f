package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import us.zoom.zmsg.view.mm.MessageItemAction;
import us.zoom.zmsg.view.mm.message.AbsMessageView;

/**
 * Handles the taps on the messages of a screen (open a file, play a voice message, ...).
 */
public interface ClickMessageHandler {

    /** The row actions this handler takes. */
    @NonNull
    List<MessageItemAction> getSupportedActions();

    /** Does the action on the message; true if nothing else should handle it. */
    boolean onMessageItemAction(@NonNull Fragment fragment, @Nullable AbsMessageView.ItemViewHolder holder,
                                @NonNull MessageItemAction action, @NonNull MessageItemData data);

    /** Stops a voice message that is playing. */
    void stopPlayback();
}
