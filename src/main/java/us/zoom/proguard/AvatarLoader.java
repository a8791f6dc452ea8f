package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.view.AvatarView;

import us.zoom.zmsg.model.ZmBuddyMetaInfo;

/**
 * Shows the avatars of a chat core's buddies.
 */
public class AvatarLoader {
    @NonNull
    private final MessengerInstance messengerInst;

    public AvatarLoader(@NonNull MessengerInstance messengerInst) {
        this.messengerInst = messengerInst;
    }

    /** Shows the avatar of the buddy in the view (the view may be null: nothing to do). */
    public void loadAvatar(@Nullable String jid, @Nullable AvatarView view) {
        if (view == null) {
            return;
        }
        ZmBuddyMetaInfo buddy = messengerInst.getBuddyMetaCache().getBuddyByJid(jid, true);
        view.setAvatar(AvatarDataFactory.create(buddy));
    }
}
