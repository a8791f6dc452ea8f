package us.zoom.proguard;

/** A picked file that failed the SMS checks: the check's verdict (ZmPhoneChatInputFragmentBase.PBXFileValidationType) and its path. */
public class FileValidationResult {
    private final int type;
    private final String path;

    public FileValidationResult(int type, String path) {
        this.type = type;
        this.path = path;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FileValidationResult && ((FileValidationResult) o).type == type
                && java.util.Objects.equals(((FileValidationResult) o).path, path);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(type, path);
    }
}
