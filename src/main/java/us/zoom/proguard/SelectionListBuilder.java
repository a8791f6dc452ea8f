package us.zoom.proguard;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import us.zoom.videomeetings.R;
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy;
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup;
import us.zoom.zmsg.ptapp.mgr.SharedSpaceHelper;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zmsg.view.mm.MMBuddyItem;

/**
 * What the lists that pick chats and members share: which members a shared space's channel offers, which
 * session stands for a shared space, and what the user is told once messages went out to the picked chats.
 */
public final class SelectionListBuilder {

    private SelectionListBuilder() {
    }

    /**
     * Tells the user that the message went out to the given chats.
     */
    public static void onMessagesSent(@NonNull Context context, @NonNull MessengerInstance messenger,
                                      @Nullable List<String> sessionIds) {
        if (sessionIds == null || sessionIds.isEmpty()) {
            return;
        }
        String text = context.getString(R.string.zm_mm_msg_sent_to_chats, sessionIds.size());
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The members of a shared space that can be picked for its channel {@code groupId}: each one once; and when
     * the user is not of the channel admin's organization, only the user and the members of the user's own one.
     */
    @NonNull
    public static List<MMBuddyItem> filterMembers(@NonNull MessengerInstance messenger, @Nullable List<? extends MMBuddyItem> members,
                                                  @Nullable String groupId, boolean isSameOrgWithAdmin) {
        List<MMBuddyItem> result = new ArrayList<>();
        if (members == null || members.isEmpty()) {
            return result;
        }
        ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
        String myJid = null;
        if (zoomMessenger != null) {
            ZoomBuddy myself = zoomMessenger.getMyself();
            myJid = myself == null ? null : myself.getJid();
        }
        Set<String> seen = new HashSet<>();
        for (MMBuddyItem member : members) {
            String jid = member == null ? null : member.getItemId();
            if (TextUtils.isEmpty(jid) || !seen.add(jid)) {
                continue;
            }
            if (!isSameOrgWithAdmin && !TextUtils.equals(jid, myJid)
                    && (zoomMessenger == null || !zoomMessenger.isRealSameOrg(jid))) {
                continue;
            }
            result.add(member);
        }
        return result;
    }

    /**
     * Whether {@code channelId} is a channel of a shared space.
     */
    public static boolean isSharedSpaceChannel(@NonNull MessengerInstance messenger, @Nullable String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return false;
        }
        ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
        if (zoomMessenger == null) {
            return false;
        }
        ZoomGroup group = zoomMessenger.getGroupById(channelId);
        return group != null && !TextUtils.isEmpty(group.getSharedSpaceId());
    }

    /**
     * The session that stands for the shared space {@code sharedSpaceId} in the chats: its general channel;
     * null if there is none.
     */
    @Nullable
    public static String getSessionId(@NonNull MessengerInstance messenger, @Nullable String sharedSpaceId) {
        if (TextUtils.isEmpty(sharedSpaceId)) {
            return null;
        }
        ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
        if (zoomMessenger == null) {
            return null;
        }
        SharedSpaceHelper helper = zoomMessenger.getSharedSpaceHelper();
        if (helper == null) {
            return null;
        }
        return helper.getSharedSpaceGeneralChannelId(sharedSpaceId);
    }
}
