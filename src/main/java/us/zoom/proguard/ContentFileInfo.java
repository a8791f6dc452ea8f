package us.zoom.proguard;

/** What a content uri names: its display name, extension (without the dot), mime type and size. */
public class ContentFileInfo {
    private final String displayName;
    private final String extension;
    private final String mimeType;
    private final long size;

    public ContentFileInfo(String displayName, String extension, String mimeType, long size) {
        this.displayName = displayName;
        this.extension = extension;
        this.mimeType = mimeType;
        this.size = size;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getExtension() {
        return extension;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }
}
