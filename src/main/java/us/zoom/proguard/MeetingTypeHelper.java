package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserSmartNameTag;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;

import java.util.HashMap;
import java.util.List;

/**
 * Answers about the kind of meeting (webinar, reactions, multi-instance share) and about whether a meeting
 * event concerns a given user.
 */
public class MeetingTypeHelper {
    private static final String TAG = "MeetingTypeHelper";

    private MeetingTypeHelper() {
    }

    /** Whether the meeting is a webinar; false when there is no meeting. */
    public static boolean isWebinar() {
        IDefaultConfContext context = ConfContextManager.getInstance().getDefaultConfContext();
        return context != null && context.isWebinar();
    }

    /** Whether the kind of meeting supports emoji reactions; false when there is no meeting. */
    public static boolean isReactionsSupported() {
        IDefaultConfContext context = ConfContextManager.getInstance().getDefaultConfContext();
        return context != null && context.isReactionsSupported();
    }

    /** Whether shares of several meeting instances may be shown together; false when there is no meeting. */
    public static boolean isMultiInstShareEnabled() {
        IDefaultConfContext context = ConfContextManager.getInstance().getDefaultConfContext();
        return context != null && context.isMultiInstShareEnabled();
    }

    /**
     * The smart name tags of the user {@code userId} of the meeting instance {@code instType}, by tag id;
     * null if the instance has no such user.
     */
    public static HashMap<Integer, CmmUserSmartNameTag> getSmartNameTags(int instType, long userId) {
        CmmUser user = ConfContextManager.getInstance().getUserList(instType).getUserById(userId);
        if (user == null) {
            return null;
        }
        HashMap<Integer, CmmUserSmartNameTag> tags = new HashMap<>();
        List<CmmUserSmartNameTag> list = user.getSmartNameTagList();
        if (list != null) {
            for (CmmUserSmartNameTag tag : list) {
                if (tag != null) {
                    tags.put(tag.getTagID(), tag);
                }
            }
        }
        return tags;
    }

    /** Whether a smart name tag event of the user ({@code eventInstType}, {@code eventUserId}) is for the given user. */
    public static boolean isSmartNameTagEventForUser(int instType, long userId, int eventInstType, long eventUserId) {
        return a(instType, userId, eventInstType, eventUserId);
    }

    /** Whether the video status event {@code event} is for the user {@code userId} of the instance {@code instType}. */
    public static boolean isVideoStatusEventForUser(int instType, long userId, VideoStatusEvent event) {
        if (event == null) {
            return false;
        }
        return a(instType, userId, event.getX(), event.getY());
    }

    /** Whether the user ({@code instType}, {@code userId}) is the user ({@code otherInstType}, {@code otherUserId}). */
    public static boolean a(int instType, long userId, int otherInstType, long otherUserId) {
        return instType == otherInstType && userId == otherUserId;
    }
}
