package us.zoom.zmsg.ptapp.mgr;

import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.jnibean.ZoomFile;

/**
 * The chat core's store of shared files. The {@link ZoomFile} objects it gives out are the caller's to free
 * with {@link #destroyFileObject(ZoomFile)}.
 */
public class MMFileContentMgr {
    private static final String TAG = "MMFileContentMgr";

    private final long mNativeHandle;

    public MMFileContentMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    private native long getFileWithWebFileIDImpl(long handle, String webFileID);

    @Nullable
    public ZoomFile getFileWithWebFileID(@Nullable String webFileID) {
        if (mNativeHandle == 0 || webFileID == null || webFileID.isEmpty()) {
            return null;
        }
        long fileHandle = getFileWithWebFileIDImpl(mNativeHandle, webFileID);
        if (fileHandle == 0) {
            return null;
        }
        return new ZoomFile(fileHandle);
    }

    private native long getFileWithMsgIDAndFileIndexImpl(long handle, String sessionId, String msgId, long fileIndex);

    /** The file at the given index of a message. */
    @Nullable
    public ZoomFile getFileWithMsgIDAndFileIndex(@Nullable String sessionId, @Nullable String msgId, long fileIndex) {
        if (mNativeHandle == 0 || sessionId == null || msgId == null) {
            return null;
        }
        long fileHandle = getFileWithMsgIDAndFileIndexImpl(mNativeHandle, sessionId, msgId, fileIndex);
        if (fileHandle == 0) {
            return null;
        }
        return new ZoomFile(fileHandle);
    }

    private native void destroyFileObjectImpl(long handle, long fileHandle);

    /** Frees a file object that this manager gave out. */
    public void destroyFileObject(@Nullable ZoomFile file) {
        if (mNativeHandle == 0 || file == null || file.getNativeHandle() == 0) {
            return;
        }
        destroyFileObjectImpl(mNativeHandle, file.getNativeHandle());
    }
}
