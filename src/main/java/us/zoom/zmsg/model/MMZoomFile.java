/*
 * Holds a serializable copy of a core file's fields, so message rows can keep them after the
 * native object is gone. initWithZoomFile reads every field from the ZoomFile first and only then,
 * if a file manager is given, destroys the native object, so callers must not use that ZoomFile
 * afterwards. The local path, transfer state and file index can be updated later through setters.
 * isRestrictionDownload asks the messenger whether the file's extension and size may be
 * downloaded.
 */
package us.zoom.zmsg.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

import us.zoom.proguard.MessengerInstance;
import us.zoom.zmsg.ptapp.jnibean.ZoomFile;
import us.zoom.zmsg.ptapp.mgr.MMFileContentMgr;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * A file of a chat message, copied out of the core's {@link ZoomFile} so that the list can keep it.
 */
public class MMZoomFile implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable across builds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @Nullable
    private String webID;
    private long fileIndex;
    @Nullable
    private String fileName;
    private long fileSize;
    private int fileType;
    @Nullable
    private String localPath;
    @Nullable
    private String picturePreviewPath;
    private int fileTransferState;
    private boolean whiteboardPreview;

    /**
     * Copies the file's data and gives the native file object back to the manager.
     */
    @NonNull
    public static MMZoomFile initWithZoomFile(@NonNull ZoomFile zoomFile, @Nullable MMFileContentMgr fileMgr,
                                             @Nullable MessengerInstance messengerInst) {
        MMZoomFile file = new MMZoomFile();
        file.webID = zoomFile.getWebFileID();
        file.fileName = zoomFile.getFileName();
        file.fileSize = zoomFile.getFileSize();
        file.fileType = zoomFile.getFileType();
        file.localPath = zoomFile.getLocalPath();
        file.picturePreviewPath = zoomFile.getPicturePreviewPath();
        file.fileTransferState = zoomFile.getFileTransferState();
        file.whiteboardPreview = zoomFile.isWhiteboardPreview();
        // Must stay after every getter above, because the fields are read from the native object
        // before it is destroyed.
        if (fileMgr != null) {
            fileMgr.destroyFileObject(zoomFile);
        }
        return file;
    }

    @Nullable
    public String getWebID() {
        return webID;
    }

    public long getFileIndex() {
        return fileIndex;
    }

    public void setFileIndex(long fileIndex) {
        this.fileIndex = fileIndex;
    }

    public int getFileType() {
        return fileType;
    }

    @Nullable
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(@Nullable String localPath) {
        this.localPath = localPath;
    }

    @Nullable
    public String getPicturePreviewPath() {
        return picturePreviewPath;
    }

    public void setFileTransferState(int fileTransferState) {
        this.fileTransferState = fileTransferState;
    }

    public boolean isWhiteboardPreview() {
        return whiteboardPreview;
    }

    /**
     * Whether the account's policy forbids downloading this file (its type or size is not allowed in chat).
     */
    public boolean isRestrictionDownload(@Nullable MessengerInstance messengerInst) {
        // Without a messenger instance or a messenger there is no policy to check, so the file
        // counts as allowed.
        if (messengerInst == null) {
            return false;
        }
        ZoomMessenger messenger = messengerInst.getZoomMessenger();
        if (messenger == null) {
            return false;
        }
        // Passes the lower-cased extension and the size copied at creation.
        return !messenger.isFileAllowDownloadInChat(getFileExtension(), fileSize);
    }

    @NonNull
    private String getFileExtension() {
        // Examples: "Report.PDF" gives "pdf", "a.tar.gz" gives "gz", "README" and "notes." give
        // "", and ".bashrc" gives "bashrc" because a dot at index 0 still counts.
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0 || dot == fileName.length() - 1) {
            return "";
        }
        // Locale.ROOT keeps lower-casing the same on any device locale, for example for the
        // Turkish dotted I.
        return fileName.substring(dot + 1).toLowerCase(java.util.Locale.ROOT);
    }
}
