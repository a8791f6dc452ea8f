package us.zoom.zmsg.ptapp;

import android.os.Bundle;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.List;

import us.zoom.proguard.BlockedUsersExtra;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.UiListener;
import us.zoom.zmsg.model.GroupAction;

/**
 * The events of the chat core that the screens listen to. Register with
 * {@link MessengerInstance#getMessengerUIListenerMgr()}; extend {@link SimpleZoomMessengerUIListener} to
 * handle only some of them.
 */
public interface IZoomMessengerUIListener extends UiListener {
    /** A group action (made, member added or removed, destroyed, ...) happened or a group request of mine got its answer; action is the result code, 0 for success. */
    void onGroupAction(int action, GroupAction groupAction, String curGroupId, MessengerInstance messengerInst);

    /** The answer of ZoomMessenger.searchGroupByBuddyJids; searchKey is the request id. */
    void On_SearchGroupByBuddyJids(IMProtos.SearchGroupResult result, String searchKey);

    void On_DestroyGroup(IMProtos.ReducedGroupCallBackInfo info);

    void On_NotifyGroupDestroyV2(IMProtos.GroupCallBackInfo info);

    /** The server search of ZoomMessenger.searchBuddyByKeyV2 is done; reqId is the request id it returned. */
    void onSearchBuddyByKeyV2(String key, String filter, String reqId, int scene, MessengerInstance messengerInst);

    /** The profile of the buddy changed. */
    void onIndicateInfoUpdatedWithJID(String jid);

    /** A message arrived in the session. A listener answers whether it handled it. */
    boolean onIndicateMessageReceived(String sessionId, String messageId, String reqId);

    void onNotify_ChatSessionUpdate(String sessionId);

    void Indicate_EditMessageResultIml(String reqId, String sessionId, String messageId, long serverTime, long result, boolean isFileChange, MessengerInstance messengerInst);

    /** A message was deleted (revoked); result 0 for success. */
    void Indicate_RevokeMessageResult(String reqId, String sessionId, String messageId, String logId, long result, long serverTime, boolean isFileUpload, List<String> fileIds, Bundle extraInfo, MessengerInstance messengerInst);

    void Indicate_DownloadGIFFromGiphyResultIml(int result, String searchKey, String pos, String gifName, String filePath, String str);

    void onConfirmPreviewPicFileDownloaded(String reqId, String jid, long result, int fileIndex);

    /** The download of a file (fileWebId, at fileIndex of the message) ended; result 0: downloaded. */
    void Indicate_FileDownloaded(String sessionId, String messageId, String fileWebId, long fileIndex, int result);

    void Notify_FetchHistoryMessagesByIDExpress(String reqId, String sessionId, List<String> messageIds);

    void Indicate_TopPinMessage(IMProtos.PinMessageCallBackInfo info, String time);

    void Indicate_UnTopPinMessage(IMProtos.PinMessageCallBackInfo info, String time);

    void Indicate_RemovePinMessage(IMProtos.PinMessageCallBackInfo info, String time);

    /** The starred messages changed. */
    void notify_StarMessageDataUpdate();

    /** The answer of ZoomMessenger.starMessageSyncMessages: an IMProtos.StarredGuidList. */
    void notify_StarMessagesData(String reqId, int result, byte[] data);

    void Notify_RemovedSessionForOutdatedMsgCheck(String sessionId, int typeFlag);

    /** Chatting with the buddies is now blocked by an information barrier. */
    void indicate_BuddyBlockedByIB(List<String> buddyJids);

    void Indicate_BlockedUsersAdded(List<String> jids, BlockedUsersExtra extra);

    void Indicate_BlockedUsersRemoved(List<String> jids);

    void Indicate_BlockedUsersUpdated();

    void NotifyInfoBarriesMsg(String sessionId, String messageId);

    void Notify_ComposeShortcutsUpdate();

    void Notify_MyDeviceListInfoReady();

    void Notify_MyDeviceListPresenceChange();
}
