package us.zoom.proguard;

import androidx.annotation.Nullable;

/**
 * A photo or video of the device's media store, as the photo picker lists it.
 */
public class PhotoItem {

    private final int id;
    @Nullable
    private final String bucketId;
    @Nullable
    private final String path;
    private final long size;
    private final long dateTime;
    @Nullable
    private final String mimeType;
    private final long duration;

    public PhotoItem(int id, @Nullable String bucketId, @Nullable String path, long size, long dateTime,
                     @Nullable String mimeType, long duration) {
        this.id = id;
        this.bucketId = bucketId;
        this.path = path;
        this.size = size;
        this.dateTime = dateTime;
        this.mimeType = mimeType;
        this.duration = duration;
    }

    @Nullable
    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    @Nullable
    public String getMimeType() {
        return mimeType;
    }

    /** The id of the folder (media store bucket) the photo is in. */
    @Nullable
    public String getBucketId() {
        return bucketId;
    }
}
