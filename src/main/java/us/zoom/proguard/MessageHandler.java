package us.zoom.proguard;

import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * Follows the session and the messages that a message screen shows.
 */
public interface MessageHandler {

    /** The screen now shows the given session. */
    void onSessionChanged(@Nullable String hostSessionId);

    /** The messages the handler works on, null when it uses the screen's. */
    @Nullable
    List<MMMessageItem> getMessageItems();
}
