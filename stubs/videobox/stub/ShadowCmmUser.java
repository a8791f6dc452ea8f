/*
 * Stand-in for the conference core behind com.belrozo.videobox.confapp.CmmUser and CmmUserList: the users of the
 * meeting that StandInMeeting runs (a user's handle is their id), the names they show, and what StandInConfUsers
 * keeps of them (live streams, video, smart name tags).
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserSmartNameTag;
import com.belrozo.videobox.confapp.CmmUserList;

@Implements(value = CmmUser.class, isInAndroidSdk = false)
public class ShadowCmmUser {

    @Implementation
    protected String getScreenNameImpl(long nativeHandle) {
        return StandInMeeting.userName(nativeHandle);
    }

    @Implementation
    protected boolean isRTMPUserImpl(long nativeHandle) {
        return StandInConfUsers.isLiveStream(nativeHandle);
    }

    @Implementation
    protected byte[] getVideoStatusObjImpl(long nativeHandle) {
        return StandInConfUsers.videoStatus(nativeHandle);
    }

    @Implementation
    protected List<CmmUserSmartNameTag> getSmartNameTagListImpl(long nativeHandle) {
        return StandInConfUsers.smartNameTags(nativeHandle);
    }

    @Implements(value = CmmUserList.class, isInAndroidSdk = false)
    public static class ShadowCmmUserList {

        @Implementation
        protected long getUserByIdImpl(long nativeHandle, long userId) {
            return StandInMeeting.hasUser(userId) ? userId : 0;
        }
    }
}
