/*
 * Describes a picked media file by its path, an original-image flag, a byte size and an optional
 * MIME type, and carries all four through Parcel and Java serialization. isVideo uses the MIME
 * type when one has been set. Otherwise it falls back to a helper that is given the path and the
 * application context.
 */
package us.zoom.zmsg.photopicker;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import us.zoom.libtools.utils.ZmMimeTypeUtils;
import us.zoom.proguard.AppContextHolder;

public class PhotoInfo implements Parcelable, Serializable {
    /**
     * 8 * 1024 * 1024 = 8,388,608 bytes, and the trailing L makes the final product a long.
     */
    public static final long MAX_PHOTO_SIZE = 8 * 1024 * 1024L;
    private String path;
    private boolean useOriginalImage;

    /**
     * This stays zero unless it is given to the three-argument constructor, set through the
     * setter, or read from a parcel.
     */
    private long photoSize;
    private String mimeType;// used by isVideo()

    public PhotoInfo(String path) {
        this.path = path;
    }

    public PhotoInfo(String path, boolean useOriginalImage) {
        this.path = path;
        this.useOriginalImage = useOriginalImage;
    }

    public PhotoInfo(String path, boolean useOriginalImage, long photoSize) {
        this.path = path;
        this.useOriginalImage = useOriginalImage;
        this.photoSize = photoSize;
    }

    public String getPath() {
        return path;
    }

    public boolean isUseOriginalImage() {
        return useOriginalImage;
    }

    public long getPhotoSize() {
        return photoSize;
    }

    public void setPhotoSize(long photoSize) {
        this.photoSize = photoSize;
    }

    public void setUseOriginalImage(boolean useOriginalImage) {
        this.useOriginalImage = useOriginalImage;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public boolean isVideo() {
        if (TextUtils.isEmpty(mimeType)) {
            // With a null or empty MIME type, only the path and the application context are passed
            // on to decide.
            return ZmMimeTypeUtils.a(path, AppContextHolder.getContext());
        }
        // Once a MIME type is set, the path is ignored and the helper's result for the type must
        // equal 5.
        return ZmMimeTypeUtils.c(mimeType) == 5;
    }

    /**
     * Overwrites all four fields of an existing instance, reading them in the same order that
     * writeToParcel writes them.
     */
    public void readFromParcel(Parcel source) {
        this.path = source.readString();
        this.useOriginalImage = source.readByte() != 0;
        this.photoSize = source.readLong();
        this.mimeType = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        // The boolean travels as a single byte, 1 or 0, and readers treat any nonzero byte as
        // true.
        dest.writeByte(this.useOriginalImage ? (byte) 1 : (byte) 0);
        dest.writeLong(this.photoSize);
        dest.writeString(this.mimeType);
    }

    protected PhotoInfo(Parcel in) {
        this.path = in.readString();
        this.useOriginalImage = in.readByte() != 0;
        this.photoSize = in.readLong();
        this.mimeType = in.readString();
    }

    public static final Parcelable.Creator<PhotoInfo> CREATOR = new Parcelable.Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel source) {
            return new PhotoInfo(source);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };


}
