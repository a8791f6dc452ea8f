package us.zoom.proguard;

import com.belrozo.videobox.common.user.PTUserProfile;

public final class UserProfileHelper {

    private UserProfileHelper() {
    }

    /** The profile of the signed-in user; null when nobody is signed in. */
    public static PTUserProfile getCurrentUserProfile() {
        return PTUserProfileProvider.getProfile();
    }
}
