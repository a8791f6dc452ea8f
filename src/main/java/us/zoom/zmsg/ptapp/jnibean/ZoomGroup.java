/*
 * Wraps one chat-core group or channel held as a native handle; every native call sits behind a
 * guard that returns null, 0 or false when the handle is 0. Members are read by index, with
 * getBuddyCount bounding getBuddyAt. The helpers isJidInGroup and getGroupDisplayName walk that
 * index range to match a jid or to build a name from the members. getGroupProperty fetches
 * serialized bytes and parses them into a protobuf message, mapping missing, empty or unparsable
 * data to null.
 */
package us.zoom.zmsg.ptapp.jnibean;

import android.content.Context;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IMProtos;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringUtil;

/**
 * A group chat or channel of the chat core, seen through its native handle.
 */
public class ZoomGroup {
    private static final String TAG = "ZoomGroup";

    /**
     * Final and set once; with 0 every getter returns its default and both helpers see no members.
     */
    private final long mNativeHandle;

    public ZoomGroup(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }

    @Nullable
    private native String getXmppGroupIDImpl(long handle);

    /** Id of the group on the chat server. */
    @Nullable
    public String getXmppGroupID() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getXmppGroupIDImpl(mNativeHandle);
    }

    @Nullable
    private native String getGroupNameImpl(long handle);

    @Nullable
    public String getGroupName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getGroupNameImpl(mNativeHandle);
    }

    @Nullable
    private native String getGroupCommonInfoParentIdImpl(long handle);

    /** Id of the group this one belongs to (the parent channel of a sub-group), empty if none. */
    @Nullable
    public String getGroupCommonInfoParentId() {
        if (mNativeHandle == 0) {
            return null;
        }
        // Null comes only from a zero handle; a bound group with no parent gives the empty string
        // described above, so checks need to cover both.
        return getGroupCommonInfoParentIdImpl(mNativeHandle);
    }

    private native long getMucTypeImpl(long handle);

    /** Flags of the multi-user chat kind; see the is... methods for the ones the code tests. */
    public long getMucType() {
        // Returned as a long of flags; a zero handle yields 0, so no flag is set.
        if (mNativeHandle == 0) {
            return 0;
        }
        return getMucTypeImpl(mNativeHandle);
    }

    private native int getBuddyCountImpl(long handle);

    public int getBuddyCount() {
        if (mNativeHandle == 0) {
            return 0;
        }
        return getBuddyCountImpl(mNativeHandle);
    }

    private native boolean isRoomImpl(long handle);

    /** A channel (room) rather than a group chat. */
    public boolean isRoom() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isRoomImpl(mNativeHandle);
    }

    private native boolean isPublicRoomImpl(long handle);

    public boolean isPublicRoom() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPublicRoomImpl(mNativeHandle);
    }

    private native boolean isBroadcastImpl(long handle);

    /** An announcement channel: only its admins post. */
    public boolean isBroadcast() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isBroadcastImpl(mNativeHandle);
    }

    private native boolean isArchiveChannelImpl(long handle);

    public boolean isArchiveChannel() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isArchiveChannelImpl(mNativeHandle);
    }

    private native boolean isForceE2EGroupImpl(long handle);

    public boolean isForceE2EGroup() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isForceE2EGroupImpl(mNativeHandle);
    }

    private native boolean isPersistentMeetingGroupImpl(long handle);

    /** The chat of a meeting that continues after it (PMC). */
    public boolean isPersistentMeetingGroup() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPersistentMeetingGroupImpl(mNativeHandle);
    }

    private native boolean isPMCRecurringMeetingImpl(long handle);

    public boolean isPMCRecurringMeeting() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isPMCRecurringMeetingImpl(mNativeHandle);
    }

    private native boolean isSubCmcImpl(long handle);

    /** A sub-group of a meeting chat. */
    public boolean isSubCmc() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSubCmcImpl(mNativeHandle);
    }

    private native boolean isSharedSpaceChannelImpl(long handle);

    public boolean isSharedSpaceChannel() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSharedSpaceChannelImpl(mNativeHandle);
    }

    private native boolean isSharedSpaceGeneralChannelImpl(long handle);

    public boolean isSharedSpaceGeneralChannel() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSharedSpaceGeneralChannelImpl(mNativeHandle);
    }

    private native boolean isSharedSpaceOpenChannelImpl(long handle);

    public boolean isSharedSpaceOpenChannel() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSharedSpaceOpenChannelImpl(mNativeHandle);
    }

    private native boolean isSyncedSharedSpaceChannelImpl(long handle);

    public boolean isSyncedSharedSpaceChannel() {
        if (mNativeHandle == 0) {
            return false;
        }
        return isSyncedSharedSpaceChannelImpl(mNativeHandle);
    }

    @Nullable
    private native String getSharedSpaceIdImpl(long handle);

    @Nullable
    public String getSharedSpaceId() {
        // getSharedSpaceId and getSharedSpaceName are separate native reads, and the shown code
        // does not tie them to the isSharedSpace flags.
        if (mNativeHandle == 0) {
            return null;
        }
        return getSharedSpaceIdImpl(mNativeHandle);
    }

    @Nullable
    private native String getSharedSpaceNameImpl(long handle);

    @Nullable
    public String getSharedSpaceName() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getSharedSpaceNameImpl(mNativeHandle);
    }
    @Nullable
    private native String getGroupOwnerImpl(long handle);

    /** The jid of the group's owner. */
    @Nullable
    public String getGroupOwner() {
        if (mNativeHandle == 0) {
            return null;
        }
        return getGroupOwnerImpl(mNativeHandle);
    }

    private native long getBuddyAtImpl(long handle, int index);

    @Nullable
    public ZoomBuddy getBuddyAt(int index) {
        if (mNativeHandle == 0) {
            return null;
        }
        long buddyHandle = getBuddyAtImpl(mNativeHandle, index);
        // A zero member handle from the core becomes null, so callers walking the indexes must
        // skip nulls, as both helpers below do.
        if (buddyHandle == 0) {
            return null;
        }
        return new ZoomBuddy(buddyHandle);
    }

    /** The buddy with the jid is a member of the group. */
    public boolean isJidInGroup(@Nullable String jid) {
        // A null jid can match no member, so the method returns false before any native call.
        if (jid == null) {
            return false;
        }
        // getBuddyCount is read again on each pass, and each member also costs a getBuddyAt and a
        // getJid call, so the cost grows with membership; the loop stops at the first match.
        for (int i = 0; i < getBuddyCount(); i++) {
            ZoomBuddy buddy = getBuddyAt(i);
            // jid.equals accepts a null member jid, which simply fails to match.
            if (buddy != null && jid.equals(buddy.getJid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The name to show for the group: its own name, or, for a group that has none, the names of its members.
     */
    @Nullable
    public String getGroupDisplayName(@Nullable Context context) {
        // When StringUtil.isEmptyOrNull rejects the own name as empty, the name is built from the
        // members instead; otherwise the own name is returned and the members are not read.
        String name = getGroupName();
        if (!StringUtil.isEmptyOrNull(name)) {
            return name;
        }
        StringBuilder sb = new StringBuilder();
        int count = getBuddyCount();
        for (int i = 0; i < count; i++) {
            ZoomBuddy buddy = getBuddyAt(i);
            if (buddy == null) {
                continue;
            }
            // Each member gives its screen name, or its email if that is empty, and is skipped
            // when both are empty; for members that resolve to Sales, then nothing, then Ops, the
            // result is "Sales, Ops".
            String screenName = buddy.getScreenName();
            if (StringUtil.isEmptyOrNull(screenName)) {
                screenName = buddy.getEmail();
            }
            if (StringUtil.isEmptyOrNull(screenName)) {
                continue;
            }
            // The separator is added only when something is already written, so skipped members
            // never leave a leading, trailing or doubled comma.
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(screenName);
        }
        // If no member yields a name, the result is the empty string, not null.
        return sb.toString();
    }

    @Nullable
    private native byte[] getGroupPropertyImpl(long handle);

    @Nullable
    public IMProtos.zGroupProperty getGroupProperty() {
        if (mNativeHandle == 0) {
            return null;
        }
        // Null and zero-length data both mean no property and return null before parsing.
        byte[] data = getGroupPropertyImpl(mNativeHandle);
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            return IMProtos.zGroupProperty.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            // A parse failure is logged and reported as null, so null covers absent and unreadable
            // properties alike.
            Logger2.error(TAG, e, "getGroupProperty failed");
            return null;
        }
    }
}
