package us.zoom.proguard;

import java.util.Objects;

/**
 * Identifies one share that can be shown in a meeting: the conference instance it belongs to and the user who
 * shares it. A normal screen share ({@link ShareSourceInfoItem}), a share paired with a whiteboard
 * ({@link ShareSourceInfoPair}) and a share with a single source ({@link ShareSourceInfoSingle}) are told apart
 * by type.
 */
public abstract class ShareSourceInfo {
    private final int instType;
    private final long userId;

    private ShareSourceInfo(int instType, long userId) {
        this.instType = instType;
        this.userId = userId;
    }

    /** The conference instance type the share belongs to. */
    public int getInstType() {
        return instType;
    }

    /** The id of the user who shares. */
    public long getUserId() {
        return userId;
    }

    /** A normal share of a user's screen or content. */
    public static final class ShareSourceInfoItem extends ShareSourceInfo {
        private final long shareSourceId;

        public ShareSourceInfoItem(int instType, long userId, long shareSourceId) {
            super(instType, userId);
            this.shareSourceId = shareSourceId;
        }

        public long getShareSourceId() {
            return shareSourceId;
        }

        /** The conference instance type the share belongs to. */
        public int getConfInstType() {
            return getInstType();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShareSourceInfoItem)) {
                return false;
            }
            ShareSourceInfoItem other = (ShareSourceInfoItem) o;
            return getInstType() == other.getInstType() && getUserId() == other.getUserId()
                    && shareSourceId == other.shareSourceId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(1, getInstType(), getUserId(), shareSourceId);
        }

        @Override
        public String toString() {
            return "ShareSourceInfoItem(instType=" + getInstType() + ", userId=" + getUserId()
                    + ", shareSourceId=" + shareSourceId + ")";
        }
    }

    /** A share that comes with a whiteboard. */
    public static final class ShareSourceInfoPair extends ShareSourceInfo {
        private final long shareSourceId;

        public ShareSourceInfoPair(int instType, long userId, long shareSourceId) {
            super(instType, userId);
            this.shareSourceId = shareSourceId;
        }

        public long getShareSourceId() {
            return shareSourceId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShareSourceInfoPair)) {
                return false;
            }
            ShareSourceInfoPair other = (ShareSourceInfoPair) o;
            return getInstType() == other.getInstType() && getUserId() == other.getUserId()
                    && shareSourceId == other.shareSourceId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(2, getInstType(), getUserId(), shareSourceId);
        }

        @Override
        public String toString() {
            return "ShareSourceInfoPair(instType=" + getInstType() + ", userId=" + getUserId()
                    + ", shareSourceId=" + shareSourceId + ")";
        }
    }

    /** A share with one source only. */
    public static final class ShareSourceInfoSingle extends ShareSourceInfo {

        public ShareSourceInfoSingle(int instType, long userId) {
            super(instType, userId);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ShareSourceInfoSingle)) {
                return false;
            }
            ShareSourceInfoSingle other = (ShareSourceInfoSingle) o;
            return getInstType() == other.getInstType() && getUserId() == other.getUserId();
        }

        @Override
        public int hashCode() {
            return Objects.hash(3, getInstType(), getUserId());
        }

        @Override
        public String toString() {
            return "ShareSourceInfoSingle(instType=" + getInstType() + ", userId=" + getUserId() + ")";
        }
    }
}
