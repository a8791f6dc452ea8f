/*
 * Stand-in for the native chat core behind us.zoom.zmsg.ptapp.jnibean.ZoomFile: a file of a chat message held in
 * memory by ShadowZoomMessenger, found by its handle.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import videobox.stub.ShadowZoomMessenger.ChatFile;

@Implements(className = "us.zoom.zmsg.ptapp.jnibean.ZoomFile", isInAndroidSdk = false)
public class ShadowZoomFile {

    private static ChatFile file(long handle) {
        return ShadowZoomMessenger.get(handle, ChatFile.class);
    }

    @Implementation
    protected String getWebFileIDImpl(long handle) {
        ChatFile file = file(handle);
        return file == null ? null : file.webFileId;
    }

    @Implementation
    protected String getFileNameImpl(long handle) {
        ChatFile file = file(handle);
        return file == null ? null : file.name;
    }

    @Implementation
    protected long getFileSizeImpl(long handle) {
        ChatFile file = file(handle);
        return file == null ? 0 : file.size;
    }

    @Implementation
    protected int getFileTypeImpl(long handle) {
        ChatFile file = file(handle);
        return file == null ? 0 : file.type;
    }

    @Implementation
    protected String getLocalPathImpl(long handle) {
        ChatFile file = file(handle);
        return file == null ? null : file.localPath;
    }

    @Implementation
    protected int getFileTransferStateImpl(long handle) {
        ChatFile file = file(handle);
        return file == null ? 0 : file.transferState;
    }

    @Implementation
    protected String getOwnerImpl(long handle) {
        ChatFile file = file(handle);
        return file == null ? null : file.owner;
    }

    @Implementation
    protected long getTimeStampImpl(long handle) {
        ChatFile file = file(handle);
        return file == null ? 0 : file.timeStamp;
    }
}
