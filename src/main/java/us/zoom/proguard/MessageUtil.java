package us.zoom.proguard;

import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * Questions about chat sessions that the message screens ask.
 */
public class MessageUtil {

    private MessageUtil() {
    }

    /** The session is my chat with myself (its id is my own jid). */
    public static boolean isSessionWithSelf(@Nullable String sessionId, @Nullable MessengerInstance messengerInst) {
        if (StringUtil.isEmptyOrNull(sessionId) || messengerInst == null) {
            return false;
        }
        return messengerInst.isMyself(sessionId);
    }

    /** The session is a group the core knows, a buddy the core knows, or my chat with myself. */
    public static boolean isSessionValid(@Nullable String sessionId, @Nullable MessengerInstance messengerInst) {
        if (StringUtil.isEmptyOrNull(sessionId) || messengerInst == null) {
            return false;
        }
        ZoomMessenger messenger = messengerInst.getZoomMessenger();
        if (messenger == null) {
            return false;
        }
        if (messenger.getGroupById(sessionId) != null) {
            return true;
        }
        return messenger.getBuddyWithJID(sessionId) != null || messenger.isMyself(sessionId);
    }

    /** Messages can not be shared to the group: it is gone, archived, or an announcement channel. */
    public static boolean isExcludedGroup(@Nullable String groupId, @Nullable MessengerInstance messengerInst) {
        if (StringUtil.isEmptyOrNull(groupId) || messengerInst == null) {
            return true;
        }
        ZoomMessenger messenger = messengerInst.getZoomMessenger();
        if (messenger == null) {
            return true;
        }
        ZoomGroup group = messenger.getGroupById(groupId);
        return group == null || group.isArchiveChannel() || group.isBroadcast();
    }

    /**
     * Messages of the session may not be forwarded: it is end-to-end encrypted, or chatting with its peer is
     * blocked by an information barrier.
     */
    public static boolean isForwardRestricted(@Nullable String sessionId, @Nullable MessengerInstance messengerInst) {
        if (StringUtil.isEmptyOrNull(sessionId) || messengerInst == null) {
            return false;
        }
        if (messengerInst.isE2EChat(sessionId)) {
            return true;
        }
        ZoomMessenger messenger = messengerInst.getZoomMessenger();
        if (messenger == null) {
            return false;
        }
        ZoomBuddy buddy = messenger.getBuddyWithJID(sessionId);
        return buddy != null && buddy.isIMBlockedByIB();
    }
}
