/*
 * Stand-in for the meeting core's users behind ConfContextManager, CmmUserList and CmmUser: the users of the meeting
 * that StandInMeeting runs (the one instance, CONF_INST_TYPE), me among them. A user's native handle is its user id.
 * Besides the people who join, a live stream (RTMP) may be brought in; a user's video is on or off (mine as I set it);
 * a room camera's smart name tags are the people it recognized, as the room side names them.
 */
package videobox.stub;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.CmmUserSmartNameTag;
import com.belrozo.videobox.confapp.ConfAppProtos;

public final class ShadowConfUsers {

    private static final Set<Long> liveStreams = new HashSet<>();
    private static final Set<Long> videoOn = new HashSet<>();
    private static final Map<Long, List<CmmUserSmartNameTag>> nameTags = new HashMap<>();

    private ShadowConfUsers() {
    }

    /** A live stream named {@code name} is brought into the meeting (its video not yet coming); its user id or 0. */
    public static long liveStreamJoins(String name) {
        long id = StandInMeeting.userJoins(name);
        if (id != 0) {
            liveStreams.add(id);
        }
        return id;
    }

    /** User {@code id} (not me) starts or stops sending video; false when no such user. */
    public static boolean setVideo(long id, boolean on) {
        if (user(id) == 0 || id == StandInMeeting.myUserId()) {
            return false;
        }
        if (on) {
            videoOn.add(id);
        } else {
            videoOn.remove(id);
        }
        return true;
    }

    /** Room camera {@code id} now recognizes the people of {@code tags}; false when no such user. */
    public static boolean setSmartNameTags(long id, List<CmmUserSmartNameTag> tags) {
        if (user(id) == 0) {
            return false;
        }
        nameTags.put(id, new ArrayList<>(tags));
        return true;
    }

    private static long user(long id) {
        return StandInMeeting.hasUser(id) ? id : 0;
    }

    @Implements(value = CmmUserList.class, isInAndroidSdk = false)
    public static class ShadowCmmUserList {
        @Implementation
        protected long getUserByIdImpl(long nativeHandle, long userId) {
            return user(userId);
        }
    }

    @Implements(value = CmmUser.class, isInAndroidSdk = false)
    public static class ShadowCmmUser {
        @Implementation
        protected boolean isRTMPUserImpl(long nativeHandle) {
            return liveStreams.contains(user(nativeHandle));
        }

        @Implementation
        protected byte[] getVideoStatusObjImpl(long nativeHandle) {
            if (user(nativeHandle) == 0) {
                return null;
            }
            boolean sending = nativeHandle == StandInMeeting.myUserId() ? StandInMeeting.isMyVideoOn()
                    : videoOn.contains(nativeHandle);
            return ConfAppProtos.CmmVideoStatus.newBuilder().setIsSending(sending).build().toByteArray();
        }

        @Implementation
        protected List<CmmUserSmartNameTag> getSmartNameTagListImpl(long nativeHandle) {
            List<CmmUserSmartNameTag> tags = nameTags.get(user(nativeHandle));
            return tags == null ? null : new ArrayList<>(tags);
        }

        @Resetter
        public static void reset() {
            liveStreams.clear();
            videoOn.clear();
            nameTags.clear();
        }
    }
}
