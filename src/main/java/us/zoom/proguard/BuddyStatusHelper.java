package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/** Whether a buddy of a chat core can be picked: it exists, its account is active and I can chat with it. */
public class BuddyStatusHelper {

    @NonNull
    private final MessengerInstance messengerInst;

    public BuddyStatusHelper(@NonNull MessengerInstance messengerInst) {
        this.messengerInst = messengerInst;
    }

    /** The buddy's status; with checkPending, a contact request not yet accepted keeps it from being picked. */
    @NonNull
    public Status getBuddyStatus(@Nullable String jid, boolean checkPending) {
        ZoomMessenger messenger = messengerInst.getZoomMessenger();
        ZoomBuddy buddy = messenger == null || jid == null ? null : messenger.getBuddyWithJID(jid);
        boolean selectable = buddy != null && buddy.getAccountStatus() == 0 && buddy.isContactCanChat()
                && !(checkPending && buddy.isPending());
        return new Status(selectable);
    }

    public static class Status {
        private final boolean selectable;

        Status(boolean selectable) {
            this.selectable = selectable;
        }

        public boolean isSelectable() {
            return selectable;
        }
    }
}
