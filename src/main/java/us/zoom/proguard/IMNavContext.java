package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.mm.NotificationSettingMgr;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * The navigation context of team chat: its message helper, the views of its chat list rows, and the notification
 * settings of the team chat core.
 */
public class IMNavContext extends NavContext {

    private static final IMNavContext INSTANCE = new IMNavContext();

    private final MessageHelper messageHelper = new IMMessageHelper();
    private final ChatListViewHelper chatListViewHelper = new ChatListViewHelper();

    private IMNavContext() {
    }

    @NonNull
    public static IMNavContext getInstance() {
        return INSTANCE;
    }

    @NonNull
    @Override
    public MessageHelper getMessageHelper() {
        return messageHelper;
    }

    @NonNull
    @Override
    public ChatListViewHelper getChatListViewHelper() {
        return chatListViewHelper;
    }

    private static native long getNotificationSettingMgrImpl();

    @Nullable
    @Override
    public NotificationSettingMgr getNotificationSettings() {
        long handle = getNotificationSettingMgrImpl();
        return handle == 0 ? null : new NotificationSettingMgr(handle);
    }

    /** A team chat message is plain unless it or its session is end-to-end encrypted. */
    private static final class IMMessageHelper implements MessageHelper {
        @Override
        public boolean isPlainMessage(@NonNull String sessionId, @Nullable ZoomMessage message,
                                      @NonNull MessengerInstance messenger) {
            if (message != null && message.isE2EMessage()) {
                return false;
            }
            ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
            return zoomMessenger == null || !zoomMessenger.isE2EChat(sessionId);
        }
    }
}
