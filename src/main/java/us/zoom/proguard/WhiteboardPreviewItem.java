/*
 * Instances are built only through from, which returns null unless the preview info, the session
 * id and the message id are all present. So every item holds non-null ids, and only the file index
 * is taken from the info. Auto-download starts on and can be switched by setAutoDownload.
 */
package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.ZMsgProtos;

/**
 * The preview of a whiteboard that a chat message shares: its file, and whether the file downloads by itself.
 */
public class WhiteboardPreviewItem {
    @NonNull
    private final String sessionId;
    @NonNull
    private final String messageId;
    private final long fileIndex;
    private boolean autoDownload = true;

    private WhiteboardPreviewItem(@NonNull String sessionId, @NonNull String messageId, long fileIndex) {
        this.sessionId = sessionId;
        this.messageId = messageId;
        this.fileIndex = fileIndex;
    }

    @Nullable
    public static WhiteboardPreviewItem from(@Nullable ZMsgProtos.WBPreviewInfo info, @Nullable String sessionId,
                                             @Nullable String messageId) {
        if (info == null || sessionId == null || messageId == null) {
            return null;
        }
        return new WhiteboardPreviewItem(sessionId, messageId, info.getFileIndex());
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }
}
