package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * The login types of the core (PTLoginType) and what they mean: which are third-party (SNS) sign-ins, which sign
 * in with a Zoom account, and their names.
 */
public final class LoginTypeUtil {

    public static final int LOGIN_TYPE_FACEBOOK = 0;
    public static final int LOGIN_TYPE_GOOGLE = 2;
    public static final int LOGIN_TYPE_APPLE = 24;
    public static final int LOGIN_TYPE_MICROSOFT = 27;
    public static final int LOGIN_TYPE_COMMON_AREA = 28;
    public static final int LOGIN_TYPE_RINGCENTRAL = 98;
    public static final int LOGIN_TYPE_SSO = 101;
    public static final int LOGIN_TYPE_NONE = 102;

    private LoginTypeUtil() {
    }

    /** Whether the type signs in through another provider's account (Facebook, Google, Apple, Microsoft, SSO). */
    public static boolean isSnsType(int loginType) {
        switch (loginType) {
            case LOGIN_TYPE_FACEBOOK:
            case LOGIN_TYPE_GOOGLE:
            case LOGIN_TYPE_APPLE:
            case LOGIN_TYPE_MICROSOFT:
            case LOGIN_TYPE_SSO:
                return true;
            default:
                return false;
        }
    }

    /**
     * Whether the type signs in with a Zoom account's own credentials (e-mail, phone, work e-mail, ...): every type
     * that is not another provider's, a shared device's, RingCentral's, or no login.
     */
    public static boolean isZoomLoginType(int loginType) {
        return loginType >= 0 && !isSnsType(loginType) && loginType != LOGIN_TYPE_COMMON_AREA
                && loginType != LOGIN_TYPE_RINGCENTRAL && loginType != LOGIN_TYPE_NONE;
    }

    /** The provider's name shown beside an account of a third-party type, or null for the other types. */
    @Nullable
    public static String getLoginTypeName(@Nullable Context context, int loginType) {
        switch (loginType) {
            case LOGIN_TYPE_FACEBOOK:
                return "Facebook";
            case LOGIN_TYPE_GOOGLE:
                return "Google";
            case LOGIN_TYPE_APPLE:
                return "Apple";
            case LOGIN_TYPE_MICROSOFT:
                return "Microsoft";
            case LOGIN_TYPE_SSO:
                return "SSO";
            default:
                return null;
        }
    }
}
