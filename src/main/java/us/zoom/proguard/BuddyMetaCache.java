package us.zoom.proguard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * The buddies' data that a chat core's screens show, kept once read from the core.
 */
public class BuddyMetaCache {

    @NonNull
    private final MessengerInstance messengerInst;
    private final Map<String, ZmBuddyMetaInfo> buddies = new HashMap<>();

    public BuddyMetaCache(@NonNull MessengerInstance messengerInst) {
        this.messengerInst = messengerInst;
    }

    /** The buddy's data; read from the core when not kept yet and load is set; null if there is no such buddy. */
    @Nullable
    public ZmBuddyMetaInfo getBuddyByJid(@Nullable String jid, boolean load) {
        if (jid == null) {
            return null;
        }
        ZmBuddyMetaInfo info = buddies.get(jid);
        if (info == null && load) {
            ZoomMessenger messenger = messengerInst.getZoomMessenger();
            info = messenger == null ? null : ZmBuddyMetaInfo.fromZoomBuddy(messenger.getBuddyWithJID(jid), messengerInst);
            if (info != null) {
                buddies.put(jid, info);
            }
        }
        return info;
    }

    /** The buddy's data, read from the core when not kept yet. */
    @Nullable
    public ZmBuddyMetaInfo getBuddyByJid(@Nullable String jid) {
        return getBuddyByJid(jid, true);
    }
}
