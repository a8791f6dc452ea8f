package us.zoom.proguard;

import java.util.Objects;

/**
 * A share that the share views can show or subscribe to. Two share sources are the same when they describe the
 * same share.
 */
public class ShareSource {
    private final ShareSourceInfo info;

    public ShareSource(ShareSourceInfo info) {
        this.info = info;
    }

    public ShareSourceInfo getInfo() {
        return info;
    }

    /** The same as {@link #getInfo()}. */
    public ShareSourceInfo getShareSourceInfo() {
        return info;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof ShareSource && Objects.equals(info, ((ShareSource) o).info);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(info);
    }

    @Override
    public String toString() {
        return "ShareSource(info=" + info + ")";
    }
}
