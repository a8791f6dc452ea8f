/*
 * Provides small helpers for room pairing. They build a per-user storage key for the
 * join-room-method setting, turn a stored method number into its display label, read the signed-in
 * user's ID, and decide whether pairing is available on this device.
 */
package com.belrozo.videobox.ptapp.zr;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.user.PTUserProfile;
import com.belrozo.videobox.ptapp.ZmZRMgr;

import us.zoom.proguard.StringBuilderFactory;
import us.zoom.proguard.StringUtil;
import us.zoom.proguard.UserProfileProvider;
import us.zoom.videomeetings.R;

public class ZmZRUtil {

    /**
     * The key is per user: user ID "abc" gives "join_room_method_action-abc". With no profile it
     * ends in a bare hyphen.
     */
    public static String getJoinRoomMethodActionKey() {
        return StringBuilderFactory.create("join_room_method_action-").append(getMyUserId()).toString();
    }

    /**
     * The ordinals 0 to 3 are the stored integer values, so reordering these constants changes
     * what saved settings mean.
     */
    public enum JRMType {
        ASK_EVERY_TIME,
        FROM_ROOM_AND_AS_COMPANION,
        FROM_MY_DEVICE_ONLY,
        FROM_ROOM_ONLY,
    }

    /**
     * Any value other than ordinals 1, 2 or 3 falls through to the ask-every-time label, including
     * out-of-range numbers.
     */
    public static String getJoinRoomMethodNameByType(int type) {
        if (type == JRMType.FROM_ROOM_AND_AS_COMPANION.ordinal()) {
            return VideoBoxApplication.getNonNullInstance().
                    getString(R.string.zm_meeting_setting_join_room_method_join_from_room_and_as_companion_782444);
        } else if (type == JRMType.FROM_ROOM_ONLY.ordinal()) {
            return VideoBoxApplication.getNonNullInstance().
                    getString(R.string.zm_meeting_setting_join_room_method_join_from_room_782444);
        } else if (type == JRMType.FROM_MY_DEVICE_ONLY.ordinal()) {
            return VideoBoxApplication.getNonNullInstance().
                    getString(R.string.zm_meeting_setting_join_room_method_join_from_my_phone_782444);
        } else {
            return VideoBoxApplication.getNonNullInstance().
                    getString(R.string.zm_meeting_setting_join_room_method_ask_782444);
        }
    }

    /**
     * Returns an empty string, never null, when no profile is available.
     */
    public static String getMyUserId() {
        PTUserProfile profile = UserProfileProvider.get();
        if (profile == null) {
            return "";
        }
        return StringUtil.safeString(profile.getUserID());
    }

    /**
     * Pairing is offered only on phones, never on tablets or TVs, and only when the web setting
     * allows the button.
     */
    public static boolean isPairEnabled() {
        return !AppUtil.isTabletOrTV() && ZmZRMgr.isWebAllowToShowPairZRButton();
    }
}
