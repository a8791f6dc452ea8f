package us.zoom.proguard;

import androidx.annotation.NonNull;

import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.thread.ListenerRegistry;
import us.zoom.zmsg.view.mm.thread.SessionState;
import us.zoom.zmsg.view.mm.thread.ThreadFeature;

/**
 * Keeps the status of the peer of a one-to-one session (a session whose state is not enabled as a group): whether
 * one can chat with them, whether they are outside the organization, or a guest (not among my contacts).
 */
public class ThreadBuddyFeature extends ThreadFeature {

    /** The alerts of the peer's status. */
    public static final int MASK_BUDDY = 4;

    public ThreadBuddyFeature(@NonNull MessengerInstance messenger, @NonNull SessionState state,
                              @NonNull ListenerRegistry listeners) {
        super(messenger, state, listeners);
    }

    @Override
    protected void onResume() {
        if (state.isEnabled()) {
            return;
        }
        ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
        ZoomBuddy buddy = zoomMessenger == null ? null : zoomMessenger.getBuddyWithJID(state.getName());
        if (buddy == null) {
            openEditor().setStatus(null);
        } else {
            openEditor().setStatus(new SessionState.BuddyStatus(buddy.isContactCanChat(), buddy.isExternalContact(),
                    !zoomMessenger.isMyContact(buddy.getJid()) && !zoomMessenger.isMyself(buddy.getJid()),
                    ZmBuddyMetaInfo.fromZoomBuddy(buddy, messenger)));
        }
        dispatchAlerts(MASK_BUDDY);
    }

    @Override
    protected void onActivate() {
    }
}
