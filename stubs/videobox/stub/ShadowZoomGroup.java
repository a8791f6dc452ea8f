/*
 * Stand-in for the native chat core behind us.zoom.zmsg.ptapp.jnibean.ZoomGroup: a group or channel held in memory
 * by ShadowZoomMessenger, found by its handle.
 */
package videobox.stub;

import com.belrozo.videobox.ptapp.IMProtos;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import videobox.stub.ShadowZoomMessenger.Group;

@Implements(className = "us.zoom.zmsg.ptapp.jnibean.ZoomGroup", isInAndroidSdk = false)
public class ShadowZoomGroup {

    private static Group group(long handle) {
        return ShadowZoomMessenger.get(handle, Group.class);
    }

    @Implementation
    protected String getXmppGroupIDImpl(long handle) {
        Group group = group(handle);
        return group == null ? null : group.id;
    }

    @Implementation
    protected String getGroupNameImpl(long handle) {
        Group group = group(handle);
        return group == null ? null : group.name;
    }

    @Implementation
    protected int getBuddyCountImpl(long handle) {
        Group group = group(handle);
        return group == null ? 0 : group.members.size();
    }

    @Implementation
    protected long getBuddyAtImpl(long handle, int index) {
        Group group = group(handle);
        if (group == null || index < 0 || index >= group.members.size()) {
            return 0;
        }
        return group.members.get(index).handle;
    }

    /** The kind of group; a plain group chat (not a channel) carries 0x4000: it can be reused for its members. */
    @Implementation
    protected long getMucTypeImpl(long handle) {
        Group group = group(handle);
        return group == null || group.room ? 0 : 0x4000L;
    }

    @Implementation
    protected boolean isRoomImpl(long handle) {
        Group group = group(handle);
        return group != null && group.room;
    }

    @Implementation
    protected boolean isPublicRoomImpl(long handle) {
        Group group = group(handle);
        return group != null && group.publicRoom;
    }

    @Implementation
    protected boolean isBroadcastImpl(long handle) {
        Group group = group(handle);
        return group != null && group.broadcast;
    }

    @Implementation
    protected boolean isArchiveChannelImpl(long handle) {
        Group group = group(handle);
        return group != null && group.archived;
    }

    @Implementation
    protected boolean isForceE2EGroupImpl(long handle) {
        Group group = group(handle);
        return group != null && group.forceE2E;
    }

    @Implementation
    protected String getGroupOwnerImpl(long handle) {
        Group group = group(handle);
        return group == null ? null : group.ownerJid;
    }

    @Implementation
    protected byte[] getGroupPropertyImpl(long handle) {
        Group group = group(handle);
        if (group == null) {
            return null;
        }
        return IMProtos.zGroupProperty.newBuilder().setIsEveryOneCanReply(group.everyoneCanReply).build().toByteArray();
    }
}
