package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.subchat.SubChatMgr;

/** What I may do with the meeting's sub-chats, and how their groups are named. */
public class SubChatPermission {

    /** Sub-chats are on in the meeting, and participants may start them or I am a host or co-host. */
    public static boolean isSubChatAllowed() {
        SubChatMgr mgr = SubChatMgr.getInstance();
        if (!mgr.isMeetingSubChatEnabled()) {
            return false;
        }
        CmmUser myself = CurrentUserHolder.getMyself();
        return mgr.allowParticipantSubChat() || myself != null && (myself.isHost() || myself.isCoHost());
    }

    /** Renaming groups is closed to me while I may not use sub-chats. */
    public static boolean isRenameGroupDisabled() {
        return !isSubChatAllowed();
    }

    public static boolean isRenameRestricted() {
        return isRenameGroupDisabled();
    }

    /** The name a group shows: its name, or its id while it has none. */
    public static String getGroupDisplayName(String groupId, String groupName) {
        return StringUtil.isEmptyOrNull(groupName) ? groupId : groupName;
    }

    /** The sub-chat settings of the meeting chat: this build has no screen for them, so none opens (nor is offered). */
    public static void openSubChatSettings(MessengerInstance messenger) {
    }
}
