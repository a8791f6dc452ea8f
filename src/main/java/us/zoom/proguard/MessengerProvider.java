package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.thread.ThreadsBodyPresenter;

/**
 * Gives the chat core that a screen works with.
 */
public interface MessengerProvider {

    @NonNull
    MessengerInstance getMessengerInst();

    /** The messenger of the chat core that the presenter's screen shows, null while it is not running. */
    @Nullable
    static ZoomMessenger getZoomMessenger(@NonNull ThreadsBodyPresenter<?> presenter) {
        return presenter.getHost().getChatContext().getMessengerInst().getZoomMessenger();
    }
}
