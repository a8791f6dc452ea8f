/*
 * Single process-wide hub for subchat events. Each IZmSubchatUIListener callback it receives is
 * forwarded, in turn, to every entry in the array that getAll returns. Callbacks with object
 * arguments drop the whole event when a checked argument is null, while purely boolean or numeric
 * callbacks always forward. addListener and removeListener edit the shared list, and release
 * empties it.
 */
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.confapp.subchat.IZmSubchatUIListener;

import java.util.List;

import us.zoom.proguard.ListenerList;
import us.zoom.proguard.ListenerManager;

public class SubchatListenerManager implements IZmSubchatUIListener, ListenerManager {
    /**
     * Created when the class loads. The private constructor makes this the only instance.
     */
    private static SubchatListenerManager instance = new SubchatListenerManager();

    /**
     * Entries are held as plain Objects and cast back to IZmSubchatUIListener at each dispatch.
     * Anything in the list must therefore implement that interface.
     */
    protected ListenerList mListenerList = new ListenerList();

    public static SubchatListenerManager getInstance() {
        return instance;
    }

    private SubchatListenerManager() {
    }

    @Override
    public void OnSubChatGroupCreated(ConfAppProtos.SubChatGroupList subChatGroupList) {
        if (subChatGroupList == null) return;

        // Dispatch walks the array returned by getAll rather than the list itself, in the order
        // that array holds.
        Object[] listeners = mListenerList.getAll();
        for (Object listener : listeners) {
            ((IZmSubchatUIListener)listener).OnSubChatGroupCreated(subChatGroupList);
        }
    }

    @Override
    public void OnSubChatGroupMemberAdded(String groupID, ConfAppProtos.SubChatGroupMemberList memberList) {
        // Both the group ID and the member list must be non-null. If either is missing, no
        // listener sees the event.
        if (groupID == null || memberList == null) return;

        Object[] listeners = mListenerList.getAll();
        for (Object listener : listeners) {
            ((IZmSubchatUIListener)listener).OnSubChatGroupMemberAdded(groupID, memberList);
        }
    }

    @Override
    public void OnSubChatGroupMemberRemoved(String groupID, ConfAppProtos.SubChatGroupMemberList memberList) {
        if (groupID == null || memberList == null) return;

        Object[] listeners = mListenerList.getAll();
        for (Object listener : listeners) {
            ((IZmSubchatUIListener)listener).OnSubChatGroupMemberRemoved(groupID, memberList);
        }
    }

    @Override
    public void OnSubChatGroupNameUpdate(String groupID, String groupName) {
        if (groupID == null || groupName == null) return;

        Object[] listeners = mListenerList.getAll();
        for (Object listener : listeners) {
            ((IZmSubchatUIListener)listener).OnSubChatGroupNameUpdate(groupID, groupName);
        }
    }

    @Override
    public void OnSubChatGroupRemoved(List<String> subChatGroupIDList) {
        if (subChatGroupIDList == null) return;

        Object[] listeners = mListenerList.getAll();
        for (Object listener : listeners) {
            ((IZmSubchatUIListener)listener).OnSubChatGroupRemoved(subChatGroupIDList);
        }
    }

    /**
     * Null listeners are ignored. Each entry identical (==) to the new listener is handed to
     * removeListener before the add. So calling addListener(A) twice removes the first A and then
     * adds A again, rather than leaving two separate registrations.
     */
    public void addListener(IZmSubchatUIListener listener) {
        if (listener == null) return;

        Object[] oldListeners = mListenerList.getAll();

        for (int i = 0; i < oldListeners.length; ++i) {
            Object oldListener = oldListeners[i];
            if (oldListener == listener)
                removeListener((IZmSubchatUIListener)oldListener);
        }

        mListenerList.add(listener);
    }

    /**
     * Not null-checked: the boolean is forwarded to every listener as is.
     */
    @Override
    public void onAllowSubChatStatusChanged(boolean allow) {
        Object[] listeners = mListenerList.getAll();
        for (Object listener : listeners) {
            ((IZmSubchatUIListener)listener).onAllowSubChatStatusChanged(allow);
        }
    }

    @Override
    public void onMyselfLeaveSubChatGroup(String groupID, long optResult) {
        // Only the group ID is checked. The long argument is passed through whatever its value,
        // including zero.
        if (groupID == null) return;

        Object[] listeners = mListenerList.getAll();
        for (Object listener : listeners) {
            ((IZmSubchatUIListener)listener).onMyselfLeaveSubChatGroup(groupID, optResult);
        }
    }

    @Override
    public void onSubChatEnableStatusChanged(boolean enabled) {
        Object[] listeners = mListenerList.getAll();
        for (Object listener : listeners) {
            ((IZmSubchatUIListener)listener).onSubChatEnableStatusChanged(enabled);
        }
    }

    @Override
    public void onSubChatGroupMemberNameUpdate(String groupID, String memberJID, long nodeID) {
        if (groupID == null || memberJID == null) return;

        Object[] listeners = mListenerList.getAll();
        for (Object listener : listeners) {
            ((IZmSubchatUIListener)listener).onSubChatGroupMemberNameUpdate(groupID, memberJID, nodeID);
        }
    }

    @Override
    public void onSubChatGroupMemberStatusUpdate(String groupID, long userGUID, int status) {
        // As with leaving a group, only the group ID gates dispatch. The user and status numbers
        // are forwarded unchanged.
        if (groupID == null) return;

        Object[] listeners = mListenerList.getAll();
        for (Object listener : listeners) {
            ((IZmSubchatUIListener)listener).onSubChatGroupMemberStatusUpdate(groupID, userGUID, status);
        }
    }

    @Override
    public void onSubChatOperateResultReceived(long resultType, long optType) {
        Object[] listeners = mListenerList.getAll();
        for (Object listener : listeners) {
            ((IZmSubchatUIListener)listener).onSubChatOperateResultReceived(resultType, optType);
        }
    }

    @Override
    public void release() {
        // Empties the list but leaves the singleton in place. Listeners added afterwards receive
        // events normally.
        mListenerList.clear();
    }

    public void removeListener(IZmSubchatUIListener listener) {
        // Null is ignored. Any other value goes straight to the list's remove.
        if (listener == null) return;

        mListenerList.remove(listener);
    }
}
