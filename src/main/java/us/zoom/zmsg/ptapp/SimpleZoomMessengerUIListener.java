/*
 * Gives screens a do-nothing base for IZoomMessengerUIListener. A subclass overrides only the
 * events it handles and registers through MessengerUIListenerMgr.addListener. Every void event has
 * an empty body, and the one event that returns a value answers false. Because this class is
 * concrete, any method added to the interface needs an empty body here too, or this class and its
 * subclasses stop compiling.
 */
package us.zoom.zmsg.ptapp;

import android.os.Bundle;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.List;

import us.zoom.proguard.BlockedUsersExtra;
import us.zoom.proguard.MessengerInstance;
import us.zoom.zmsg.model.GroupAction;

/**
 * An {@link IZoomMessengerUIListener} that does nothing: override the events to handle.
 */
public class SimpleZoomMessengerUIListener implements IZoomMessengerUIListener {
    /**
     * Empty, like every void event in this class, so an override need not call super.
     */
    @Override
    public void onGroupAction(int action, GroupAction groupAction, String curGroupId, MessengerInstance messengerInst) {
    }

    @Override
    public void On_SearchGroupByBuddyJids(IMProtos.SearchGroupResult result, String searchKey) {
    }

    @Override
    public void On_DestroyGroup(IMProtos.ReducedGroupCallBackInfo info) {
    }

    @Override
    public void On_NotifyGroupDestroyV2(IMProtos.GroupCallBackInfo info) {
    }

    @Override
    public void onSearchBuddyByKeyV2(String key, String filter, String reqId, int scene, MessengerInstance messengerInst) {
    }

    @Override
    public void onIndicateInfoUpdatedWithJID(String jid) {
    }

    /**
     * Answers false, so a subclass that does not override this never makes MessengerUIListenerMgr
     * report the message as handled. The manager combines the answers of all listeners with OR.
     */
    @Override
    public boolean onIndicateMessageReceived(String sessionId, String messageId, String reqId) {
        return false;
    }

    @Override
    public void onNotify_ChatSessionUpdate(String sessionId) {
    }

    @Override
    public void Indicate_EditMessageResultIml(String reqId, String sessionId, String messageId, long serverTime, long result, boolean isFileChange, MessengerInstance messengerInst) {
    }

    /**
     * An override receives the same fileIds list and Bundle that every other listener receives, so
     * it should read them rather than change them.
     */
    @Override
    public void Indicate_RevokeMessageResult(String reqId, String sessionId, String messageId, String logId, long result, long serverTime, boolean isFileUpload, List<String> fileIds, Bundle extraInfo, MessengerInstance messengerInst) {
    }

    @Override
    public void Indicate_DownloadGIFFromGiphyResultIml(int result, String searchKey, String pos, String gifName, String filePath, String str) {
    }

    @Override
    public void onConfirmPreviewPicFileDownloaded(String reqId, String jid, long result, int fileIndex) {
    }

    @Override
    public void Indicate_FileDownloaded(String sessionId, String messageId, String fileWebId, long fileIndex, int result) {
    }

    @Override
    public void Notify_FetchHistoryMessagesByIDExpress(String reqId, String sessionId, List<String> messageIds) {
    }

    @Override
    public void Indicate_TopPinMessage(IMProtos.PinMessageCallBackInfo info, String time) {
    }

    @Override
    public void Indicate_UnTopPinMessage(IMProtos.PinMessageCallBackInfo info, String time) {
    }

    @Override
    public void Indicate_RemovePinMessage(IMProtos.PinMessageCallBackInfo info, String time) {
    }

    @Override
    public void notify_StarMessageDataUpdate() {
    }

    /**
     * An override receives the bytes undecoded and must parse them itself.
     */
    @Override
    public void notify_StarMessagesData(String reqId, int result, byte[] data) {
    }

    @Override
    public void Notify_RemovedSessionForOutdatedMsgCheck(String sessionId, int typeFlag) {
    }

    @Override
    public void indicate_BuddyBlockedByIB(List<String> buddyJids) {
    }

    @Override
    public void Indicate_BlockedUsersAdded(List<String> jids, BlockedUsersExtra extra) {
    }

    @Override
    public void Indicate_BlockedUsersRemoved(List<String> jids) {
    }

    @Override
    public void Indicate_BlockedUsersUpdated() {
    }

    @Override
    public void NotifyInfoBarriesMsg(String sessionId, String messageId) {
    }

    @Override
    public void Notify_ComposeShortcutsUpdate() {
    }

    @Override
    public void Notify_MyDeviceListInfoReady() {
    }

    @Override
    public void Notify_MyDeviceListPresenceChange() {
    }
}
