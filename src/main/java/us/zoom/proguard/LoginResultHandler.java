package us.zoom.proguard;

import androidx.annotation.DrawableRes;

import us.zoom.module.api.IMainService;
import us.zoom.videomeetings.R;

/**
 * What follows the start of a sign-in: a sign-in with the saved token that the core refused to start leaves the
 * user signed out, so the home screens are told; and the icon of each login type in the account lists.
 */
public final class LoginResultHandler {

    private static final String TAG = "LoginResultHandler";

    private LoginResultHandler() {
    }

    /** Whether the result needs handling here: a token sign-in that did not start (0 is started). */
    public static boolean shouldHandle(int result, boolean isByToken) {
        return isByToken && result != 0;
    }

    /** The token sign-in failed with the result: the user stays signed out. */
    public static void handle(int result) {
        Logger2.info(TAG, "sign-in with the saved token failed, result=%d", result);
        IMainService mainService = ServiceLocator.getInstance().getService(IMainService.class);
        if (mainService != null) {
            mainService.sinkIMLocalStatusChanged(0);
        }
    }

    /**
     * The icon of an account's login type. Only Google has one among the resources; the other types get the
     * app's own icon, which the lists show as no provider icon.
     */
    @DrawableRes
    public static int getLoginTypeIcon(int loginType) {
        if (loginType == LoginTypeUtil.LOGIN_TYPE_GOOGLE) {
            return R.drawable.common_google_signin_btn_icon_light_normal;
        }
        return R.drawable.zm_ic_zoom;
    }
}
