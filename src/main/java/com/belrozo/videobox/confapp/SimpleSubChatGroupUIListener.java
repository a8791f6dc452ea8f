/*
 * Adapter that gives every subchat UI callback an empty body. A subclass overrides only the events
 * it cares about and inherits no-ops for the rest. Because the class is abstract, it is used only
 * through a subclass.
 */
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.confapp.subchat.IZmSubchatUIListener;

import java.util.List;

public abstract class SimpleSubChatGroupUIListener implements IZmSubchatUIListener {
    @Override
    public void OnSubChatGroupCreated(ConfAppProtos.SubChatGroupList subChatGroupList) {

    }

    @Override
    public void OnSubChatGroupMemberAdded(String groupID, ConfAppProtos.SubChatGroupMemberList memberList) {

    }

    @Override
    public void OnSubChatGroupMemberRemoved(String groupID, ConfAppProtos.SubChatGroupMemberList memberList) {

    }

    @Override
    public void OnSubChatGroupNameUpdate(String groupID, String groupName) {

    }

    @Override
    public void OnSubChatGroupRemoved(List<String> subChatGroupIDList) {

    }

    @Override
    public void onAllowSubChatStatusChanged(boolean enabled) {

    }

    @Override
    public void onMyselfLeaveSubChatGroup(String groupID, long userID) {

    }

    @Override
    public void onSubChatEnableStatusChanged(boolean enabled) {

    }

    @Override
    public void onSubChatGroupMemberNameUpdate(String groupID, String memberJID, long nodeID) {

    }

    @Override
    public void onSubChatGroupMemberStatusUpdate(String groupID, long nodeID, int status) {

    }

    /**
     * Both result codes arrive as raw longs and are ignored here. A subclass that needs them must
     * override this method.
     */
    @Override
    public void onSubChatOperateResultReceived(long resultType, long optType) {

    }

}
