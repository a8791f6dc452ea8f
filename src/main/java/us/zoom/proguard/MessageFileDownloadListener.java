package us.zoom.proguard;

import androidx.annotation.Nullable;

import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * Told when the download of a file of a message ends (result 0: downloaded).
 */
public interface MessageFileDownloadListener {
    void onFileDownloadResult(@Nullable MMMessageItem item, @Nullable String sessionId, @Nullable String msgGuid,
                              long fileIndex, int result);
}
