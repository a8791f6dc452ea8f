/*
 * Receives sub-chat group events, writes a log line for each, and forwards each one to the
 * SubchatListenerManager singleton. Events that carry group or member lists arrive as serialized
 * protobuf bytes. Those bytes are parsed into ConfAppProtos messages before they are forwarded.
 * The other events pass their strings, ids and flags through unchanged. Callers get one shared
 * instance through getInstance, and initialize logs and then calls the native nativeInitImpl.
 */
package com.belrozo.videobox.confapp.subchat;

import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.SubchatListenerManager;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.proguard.BooleanResultFormatter;
import us.zoom.proguard.Logger2;
import us.zoom.proguard.StringBuilderFactory4;
import us.zoom.proguard.StringUtil;

public class SubChatAPISink {
    /**
     * Lazily created shared instance that stays null until the first getInstance call.
     */
    private static SubChatAPISink instance;
    private final static String TAG = "SubChatAPISink";
    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private SubChatAPISink(){

    }

   /**
    * Synchronized on the class so that two threads calling at once cannot both see null and create
    * separate instances. After the first call it keeps returning the same object.
    */
   public synchronized static  SubChatAPISink getInstance(){
       if(instance == null){
           instance = new SubChatAPISink();
       }

        return instance;
   }
    public void initialize() {
        Logger2.e(TAG,"nativeInit");
        nativeInitImpl();
    }

    private native void nativeInitImpl();

    private native void nativeUninitImpl();
    /**
     * 组内成员名称更新
     * @param groupId
     * @param displayName
     * @param userId
     */
    public void onSubChatGroupMemberNameUpdate(String groupId, String displayName, long userId){
        Logger2.e(TAG,"onSubChatGroupMemberNameUpdate: " + groupId);
        SubchatListenerManager.getInstance().onSubChatGroupMemberNameUpdate(groupId, displayName, userId);
    }

    /**
     * 创建组
     * @param data
     */
    public void onSubChatGroupCreated(byte[] data){
        Logger2.e(TAG,"OnSubChatGroupCreated");
        try {
            // parseFrom turns the raw bytes into a group list. If the bytes are not valid for this
            // message, the listener manager is never called.
            ConfAppProtos.SubChatGroupList groupList = ConfAppProtos.SubChatGroupList.parseFrom(data);
            SubchatListenerManager.getInstance().OnSubChatGroupCreated(groupList);
        } catch (InvalidProtocolBufferException e) {
            // The checked parse error is wrapped in an unchecked RuntimeException. A malformed
            // payload therefore propagates to whoever invoked this callback instead of being
            // logged and dropped.
            throw new RuntimeException(e);
        }
    }

    /**
     * 添加组内成员
     *
     * @param groupID
     * @param dataAddedMembers
     */
    public void onSubChatGroupMemberAdded(String groupID, byte[] dataAddedMembers){
        Logger2.e(TAG,"OnSubChatGroupMemberAdded: "+groupID);
        try {
            // Same parse-then-forward pattern as group creation, with the payload read as a member
            // list for the given group id.
            ConfAppProtos.SubChatGroupMemberList addedMembers= ConfAppProtos.SubChatGroupMemberList.parseFrom(dataAddedMembers);
            SubchatListenerManager.getInstance().OnSubChatGroupMemberAdded(groupID, addedMembers);
        } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 删除组内成员
     *
     * @param groupID
     * @param removeMembers
     */
    public void onSubChatGroupMemberRemoved(String groupID, byte[] removeMembers){
        Logger2.e(TAG,"OnSubChatGroupMemberRemoved: "+groupID);
        try {
            // The parsed list needs a separate variable because the parameter name already holds
            // the raw bytes.
            ConfAppProtos.SubChatGroupMemberList removeMembers2 = ConfAppProtos.SubChatGroupMemberList.parseFrom(removeMembers);
            SubchatListenerManager.getInstance().OnSubChatGroupMemberRemoved(groupID, removeMembers2);
        } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 我离开了群组
     */
    public void onMyselfLeaveSubChatGroup(String groupId, long userId ){
        Logger2.e(TAG,"onMyselfLeaveSubChatGroup: " + groupId);
        SubchatListenerManager.getInstance().onMyselfLeaveSubChatGroup(groupId, userId);
    }

    /**
     * 删除组
     * @param groupIDs
     */
    public void onSubChatGroupRemoved(List<String> groupIDs){
        Logger2.e(TAG,"OnSubChatGroupRemoved");
        // The id list is forwarded as received, with no null or empty check.
        SubchatListenerManager.getInstance().OnSubChatGroupRemoved(groupIDs);
    }

    /**
     * 更新Name
     * @param groupID
     * @param groupName
     */
    public void onSubChatGroupNameUpdate(String groupID, String groupName){
        // safeString is applied only to the group id for the log line; groupName is concatenated
        // directly.
        Logger2.e(TAG,"OnSubChatGroupNameUpdate: "+ StringUtil.safeString(groupID)+", "+groupName);
        SubchatListenerManager.getInstance().OnSubChatGroupNameUpdate(groupID, groupName);
    }

    /**
     * 子聊天组中成员状态的变化
     * @param groupId
     * @param userId
     * @param status
     */
    public void onSubChatGroupMemberStatusUpdate(String groupId, long userId, int status){
        Logger2.e(TAG,"OnSubChatGroupMemberStatusUpdate: " +groupId);
        SubchatListenerManager.getInstance().onSubChatGroupMemberStatusUpdate(groupId, userId, status);
    }

    /**
     * 自己是否允许发起子聊天
     * @param isEnabled
     */
    public void onSubChatEnableStatusChanged(boolean isEnabled){
        Logger2.e(TAG,BooleanResultFormatter.format("onSubChatEnableStatusChanged, enabled =  ", isEnabled));
        SubchatListenerManager.getInstance().onSubChatEnableStatusChanged(isEnabled);
    }

    /**
     * 会议是否允许发起子聊天
     * @param isEnabled
     */
    public void onAllowSubChatStatusChanged(boolean isEnabled){
        Logger2.e(TAG,BooleanResultFormatter.format("onSubChatEnableStatusChanged, enabled =  ", isEnabled));
        SubchatListenerManager.getInstance().onAllowSubChatStatusChanged(isEnabled);
    }

    /**
     * 子聊天操作结果
     * @param requestId
     * @param resultCode
     */
    public void onSubChatOperateResultReceived(long requestId, long resultCode){
        // The log line joins the request id and the result code, so a logged result can be matched
        // to the request it answers.
        Logger2.e(TAG,StringBuilderFactory4.create("OnSubChatOperateResultReceived, req_id =  ", requestId,", result = ").append(resultCode).toString());
        SubchatListenerManager.getInstance().onSubChatOperateResultReceived(requestId,resultCode);
    }

}
