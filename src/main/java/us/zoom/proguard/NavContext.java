package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.mm.NotificationSettingMgr;

/**
 * The navigation context of a chat product (team chat, meeting chat, ...): the helpers with which its shared chat
 * screens (the chat list, message lists, the photo picker, the share input) read messages and find their views,
 * and the product's notification settings. Each product gives its own.
 */
public abstract class NavContext {

    private final FileNavigator fileNavigator = new FileNavigator();
    private final ChatNavigator chatNavigator = new ChatNavigator(fileNavigator);
    private final NavDialogController navDialogController = new NavDialogController();
    private final UiConfig uiConfig = new UiConfig();

    @NonNull
    public abstract MessageHelper getMessageHelper();

    @NonNull
    public abstract ChatListViewHelper getChatListViewHelper();

    /** The notification settings of the product's sessions (muted sessions, ...), null when not available. */
    @Nullable
    public abstract NotificationSettingMgr getNotificationSettings();

    /** Opens what the product's messages lead to. */
    @NonNull
    public ChatNavigator getChatNavigator() {
        return chatNavigator;
    }

    /** Opens the files of the product's messages. */
    @NonNull
    public FileNavigator getFileNavigator() {
        return fileNavigator;
    }

    /** Shows the dialogs about the links of the product's messages. */
    @NonNull
    public NavDialogController getNavDialogController() {
        return navDialogController;
    }

    /** How the product's screens look at its messages. */
    @NonNull
    public UiConfig getUiConfig() {
        return uiConfig;
    }

    /** Reads the messages of the product's sessions. */
    public interface MessageHelper {
        /** Whether the message of the session is a plain one (not end-to-end encrypted). */
        boolean isPlainMessage(@NonNull String sessionId, @Nullable ZoomMessage message,
                               @NonNull MessengerInstance messenger);
    }
}
