package us.zoom.proguard;

import androidx.annotation.Nullable;

/** Whether the region and join-before-host choice options show, for the user a meeting is for. */
public final class ScheduleOptionUtils {

    private ScheduleOptionUtils() {
    }

    public static boolean isAdditionalVisible(@Nullable String userId) {
        return ScheduleMeetingHelper.isRegionCustomizationEnabled(userId);
    }

    /**
     * Hidden unless joining by region is enabled for the user.
     */
    public static boolean isApproveOrBlockHidden(@Nullable String userId) {
        return !ScheduleMeetingHelper.isJoinRegionEnabled(userId);
    }

    /**
     * Hidden when the user has the new waiting-room join flow.
     */
    public static boolean isOneTimeJbhHidden(@Nullable String userId) {
        return ScheduleMeetingUtil.isSupportNewWaitingRoomJoinFlow(userId);
    }
}
