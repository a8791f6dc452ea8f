package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zimmsg.module.ZmMessengerHolder;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * Gives the handler of a team chat session, which tells whether a message can be posted in it now: a group the
 * chat core still holds, or a contact one can chat with (not blocked by an information barrier).
 */
public final class ChatSessionHelper {

    private static final ChatSessionHelper INSTANCE = new ChatSessionHelper();

    private ChatSessionHelper() {
    }

    @NonNull
    public static ChatSessionHelper getInstance() {
        return INSTANCE;
    }

    @NonNull
    public SessionHandler getSessionHandler(@Nullable String sessionId, boolean isGroup) {
        return new SessionHandler(sessionId, isGroup);
    }

    public static final class SessionHandler {
        @Nullable
        private final String sessionId;
        private final boolean isGroup;

        SessionHandler(@Nullable String sessionId, boolean isGroup) {
            this.sessionId = sessionId;
            this.isGroup = isGroup;
        }

        public boolean isAvailable() {
            ZoomMessenger messenger = ZmMessengerHolder.getInstance().getZoomMessenger();
            if (messenger == null || StringUtil.isEmptyOrNull(sessionId)) {
                return false;
            }
            return isGroup ? messenger.getGroupById(sessionId) != null : messenger.isCanChat(sessionId);
        }
    }
}
