/*
 * Stand-in for the meeting core's users behind ConfContextManager, CmmUserList and CmmUser: the users of the meeting
 * that StandInMeeting runs (the one instance, CONF_INST_TYPE), me among them. A user's native handle, and its unique
 * join index, is its user id. The meeting's host and co-hosts are whom the host side names (makeHost, makeCoHost);
 * live streams, video and smart name tags are what StandInConfUsers keeps.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.CmmUserSmartNameTag;

import us.zoom.proguard.ConfContextManager;

public final class ShadowConfUsers {

    /** The handle of the running meeting's user list. */
    private static final long USER_LIST = 1;

    private static long host;
    private static final Set<Long> coHosts = new HashSet<>();

    private ShadowConfUsers() {
    }

    /** The host side makes user {@code id} the host. */
    public static void makeHost(long id) {
        host = id;
    }

    /** The host makes user {@code id} a co-host. */
    public static void makeCoHost(long id) {
        coHosts.add(id);
    }

    private static long user(long id) {
        return StandInMeeting.hasUser(id) ? id : 0;
    }

    @Implements(value = ConfContextManager.class, isInAndroidSdk = false)
    public static class ShadowConfContextManager {
        @Implementation
        protected int getCurrentConfInstTypeImpl() {
            return StandInMeeting.isRunning() ? StandInMeeting.CONF_INST_TYPE : 0;
        }

        /** The context of the running meeting: its handle is its instance type; none (0) for another or no meeting. */
        @Implementation
        protected long getConfContextImpl(int confInstType) {
            return StandInMeeting.isRunning() && confInstType == StandInMeeting.CONF_INST_TYPE ? confInstType : 0;
        }

        @Implementation
        protected long getUserListImpl(int confInstType) {
            return StandInMeeting.isRunning() && confInstType == StandInMeeting.CONF_INST_TYPE ? USER_LIST : 0;
        }
    }

    @Implements(value = CmmUserList.class, isInAndroidSdk = false)
    public static class ShadowCmmUserList {
        @Implementation
        protected long getUserByIdImpl(long nativeHandle, long userId) {
            return user(userId);
        }

        @Implementation
        protected long getUserByUniqueJoinIndexImpl(long nativeHandle, long joinIndex) {
            return user(joinIndex);
        }

        @Implementation
        protected long getMyselfImpl(long nativeHandle) {
            return StandInMeeting.myUserId();
        }

        @Implementation
        protected int getUserCountImpl(long nativeHandle) {
            return StandInMeeting.userIds().size();
        }

        @Implementation
        protected long getUserAtImpl(long nativeHandle, int index) {
            List<Long> ids = StandInMeeting.userIds();
            return index < 0 || index >= ids.size() ? 0 : ids.get(index);
        }
    }

    @Implements(value = CmmUser.class, isInAndroidSdk = false)
    public static class ShadowCmmUser {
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

        @Implementation
        protected long getUniqueJoinIndexImpl(long nativeHandle) {
            return user(nativeHandle);
        }

        @Implementation
        protected boolean isHostImpl(long nativeHandle) {
            return user(nativeHandle) != 0 && nativeHandle == host;
        }

        @Implementation
        protected boolean isCoHostImpl(long nativeHandle) {
            return user(nativeHandle) != 0 && coHosts.contains(nativeHandle);
        }

        @Resetter
        public static void reset() {
            host = 0;
            coHosts.clear();
        }
    }
}
