/*
 * Shows this alert when the chat session is disabled and the core knows the contact but does not
 * let the user chat with them; its text names that contact.
 */
package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.NonNull;

import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.threadsview.AlertType;

/**
 * Tells, in a one-to-one chat, that the organization's policy (information barriers) keeps the user from chatting
 * with the contact.
 */
public class MessageAlertView extends TextAlertView {

    public MessageAlertView(@NonNull AlertHost host) {
        super(host);
    }

    @Override
    protected void onAttached() {
        // The session model's name is used as the contact's jid.
        String jid = getHost().getSessionModel().getName();
        ZoomMessenger messenger = getHost().getMessengerInst().getZoomMessenger();
        // All four checks must hold, so a core that is not running or a jid with no known buddy
        // keeps the alert hidden.
        showIf(!getHost().getSessionModel().isEnabled() && messenger != null && messenger.getBuddyWithJID(jid) != null
                && !messenger.isCanChat(jid));
    }

    @NonNull
    @Override
    protected CharSequence getText(@NonNull Context context) {
        ZoomMessenger messenger = getHost().getMessengerInst().getZoomMessenger();
        ZoomBuddy buddy = messenger == null ? null : messenger.getBuddyWithJID(getHost().getSessionModel().getName());
        return context.getString(R.string.zm_mm_information_barries_dialog_chat_msg_115072,
                AvatarNameUtil.getDisplayName(buddy, null));
    }

    @Override
    public AlertType getAlertType() {
        return AlertType.MessageAlert;
    }
}
