package us.zoom.proguard;

/** A sticker of the emoji panel: the web file id of its file, and the local path where it is (null until downloaded). */
public class EmojiStickerInfo {
    private final String fileId;
    private final String filePath;

    public EmojiStickerInfo(String fileId, String filePath) {
        this.fileId = fileId;
        this.filePath = filePath;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFilePath() {
        return filePath;
    }
}
