package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * The files of a chat message as its row keeps them.
 */
public final class MessageFileUtil {

    private MessageFileUtil() {
    }

    /** The index of the file (by its web id) among the message's files, -1 if the message has no such file. */
    public static long getFileIndex(@NonNull MMMessageItem item, @Nullable String fileWebId) {
        for (ZoomMessage.FileID id : item.fileIds) {
            if (StringUtil.isSameString(id.fileWebID, fileWebId)) {
                return id.fileIndex;
            }
        }
        return -1;
    }

    /** Why the message's customer-managed key failed to open its file (0: it did not). */
    public static int getCmkErrorCode(@NonNull MessengerInstance messenger, @Nullable String sessionId,
                                      @Nullable String messageId) {
        ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
        ZoomChatSession session = zoomMessenger == null ? null : zoomMessenger.getSessionById(sessionId);
        ZoomMessage message = session == null ? null : session.getMessageById(messageId);
        return message == null ? 0 : message.getMessageCMKErrorCode();
    }

    /** The message's files are not downloaded by themselves: it has none, or they are still being sent. */
    public static boolean isAutoDownloadDisabled(@NonNull MMMessageItem item) {
        return item.fileIds.isEmpty() || item.isFileUploading;
    }
}
