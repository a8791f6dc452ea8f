/*
 * Exposes sub-chat group operations by validating arguments, logging, and delegating to private
 * native methods. These operations create, delete, rename and reset groups, add and remove
 * members, leave a group, and read group data. Every native call receives the constant 1 as its
 * first argument. Rejected input stops before the native layer: mutating operations return false
 * and lookups return null. Group data comes back as protobuf bytes that are parsed into
 * ConfAppProtos messages, and any parse failure is reported as null rather than thrown.
 */
package com.belrozo.videobox.confapp.subchat;

import com.belrozo.videobox.confapp.ConfAppProtos;

import java.util.List;

import us.zoom.proguard.ConfFeatureChecker;
import us.zoom.proguard.MessageFormatter3;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringFormatter;

public class SubChatMgr {
    private static final String TAG = "SubChatMgr";

    /**
     * Created lazily by getInstance with a plain null check and no locking.
     */
    private static SubChatMgr instance;
    public static SubChatMgr getInstance() {
        if (instance == null) {
            instance = new SubChatMgr();
        }
        return instance;
    }

    public boolean addSubChatGroupMembers(String groupId,List<Long> members){
        Logger2.e(TAG,MessageFormatter3.format("addSubChatGroupMembers: ",groupId));
        // A null group id, a null member list or an empty member list returns false without
        // reaching native code. For example, adding an empty list of ids is rejected here.
        if(groupId == null || members == null || members.isEmpty())
            return false;

        return AddSubChatGroupMembersImpl(1,groupId,members);
    }
    public boolean allowParticipantSubChat(){
        // When sub-chat is unavailable this returns false before logging, so no log line records
        // the call.
        if(!ConfFeatureChecker.isSubChatAvailable()){
            return false;
        }
        Logger2.e(TAG,"allowParticipantSubChat");
        return allowParticipantSubChatImpl(1);
    }
    public boolean createSubChatGroup(String groupName,List<Long> members){
        Logger2.e(TAG,MessageFormatter3.format("createSubChatGroup: ",groupName));
        // Both a name and at least one member are required; otherwise false is returned and no
        // group is requested.
        if(groupName == null || members == null || members.isEmpty()){
            return false;
        }
        return createSubChatGroupImpl(1,groupName,members);
    }
    public boolean deleteSubChatGroup(String groupID){
        Logger2.e(TAG,MessageFormatter3.format("deleteSubChatGroup: ",groupID));
        if(groupID == null){
            return false;
        }
        return deleteSubChatGroupImpl(1,groupID);
    }
    public boolean deleteSubChatGroupMembers(String groupID,List<Long> members){
        Logger2.e(TAG,MessageFormatter3.format("deleteSubChatGroupMembers: ",groupID));
        if(groupID == null || members == null || members.isEmpty()){
            return false;
        }
        return DeleteSubChatGroupMembersImpl(1,groupID,members);
    }
    public ConfAppProtos.CmmSubChatGroupInfo getSubChatGroupById(String groupId){
        Logger2.e(TAG,MessageFormatter3.format("getSubChatGroupById: ",groupId));
        if(groupId == null){
            return null;
        }
        // The native call returns the group info as serialized bytes, which are decoded below.
        var data =getSubChatGroupByIdImpl(1,groupId);
        ConfAppProtos.CmmSubChatGroupInfo info = null;
        try{
            info = ConfAppProtos.CmmSubChatGroupInfo.parseFrom(data);
        }catch (Exception e){
            return null;
        }
        return  info;
    }
    public ConfAppProtos.SubChatGroupList getSubChatGroupList(){
        Logger2.e(TAG,"getSubChatGroupList");
        ConfAppProtos.SubChatGroupList list = null;
        // There is nothing to validate, so this always reaches the native layer. The returned
        // bytes are parsed the same way as in getSubChatGroupById.
        var data = getSubChatGroupListImpl(1);
        try{
            list = ConfAppProtos.SubChatGroupList.parseFrom(data);
        }catch (Exception e){
            return null;
        }
        return list;
    }
    public boolean isMeetingSubChatEnabled(){
        if(!ConfFeatureChecker.isSubChatAvailable()){
            return false;
        }
        Logger2.e(TAG,"isMeetingSubChatEnabled");
        return isMeetingSubChatEnabledImpl(1);
    }
    public boolean leaveSubChatGroup(String groupID){
        Logger2.e(TAG,MessageFormatter3.format("leaveSubChatGroup: ",groupID));
        if(groupID == null){
            return false;
        }
        return leaveSubChatGroupImpl(1,groupID);
    }
    public boolean modifySubChatGroupName(String GroupId,String groupName){
        Logger2.e(TAG,StringFormatter.format("modifySubChatGroupName: ",GroupId, ", ", groupName));
        // Only null is rejected; an empty name string is passed on to the native layer.
        if(GroupId == null || groupName == null)
            return false;

        return modifySubChatGroupNameImpl(1,GroupId,groupName);
    }

    public void nativeInit() {
        Logger2.e(TAG,"nativeInit");
        // The boolean returned by nativeInitImpl is discarded, so callers cannot tell from here
        // whether initialization succeeded.
        nativeInitImpl(1);
    }

    public void resetAllSubChatGroup(){
        Logger2.e(TAG,"resetAllSubChatGroup");
        // No validation or feature check; the native reset is always invoked.
        resetAllSubChatGroupImpl(1);
    }

    private native boolean AddSubChatGroupMembersImpl(int type,String groupID ,List<Long> members);
    private native boolean allowParticipantSubChatImpl(int type);
    private native boolean createSubChatGroupImpl(int type,String groupName, List<Long> members);
    private native boolean deleteSubChatGroupImpl(int type,String groupID);
    private native boolean DeleteSubChatGroupMembersImpl(int type,String groupID ,List<Long> members);
    /**
     * Only the two byte-array methods return protobuf-encoded data; the others report their
     * outcome as a boolean or return nothing.
     */
    private native byte[] getSubChatGroupByIdImpl(int type,String groupId);
    private native byte[] getSubChatGroupListImpl(int type);
    private native boolean isMeetingSubChatEnabledImpl(int type);
    private native boolean leaveSubChatGroupImpl(int type,String groupID);
    private native boolean modifySubChatGroupNameImpl(int type,String groupID,String groupName);
    private native boolean nativeInitImpl(int type);
    private native void resetAllSubChatGroupImpl(int type);
}
