package us.zoom.zmsg.ptapp.jnibean;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.Logger2;

/**
 * A file shared in chat, seen through its native handle. Get it from
 * {@link us.zoom.zmsg.ptapp.mgr.MMFileContentMgr} and give it back with its destroyFileObject when done.
 */
public class ZoomFile {
    private static final String TAG = "ZoomFile";

    private final long mNativeHandle;

    public ZoomFile(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    @Nullable
    private native String getWebFileIDImpl(long handle);

    @Nullable
    public String getWebFileID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getWebFileIDImpl(mNativeHandle);
    }

    @Nullable
    private native String getFileNameImpl(long handle);

    @Nullable
    public String getFileName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getFileNameImpl(mNativeHandle);
    }

    private native long getFileSizeImpl(long handle);

    public long getFileSize() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getFileSizeImpl(mNativeHandle);
    }

    private native int getFileTypeImpl(long handle);

    /** Kind of file (e.g. 7: picture). */
    public int getFileType() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getFileTypeImpl(mNativeHandle);
    }

    @Nullable
    private native String getLocalPathImpl(long handle);

    /** Where the file is once downloaded. */
    @Nullable
    public String getLocalPath() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getLocalPathImpl(mNativeHandle);
    }

    @Nullable
    private native String getPicturePreviewPathImpl(long handle);

    /** Where the preview picture of the file is once downloaded. */
    @Nullable
    public String getPicturePreviewPath() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getPicturePreviewPathImpl(mNativeHandle);
    }

    private native boolean isPreviewDownloadedImpl(long handle);

    public boolean isPreviewDownloaded() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPreviewDownloadedImpl(mNativeHandle);
    }

    private native int getFileTransferStateImpl(long handle);

    public int getFileTransferState() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getFileTransferStateImpl(mNativeHandle);
    }

    @Nullable
    private native String getOwnerImpl(long handle);

    /** Jid of the one who shared the file. */
    @Nullable
    public String getOwner() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getOwnerImpl(mNativeHandle);
    }

    private native long getTimeStampImpl(long handle);

    /** When the file was shared, in milliseconds. */
    public long getTimeStamp() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getTimeStampImpl(mNativeHandle);
    }

    private native boolean isWhiteboardPreviewImpl(long handle);

    /** The file is the preview picture of a whiteboard, not a file of its own. */
    public boolean isWhiteboardPreview() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isWhiteboardPreviewImpl(mNativeHandle);
    }
    @Nullable
    private native byte[] getFileIntegrationShareInfoImpl(long handle);

    /** Where a file shared from a third-party storage (e.g. a cloud drive) lives, null for a file in chat's own storage. */
    @Nullable
    public IMProtos.FileIntegrationShareInfo getFileIntegrationShareInfo() {
        if (mNativeHandle == 0) {
            return null;
        }
        byte[] data = getFileIntegrationShareInfoImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return IMProtos.FileIntegrationShareInfo.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            Logger2.error(TAG, e, "getFileIntegrationShareInfo failed");
            return null;
        }
    }
}
