package com.belrozo.videobox.confapp.subchat;

import com.belrozo.videobox.confapp.ConfAppProtos;

import java.util.List;

import us.zoom.proguard.UiListener;

public interface IZmSubchatUIListener extends UiListener{

    /**
     * 创建组
     * @param groupList
     */
    void OnSubChatGroupCreated(ConfAppProtos.SubChatGroupList groupList);

    /**
     * 删除组
     * @param groupIDs
     */
    void OnSubChatGroupRemoved(List<String> groupIDs);

    /**
     * 更新Name
     * @param groupID
     * @param groupName
     */
    void OnSubChatGroupNameUpdate(String groupID, String groupName);

    /**
     * 添加组内成员
     * @param groupID
     * @param addedMembers
     */
    void OnSubChatGroupMemberAdded(String groupID, ConfAppProtos.SubChatGroupMemberList addedMembers);

    /**
     * 删除组内成员
     *
     * @param groupID
     * @param removeMembers
     */
    void OnSubChatGroupMemberRemoved(String groupID, ConfAppProtos.SubChatGroupMemberList removeMembers);

    /**
     * 自己是否允许发起子聊天
     * @param isEnabled
     */
    void onSubChatEnableStatusChanged(boolean isEnabled);

    /**
     * 会议是否允许发起子聊天
     * @param isEnabled
     */
    void onAllowSubChatStatusChanged(boolean isEnabled);

    /**
     * 子聊天组中 成员状态的变化
     * @param groupId
     * @param userId
     * @param status
     */
    void onSubChatGroupMemberStatusUpdate(String groupId, long userId, int status);

    /**
     * 子聊天操作结果
     * @param requestId
     * @param resultCode
     */
    void onSubChatOperateResultReceived(long requestId, long resultCode);

    /**
     * 组内成员名称更新
     * @param groupId
     * @param displayName
     * @param userId
     */
    void onSubChatGroupMemberNameUpdate(String groupId,String displayName,long userId);

    /**
     * 我离开了群组
     */
    void onMyselfLeaveSubChatGroup(String groupId, long userId);
}
