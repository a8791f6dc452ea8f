package us.zoom.proguard;

import androidx.annotation.Nullable;

import com.belrozo.videobox.common.user.PTUserProfile;

/** Gives the signed-in user's profile from the PT core. */
public final class PTUserProfileProvider {

    private PTUserProfileProvider() {
    }

    /** The profile of the signed-in user, or null if nobody is signed in. */
    @Nullable
    public static PTUserProfile getProfile() {
        long handle = getCurrentUserProfileImpl();
        if (handle == 0) {
            return null;
        }
        return new PTUserProfile(handle);
    }

    private static native long getCurrentUserProfileImpl();
}
