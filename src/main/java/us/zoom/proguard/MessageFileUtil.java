package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * The files of a chat message as its row keeps them (MessageFileHelper's, and whether they download by themselves).
 */
public final class MessageFileUtil {

    private MessageFileUtil() {
    }

    public static long getFileIndex(@NonNull MMMessageItem item, @Nullable String fileWebId) {
        return MessageFileHelper.getFileIndex(item, fileWebId);
    }

    public static int getCmkErrorCode(@NonNull MessengerInstance messenger, @Nullable String sessionId,
                                      @Nullable String messageId) {
        return MessageFileHelper.getCmkErrorCode(messenger, sessionId, messageId);
    }

    /** The message's files are not downloaded by themselves: it has none, or they are still being sent. */
    public static boolean isAutoDownloadDisabled(@NonNull MMMessageItem item) {
        return item.fileIds.isEmpty() || item.isFileUploading;
    }
}
