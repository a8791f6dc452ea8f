package us.zoom.proguard;

import android.content.Context;

import java.io.Serializable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMMessageItem;

/**
 * What the contact and session pickers show and allow.
 */
public class ContactsFilterHelper {

    private ContactsFilterHelper() {
    }

    /**
     * The text that stands for a message in a picker's note: its body, or, for an end-to-end encrypted message
     * that can not be shown in plain text, a notice that it is encrypted.
     */
    @NonNull
    public static CharSequence getMessageContent(@NonNull Context context, @Nullable ZoomChatSession session,
                                                 @Nullable ZoomMessage message, @Nullable ZoomMessenger messenger,
                                                 boolean isE2eData, @Nullable MessengerInstance messengerInst,
                                                 @Nullable NavContext navContext) {
        if (message == null) {
            return "";
        }
        if (isE2eData) {
            return context.getString(R.string.zm_msg_e2e_fake_message);
        }
        return StringUtil.safeString(message.getBody());
    }

    /**
     * Whether the picker may search the directory beyond the loaded contacts: only when searching is on, and,
     * when members are picked for a channel, only for a channel that is still active (not archived).
     */
    public static boolean canSearchBuddies(@Nullable MessengerInstance messengerInst, @Nullable String targetJid,
                                           boolean isRoom, boolean searchEnabled, boolean showAllBuddies) {
        if (!searchEnabled || messengerInst == null) {
            return false;
        }
        ZoomMessenger messenger = messengerInst.getZoomMessenger();
        if (messenger == null) {
            return false;
        }
        if (showAllBuddies || !isRoom || StringUtil.isEmptyOrNull(targetJid)) {
            return true;
        }
        ZoomGroup group = messenger.getGroupById(targetJid);
        return group == null || !group.isArchiveChannel();
    }

    /**
     * What the picker of a forward offers for the message: the chat it comes from, whether it carries files or is
     * end-to-end encrypted (the picker leaves out the chats that can not take it), and whether the picker lists the
     * recent chats.
     */
    @NonNull
    public static ForwardFilter createFilter(@NonNull ZoomMessenger messenger, @NonNull MMMessageItem item) {
        return new ForwardFilter(item.sessionId, !item.messageFiles.isEmpty(), item.isE2EMessage,
                messenger.isEnableForwardSessionListFlag());
    }

    /** The filter of a forward's picker, passed to it in its arguments. */
    public static class ForwardFilter implements Serializable {
        private static final long serialVersionUID = 1L;

        @Nullable
        public final String fromSessionId;
        public final boolean hasFiles;
        public final boolean isE2EMessage;
        public final boolean showSessionList;

        public ForwardFilter(@Nullable String fromSessionId, boolean hasFiles, boolean isE2EMessage,
                             boolean showSessionList) {
            this.fromSessionId = fromSessionId;
            this.hasFiles = hasFiles;
            this.isE2EMessage = isE2EMessage;
            this.showSessionList = showSessionList;
        }
    }
}
