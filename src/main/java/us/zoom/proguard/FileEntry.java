package us.zoom.proguard;

/** A picked file waiting to be sent: its kind (0 a local file, 1 a content uri), path, name and size in bytes. */
public class FileEntry {
    /**
     * 0 (a local file) until set; it tells whether path is a file path or a content uri.
     */
    private int type;
    private String path;
    private String name;
    /**
     * In bytes; 0 until setSize is called.
     */
    private long size;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
