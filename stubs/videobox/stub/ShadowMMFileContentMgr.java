/*
 * Stand-in for the native chat core's file store behind us.zoom.zmsg.ptapp.mgr.MMFileContentMgr: the files of the
 * messages held by ShadowZoomMessenger. A download copies the file's bytes from the (stand-in) server into the app's
 * cache folder.
 */
package videobox.stub;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import videobox.stub.ShadowZoomMessenger.ChatFile;
import videobox.stub.ShadowZoomMessenger.Message;
import videobox.stub.ShadowZoomMessenger.Session;

@Implements(className = "us.zoom.zmsg.ptapp.mgr.MMFileContentMgr", isInAndroidSdk = false)
public class ShadowMMFileContentMgr {

    /** Error of a download that could not be written. */
    static final int RESULT_WRITE_FAILED = 5;

    /**
     * Starts the download of the file of the message into the cache folder; its end is told through
     * Indicate_FileDownloaded.
     */
    static boolean download(Message message, int fileIndex) {
        ChatFile file = message.files.get(fileIndex);
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chat-files");
        File local = new File(dir, file.webFileId + "-" + file.name);
        int result = 0;
        if (!dir.isDirectory() && !dir.mkdirs()) {
            result = RESULT_WRITE_FAILED;
        } else {
            try (FileOutputStream out = new FileOutputStream(local)) {
                out.write(file.content);
            } catch (IOException e) {
                result = RESULT_WRITE_FAILED;
            }
        }
        if (result == 0) {
            file.localPath = local.getAbsolutePath();
            file.transferState = 13;
        } else {
            file.transferState = 11;
        }
        int finalResult = result;
        ShadowZoomMessenger.post(() -> ShadowZoomMessenger.listeners().Indicate_FileDownloaded(message.sessionId,
                message.id, file.webFileId, fileIndex, finalResult));
        return true;
    }

    @Implementation
    protected long getFileWithWebFileIDImpl(long handle, String webFileID) {
        for (Session session : ShadowZoomMessenger.activeSessions()) {
            for (Message message : session.messages) {
                for (ChatFile file : message.files) {
                    if (file.webFileId.equals(webFileID)) {
                        return file.handle;
                    }
                }
            }
        }
        return 0;
    }

    @Implementation
    protected long getFileWithMsgIDAndFileIndexImpl(long handle, String sessionId, String msgId, long fileIndex) {
        Message message = ShadowZoomMessenger.message(sessionId, msgId);
        if (message == null || fileIndex < 0 || fileIndex >= message.files.size()) {
            return 0;
        }
        return message.files.get((int) fileIndex).handle;
    }

    @Implementation
    protected void destroyFileObjectImpl(long handle, long fileHandle) {
        // the file objects are the store's own and stay while their message does
    }
}
