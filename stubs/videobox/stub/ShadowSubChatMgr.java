/*
 * Stand-in for the meeting core's sub-chat natives behind com.belrozo.videobox.confapp.subchat.SubChatMgr: the
 * meeting's sub-chat groups (ids "1", "2", ... in the order they are created; each with its name, its members' join
 * indexes -- user ids of StandInMeeting's meeting -- and its creator, me or whoever a test names; the list of those I
 * am in), whether participants may start sub-chats, and the core's sub-chat events raised into SubChatAPISink on the
 * main thread as the groups change.
 */
package videobox.stub;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.subchat.SubChatAPISink;
import com.belrozo.videobox.confapp.subchat.SubChatMgr;

@Implements(value = SubChatMgr.class, isInAndroidSdk = false)
public class ShadowSubChatMgr {

    /** My join index in the meeting (my user id in StandInMeeting's meeting, 0 outside one): I create the groups. */
    private static long myJoinIndex() {
        return StandInMeeting.myUserId();
    }

    private static final Handler main = new Handler(Looper.getMainLooper());

    private static final class Group {
        String name;
        long creator;
        final List<Long> members = new ArrayList<>();
    }

    private static final Map<String, Group> groups = new LinkedHashMap<>();
    private static int nextId = 1;
    private static boolean participantsAllowed;

    @Implementation
    protected boolean createSubChatGroupImpl(int type, String groupName, List<Long> members) {
        create(myJoinIndex(), groupName, members);
        return true;
    }

    /** User {@code creator} of the meeting creates a group with me and {@code members} in it; its id. */
    public static String groupCreatedBy(long creator, String groupName, List<Long> members) {
        List<Long> withMe = new ArrayList<>(members);
        withMe.add(myJoinIndex());
        return create(creator, groupName, withMe);
    }

    private static String create(long creator, String groupName, List<Long> members) {
        String id = String.valueOf(nextId++);
        Group group = new Group();
        group.name = groupName;
        group.creator = creator;
        group.members.add(creator);
        for (Long member : members) {
            if (!group.members.contains(member)) {
                group.members.add(member);
            }
        }
        groups.put(id, group);
        byte[] created = ConfAppProtos.SubChatGroupList.newBuilder().addGroupIds(id).build().toByteArray();
        main.post(() -> SubChatAPISink.getInstance().onSubChatGroupCreated(created));
        return id;
    }

    @Implementation
    protected byte[] getSubChatGroupByIdImpl(int type, String groupId) {
        Group group = groups.get(groupId);
        return group == null ? null : info(group).toByteArray();
    }

    @Implementation
    protected byte[] getSubChatGroupListImpl(int type) {
        ConfAppProtos.SubChatGroupList.Builder mine = ConfAppProtos.SubChatGroupList.newBuilder();
        for (Map.Entry<String, Group> group : groups.entrySet()) {
            if (group.getValue().members.contains(myJoinIndex())) {
                mine.addGroupIds(group.getKey());
            }
        }
        return mine.build().toByteArray();
    }

    @Implementation
    protected boolean modifySubChatGroupNameImpl(int type, String groupID, String groupName) {
        Group group = groups.get(groupID);
        if (group == null) {
            return false;
        }
        group.name = groupName;
        main.post(() -> SubChatAPISink.getInstance().onSubChatGroupNameUpdate(groupID, groupName));
        return true;
    }

    @Implementation
    protected boolean AddSubChatGroupMembersImpl(int type, String groupID, List<Long> members) {
        Group group = groups.get(groupID);
        if (group == null) {
            return false;
        }
        ConfAppProtos.SubChatGroupMemberList.Builder added = ConfAppProtos.SubChatGroupMemberList.newBuilder();
        for (Long member : members) {
            if (!group.members.contains(member)) {
                group.members.add(member);
                added.addMembers(ConfAppProtos.CmmSubChatGroupMemberInfo.newBuilder().setJoinIndex(member));
            }
        }
        byte[] data = added.build().toByteArray();
        main.post(() -> SubChatAPISink.getInstance().onSubChatGroupMemberAdded(groupID, data));
        return true;
    }

    @Implementation
    protected boolean DeleteSubChatGroupMembersImpl(int type, String groupID, List<Long> members) {
        Group group = groups.get(groupID);
        if (group == null) {
            return false;
        }
        ConfAppProtos.SubChatGroupMemberList.Builder removed = ConfAppProtos.SubChatGroupMemberList.newBuilder();
        for (Long member : members) {
            if (member != myJoinIndex() && group.members.remove(member)) {
                removed.addMembers(ConfAppProtos.CmmSubChatGroupMemberInfo.newBuilder().setJoinIndex(member));
            }
        }
        byte[] data = removed.build().toByteArray();
        main.post(() -> SubChatAPISink.getInstance().onSubChatGroupMemberRemoved(groupID, data));
        return true;
    }

    @Implementation
    protected boolean deleteSubChatGroupImpl(int type, String groupID) {
        if (groups.remove(groupID) == null) {
            return false;
        }
        main.post(() -> SubChatAPISink.getInstance().onSubChatGroupRemoved(Collections.singletonList(groupID)));
        return true;
    }

    @Implementation
    protected boolean leaveSubChatGroupImpl(int type, String groupID) {
        Group group = groups.get(groupID);
        if (group == null || !group.members.remove(myJoinIndex())) {
            return false;
        }
        main.post(() -> SubChatAPISink.getInstance().onMyselfLeaveSubChatGroup(groupID, myJoinIndex()));
        return true;
    }

    @Implementation
    protected boolean allowParticipantSubChatImpl(int type) {
        return participantsAllowed;
    }

    @Implementation
    protected boolean isMeetingSubChatEnabledImpl(int type) {
        return true;
    }

    @Implementation
    protected void resetAllSubChatGroupImpl(int type) {
        List<String> ids = new ArrayList<>(groups.keySet());
        groups.clear();
        if (!ids.isEmpty()) {
            main.post(() -> SubChatAPISink.getInstance().onSubChatGroupRemoved(ids));
        }
    }

    /** The host lets participants start sub-chats, or stops them. */
    public static void setParticipantsAllowed(boolean allowed) {
        participantsAllowed = allowed;
        main.post(() -> SubChatAPISink.getInstance().onAllowSubChatStatusChanged(allowed));
    }

    private static ConfAppProtos.CmmSubChatGroupInfo info(Group group) {
        ConfAppProtos.CmmSubChatGroupInfo.Builder info = ConfAppProtos.CmmSubChatGroupInfo.newBuilder()
                .setGroupName(group.name).setCreaterJoinIndex(group.creator);
        for (Long member : group.members) {
            info.addGroupMembers(ConfAppProtos.CmmSubChatGroupMemberInfo.newBuilder().setJoinIndex(member));
        }
        return info.build();
    }

    @Resetter
    public static void reset() {
        groups.clear();
        nextId = 1;
        participantsAllowed = false;
    }
}
