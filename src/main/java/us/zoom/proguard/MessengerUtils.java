package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * Small requests to a chat core on behalf of its screens.
 */
public final class MessengerUtils {

    private MessengerUtils() {
    }

    /**
     * Has the core load the whole message (of a thread, or a comment of the thread threadId) that the screen holds
     * only the header of; false if the core has no such message.
     */
    public static boolean loadMessage(@Nullable Context context, @NonNull MessengerInstance messengerInst,
                                      @Nullable String sessionId, @Nullable String messageId,
                                      @Nullable String threadId, long threadTime) {
        ZoomMessenger messenger = messengerInst.getZoomMessenger();
        ZoomChatSession session = messenger == null ? null : messenger.getSessionById(sessionId);
        if (session == null) {
            return false;
        }
        session.downloadPreviewAttachmentForMessage(messageId);
        return session.getMessageById(messageId) != null;
    }

    /** The preference key of the signed-in user (the key followed by the user's jid). */
    @NonNull
    public static String getUserKey(@NonNull String key, @NonNull MessengerInstance messengerInst) {
        ZoomMessenger messenger = messengerInst.getZoomMessenger();
        String jid = messenger == null || messenger.getMyself() == null ? "" : messenger.getMyself().getJid();
        return key + "|" + jid;
    }
}
