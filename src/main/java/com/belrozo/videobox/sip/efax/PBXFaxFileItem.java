/*
 * Wraps one native fax file through a handle; PBXFaxHistoryItem.getFileItem creates it only for a
 * nonzero handle. Getters return null, 0 or false when the handle is 0 and otherwise forward the
 * handle to a private native method. deleteLocalFile and setFileTransferState take no arguments
 * beyond the handle; the second returns nothing, so the caller gets no result from it. There is no
 * Java-side state besides the handle.
 */
package com.belrozo.videobox.sip.efax;

import androidx.annotation.Nullable;

public class PBXFaxFileItem {

    /**
     * Final and set once; 0 turns every call into its default result.
     */
    private final long nativeHandle;

    public PBXFaxFileItem(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /**
     * 删除本地文件
     * @return 是否删除成功
     */
    public boolean deleteLocalFile() {
        // False means either a 0 handle or a native failure.
        if (nativeHandle == 0) {
            return false;
        }
        return deleteLocalFileImpl(nativeHandle);
    }

    private native boolean deleteLocalFileImpl(long nativeHandle);

    /**
     * 历史传真id
     * @return 传真历史ID
     */
    @Nullable
    public String getClientFaxID() {
        if (nativeHandle == 0) {
            return null;
        }
        return getClientFaxIDImpl(nativeHandle);
    }

    private native String getClientFaxIDImpl(long nativeHandle);

    /**
     * 获取传真文件大小
     * @return long 传真文件大小
     */
    public long getFileSize() {
        // 0 is returned both for a missing handle and for a file the native side reports as empty.
        if (nativeHandle == 0) {
            return 0;
        }
        return getFileSizeImpl(nativeHandle);
    }

    private native long getFileSizeImpl(long nativeHandle);

    public int getFileTransferState() {
        // The transfer state is a raw int from native code and is not interpreted here; 0 is also
        // the missing-handle result.
        if (nativeHandle == 0) {
            return 0;
        }
        return getFileTransferStateImpl(nativeHandle);
    }

    private native int getFileTransferStateImpl(long nativeHandle);

    @Nullable
    public String getID() {
        if (nativeHandle == 0) {
            return null;
        }
        return getIDImpl(nativeHandle);
    }

    private native String getIDImpl(long nativeHandle);

    @Nullable
    public String getLocalFileName() {
        if (nativeHandle == 0) {
            return null;
        }
        return getLocalFileNameImpl(nativeHandle);
    }

    private native String getLocalFileNameImpl(long nativeHandle);

    @Nullable
    public String getLocalFilePath() {
        if (nativeHandle == 0) {
            return null;
        }
        return getLocalFilePathImpl(nativeHandle);
    }

    private native String getLocalFilePathImpl(long nativeHandle);

    @Nullable
    public String getWebFileID() {
        if (nativeHandle == 0) {
            return null;
        }
        return getWebFileIDImpl(nativeHandle);
    }

    private native String getWebFileIDImpl(long nativeHandle);

    public boolean isFileDownloaded() {
        // Downloaded, downloading and in-local are three separate native queries; this class does
        // not reconcile them.
        if (nativeHandle == 0) {
            return false;
        }
        return isFileDownloadedImpl(nativeHandle);
    }

    private native boolean isFileDownloadedImpl(long nativeHandle);

    public boolean isFileDownloading() {
        if (nativeHandle == 0) {
            return false;
        }
        return isFileDownloadingImpl(nativeHandle);
    }

    private native boolean isFileDownloadingImpl(long nativeHandle);

    public boolean isFileInLocal() {
        // False without a handle, even if a file exists on disk.
        if (nativeHandle == 0) {
            return false;
        }
        return isFileInLocalImpl(nativeHandle);
    }

    private native boolean isFileInLocalImpl(long nativeHandle);

    public void setFileTransferState() {
        // The handle is the only thing sent to native code; with handle 0 the call returns
        // silently.
        if (nativeHandle == 0) {
            return;
        }
        setFileTransferStateImpl(nativeHandle);
    }

    private native void setFileTransferStateImpl(long nativeHandle);
}
