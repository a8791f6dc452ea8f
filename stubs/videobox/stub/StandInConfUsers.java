/*
 * Part of the meeting core's stand-in (served through ShadowConfUsers): what the core knows of the users of the meeting
 * that StandInMeeting runs beyond their names. Besides the people who join, a live stream (RTMP) may be brought in;
 * a user's video is on or off (mine as I set it); a room camera's smart name tags are the people it recognized, as the
 * room side names them.
 */
package videobox.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.belrozo.videobox.confapp.CmmUserSmartNameTag;
import com.belrozo.videobox.confapp.ConfAppProtos;

public final class StandInConfUsers {

    private static final Set<Long> liveStreams = new HashSet<>();
    private static final Set<Long> videoOn = new HashSet<>();
    private static final Map<Long, List<CmmUserSmartNameTag>> nameTags = new HashMap<>();

    private StandInConfUsers() {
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

    static boolean isLiveStream(long id) {
        return liveStreams.contains(user(id));
    }

    /** The core's video status of user {@code id}: whether it sends video; null when no such user. */
    static byte[] videoStatus(long id) {
        if (user(id) == 0) {
            return null;
        }
        boolean sending = id == StandInMeeting.myUserId() ? StandInMeeting.isMyVideoOn() : videoOn.contains(id);
        return ConfAppProtos.CmmVideoStatus.newBuilder().setIsSending(sending).build().toByteArray();
    }

    static List<CmmUserSmartNameTag> smartNameTags(long id) {
        List<CmmUserSmartNameTag> tags = nameTags.get(user(id));
        return tags == null ? null : new ArrayList<>(tags);
    }

    static void reset() {
        liveStreams.clear();
        videoOn.clear();
        nameTags.clear();
    }
}
