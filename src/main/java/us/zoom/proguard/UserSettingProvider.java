package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.common.user.PTUserSetting;
import com.belrozo.videobox.ptapp.ZmPTApp;

/** Gives the meeting settings of the signed-in user's account; null when nobody is signed in. */
public final class UserSettingProvider {

    private UserSettingProvider() {
    }

    @Nullable
    public static PTUserSetting getUserSetting() {
        return ZmPTApp.getInstance().getUserApp().getUserSetting();
    }
}
