package us.zoom.proguard;

/** What kind of file a chat file type (ZoomFile.getFileType) stands for. */
public final class FileTypeUtils {

    /** The core's type of a picture file. */
    private static final int TYPE_PICTURE = 7;

    private FileTypeUtils() {
    }

    public static boolean isImageType(int fileType) {
        return fileType == TYPE_PICTURE;
    }
}
