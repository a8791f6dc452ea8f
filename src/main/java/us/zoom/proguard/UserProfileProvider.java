package us.zoom.proguard;

import com.belrozo.videobox.common.user.PTUserProfile;

/** Gives the profile of the signed-in user; null when nobody is signed in. */
public class UserProfileProvider {

    private UserProfileProvider() {
    }

    public static PTUserProfile getProfile() {
        return PTUserProfileProvider.getProfile();
    }

    public static PTUserProfile get() {
        return getProfile();
    }

    public static PTUserProfile getUserProfile() {
        return getProfile();
    }
}
