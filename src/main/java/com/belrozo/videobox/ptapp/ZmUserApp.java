package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.common.user.PTUserSetting;

/**
 * The signed-in user as the PT core knows it: names and settings.
 */
public class ZmUserApp {
    private static final String TAG = "ZmUserApp";

    ZmUserApp() {
    }

    /** The user's display name. */
    public String getMyDisplayName() {
        return getMyDisplayNameImpl();
    }

    /** The user's name. */
    public String getMyName() {
        return getMyNameImpl();
    }

    /** Whether the user's nickname is shown instead of the name. */
    public boolean isShowNickName() {
        return isShowNickNameImpl();
    }

    /** The settings of the signed-in user, or null if nobody is signed in. */
    public PTUserSetting getUserSetting() {
        long handle = getUserSettingImpl();
        if (handle == 0) {
            return null;
        }
        return new PTUserSetting(handle);
    }

    /** The settings of the signed-in user, or null if nobody is signed in. */
    public PTUserSetting getCurrentUserSetting() {
        return getUserSetting();
    }

    private native String getMyDisplayNameImpl();

    private native String getMyNameImpl();

    private native boolean isShowNickNameImpl();

    private native long getUserSettingImpl();
}
