package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

/**
 * The brief infos of the shares of a meeting instance, as the conference core lists them (in its order of priority).
 */
public class ShareSourceBriefInfoHelper {

    /** The fields of one share in the core's answer: category, user id, share source id. */
    private static final int FIELDS = 3;

    private ShareSourceBriefInfoHelper() {
    }

    /** The shares of instance {@code instType}, or null if it has no share session. */
    public static BriefInfoList getBriefInfoList(int instType) {
        long[] raw = getBriefInfoListImpl(instType);
        if (raw == null) {
            return null;
        }
        List<BriefInfo> infos = new ArrayList<>();
        for (int i = 0; i + FIELDS <= raw.length; i += FIELDS) {
            infos.add(new BriefInfo((int) raw[i], raw[i + 1], raw[i + 2]));
        }
        return new BriefInfoList(infos);
    }

    private static native long[] getBriefInfoListImpl(int instType);

    public static class BriefInfoList {
        private final List<BriefInfo> infos;

        BriefInfoList(List<BriefInfo> infos) {
            this.infos = infos;
        }

        public List<BriefInfo> getInfosList() {
            return infos;
        }
    }

    /** One share: its category (1 normal, 2 with a whiteboard, 3 single source), its sharer and its source id. */
    public static class BriefInfo {
        private final int category;
        private final long userId;
        private final long shareSourceId;

        BriefInfo(int category, long userId, long shareSourceId) {
            this.category = category;
            this.userId = userId;
            this.shareSourceId = shareSourceId;
        }

        public int getCategory() {
            return category;
        }

        public long getUserId() {
            return userId;
        }

        public long getShareSourceId() {
            return shareSourceId;
        }
    }
}
