/*
 * Static helpers for the schedule form's region options. They look up a meeting's details through
 * the core's meeting helper, read the user's data-region and join-region settings, build the texts
 * the options show, and tell whether a region selection differs from an earlier one. When the
 * helper or the user setting provider gives nothing, the lookups return null or an empty list, and
 * callers read that as the option being unavailable.
 */
package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.confapp.meeting.ApproveOrBlockRegionsOptionParcelItem;
import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * The region options' answers: the meeting's details as the core keeps them, the data-center regions the account
 * offers, the regions joining may be allowed or blocked from, and the texts the options show.
 */
public final class ScheduleMeetingHelper {

    private static final int REGION_TYPE_APPROVE = 0;
    private static final int REGION_TYPE_BLOCK = 1;

    private ScheduleMeetingHelper() {
    }

    /** The details of the user's personal meeting ({@code usePmi}) or of the meeting {@code meetingNo}. */
    @Nullable
    public static MeetingInfoProtos.MeetingInfoProto getMeetingInfo(boolean usePmi, long meetingNo,
                                                                   @Nullable String userId) {
        MeetingHelper meetingHelper = MeetingHelperProvider.getMeetingHelper();
        // A null helper means the core can't be asked, so no details are returned.
        if (meetingHelper == null) {
            return null;
        }
        if (usePmi) {
            // A null or empty userId falls back to the current user's id, so the personal meeting
            // looked up is the caller's own; when that id is also null there is no owner and null
            // is returned.
            String pmiOwner = StringUtil.isEmptyOrNull(userId) ? ScheduleUtil.getMyUserId() : userId;
            return pmiOwner == null ? null : meetingHelper.getPmiMeetingItemByUserId(pmiOwner);
        }
        return meetingHelper.getMeetingItemDataByNumber(meetingNo, 0, null);
    }

    /** The data-center regions the meetings of {@code userId} may add. */
    @NonNull
    public static List<String> getAdditionalRegions(@Nullable String userId) {
        PTUserSetting setting = UserSettingProvider.getUserSetting();
        // Without a user setting the list is empty, which isRegionCustomizationEnabled reads as
        // disabled.
        return setting == null ? new ArrayList<>() : setting.getAdditionalDataRegions(userId);
    }

    public static boolean isRegionCustomizationEnabled(@Nullable String userId) {
        // Customization is on only when at least one additional region is offered; an empty list,
        // including the no-setting case, turns it off.
        return !getAdditionalRegions(userId).isEmpty();
    }

    @Nullable
    public static MeetingInfoProtos.JoinMeetingRegionSetting getJoinMeetingRegionSetting(@Nullable String userId) {
        PTUserSetting setting = UserSettingProvider.getUserSetting();
        return setting == null ? null : setting.getJoinMeetingRegionSetting(userId);
    }

    /** The account lets the meetings of {@code userId} allow or block joining from regions. */
    public static boolean isJoinRegionEnabled(@Nullable String userId) {
        return getJoinMeetingRegionSetting(userId) != null;
    }

    @NonNull
    public static String getDataRegionsActionText(@NonNull Context context, int count, @Nullable String userId) {
        // With zero regions it shows the default-region text. Otherwise the plural string is
        // picked by count, and the count is also its format argument: count 2 picks the form for 2
        // and fills in 2.
        if (count == 0) {
            return context.getString(R.string.zm_lbl_data_regions_default_schedule);
        }
        return context.getResources().getQuantityString(R.plurals.zm_lbl_data_regions_added_schedule, count, count);
    }

    @NonNull
    public static String getRegionTypeText(int regionType) {
        Context context = VideoBoxApplication.getNonNullInstance();
        // Type 0 gives the approve text and type 1 the block text; any other value falls through
        // to the off text.
        if (regionType == REGION_TYPE_APPROVE) {
            return context.getString(R.string.zm_lbl_join_regions_approve_schedule);
        }
        if (regionType == REGION_TYPE_BLOCK) {
            return context.getString(R.string.zm_lbl_join_regions_block_schedule);
        }
        return context.getString(R.string.zm_lbl_join_regions_off_schedule);
    }

    public static boolean isDataRegionsChanged(@NonNull DataRegionsParcelItem before,
                                               @NonNull DataRegionsParcelItem after) {
        // True when the selected region collections are not equal under their equals.
        return !before.getmSelectDataRegions().equals(after.getmSelectDataRegions());
    }

    public static boolean isApproveOrBlockRegionsChanged(@NonNull ApproveOrBlockRegionsOptionParcelItem before,
                                                         @NonNull ApproveOrBlockRegionsOptionParcelItem after) {
        // Changed when the approve/block type differs or when the selected countries differ, so a
        // type change alone counts even if the countries match.
        return before.getmSelectedType() != after.getmSelectedType()
                || !before.getmSelectedCountries().equals(after.getmSelectedCountries());
    }
}
