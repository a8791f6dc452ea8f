package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of photos and videos (a media store bucket, or the folder of all of them) as the photo picker lists it.
 */
public class PhotoFolder {

    @Nullable
    private String bucketId;
    @Nullable
    private String name;
    @NonNull
    private final List<PhotoItem> photos = new ArrayList<>();

    public PhotoFolder() {
    }

    public PhotoFolder(@Nullable String name) {
        this.name = name;
    }

    public void setBucketId(@Nullable String bucketId) {
        this.bucketId = bucketId;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public void addPhoto(@NonNull PhotoItem photo) {
        photos.add(photo);
    }

    @Nullable
    public String getName() {
        return name;
    }

    @NonNull
    public List<PhotoItem> getPhotos() {
        return photos;
    }

    public int getPhotoCount() {
        return photos.size();
    }
}
