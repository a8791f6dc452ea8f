package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.List;

import us.zoom.zmsg.view.mm.MessageItemAction;
import us.zoom.zmsg.view.mm.message.AbsMessageView;

/**
 * Handles some of the actions done on a screen's message rows.
 */
public abstract class MessageItemActionHandler {

    @NonNull
    public abstract List<MessageItemAction> getSupportedActions();

    /** Does the action; true if nothing else should handle it. */
    public abstract boolean handle(@NonNull Fragment fragment, @NonNull AbsMessageView.Callback bus,
                                   @NonNull MessageItemAction action, @NonNull MessageItemData data);
}
