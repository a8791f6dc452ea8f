package us.zoom.proguard;

import androidx.annotation.Nullable;

import us.zoom.module.api.sign.model.UserAccount;

/**
 * The login app of the signed-in user, as the other modules see it (the sign-in service's {@code getLoginApp()}):
 * who is signed in, and what the account may do.
 */
public interface ZmLoginCallback {

    /** The account that is signed in now, or null. */
    @Nullable
    UserAccount getActiveUserAccount();

    int getPTLoginType();

    boolean isWebSignedOn();

    /** Whether the user has no meeting license (can't start meetings). */
    boolean isNoMeetingLicenseUser();

    /** Whether the web address belongs to the government cloud. */
    boolean isZoomGovCloud(String url);

    boolean isDODUser();

    /** Whether this is a common-area (shared device) login. */
    boolean isCommonArea();

    default boolean isLoggedIn() {
        return isWebSignedOn();
    }

    /** Alternative hosts can be chosen for the meetings of a user with a meeting licence. */
    default boolean isAlterHostSupported() {
        return !isNoMeetingLicenseUser();
    }

    default boolean isGovUrl(String url) {
        return isZoomGovCloud(url);
    }

    default boolean isDodEnvironment() {
        return isDODUser();
    }

    /** A common-area login is restricted: no meeting or chat with a contact from it. */
    default boolean isRestrictedUser() {
        return isCommonArea();
    }
}
