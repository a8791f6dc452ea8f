/*
 * Stand-in for the conference core behind com.belrozo.videobox.confapp.CmmUser and CmmUserList: the users of the
 * meeting that StandInMeeting runs (a user's handle is their id), and the names they show.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;

@Implements(value = CmmUser.class, isInAndroidSdk = false)
public class ShadowCmmUser {

    @Implementation
    protected String getScreenNameImpl(long nativeHandle) {
        return StandInMeeting.userName(nativeHandle);
    }

    @Implements(value = CmmUserList.class, isInAndroidSdk = false)
    public static class ShadowCmmUserList {

        @Implementation
        protected long getUserByIdImpl(long nativeHandle, long userId) {
            return StandInMeeting.hasUser(userId) ? userId : 0;
        }
    }
}
