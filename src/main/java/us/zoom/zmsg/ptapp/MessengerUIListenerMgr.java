/*
 * Fans each chat-core event out to the screens that registered for it. The core calls an interface
 * method on this manager, which reads its listener list and calls the same method, with the same
 * arguments, on each listener. Listeners get into the list only through addListener, so every
 * element is an IZoomMessengerUIListener and the casts in the dispatch loops hold. No method here
 * catches exceptions. A listener that throws stops the loop, the later listeners miss that event,
 * and the exception goes back to the code that raised the event.
 */
package us.zoom.zmsg.ptapp;

import android.os.Bundle;

import com.belrozo.videobox.ptapp.IMProtos;

import java.util.List;

import us.zoom.proguard.BlockedUsersExtra;
import us.zoom.proguard.MessengerInstance;
import us.zoom.proguard.ListenerList;
import us.zoom.proguard.UiListener;
import us.zoom.zmsg.model.GroupAction;

/**
 * The listeners of one chat core's events. The core raises each event on this object, which passes it on to
 * every listener, in the order they were added.
 */
public class MessengerUIListenerMgr implements IZoomMessengerUIListener {

    /**
     * Private and filled only by addListener, so it holds nothing but IZoomMessengerUIListener
     * objects. How duplicates or nulls are treated is up to ListenerList, not this class.
     */
    private final ListenerList listenerList = new ListenerList();

    /**
     * Takes only the interface type, which keeps the casts in every dispatch method valid. A
     * screen that extends SimpleZoomMessengerUIListener can be passed here.
     */
    public void addListener(IZoomMessengerUIListener listener) {
        listenerList.add(listener);
    }

    /**
     * The list is read again through getAll for each event, so a removal takes effect from the
     * next event dispatched.
     */
    public void removeListener(IZoomMessengerUIListener listener) {
        listenerList.remove(listener);
    }

    /**
     * Every dispatch method follows this pattern: it reads getAll once per event, then casts and
     * calls each listener in turn with the arguments unchanged. An empty list makes the call do
     * nothing.
     */
    @Override
    public void onGroupAction(int action, GroupAction groupAction, String curGroupId, MessengerInstance messengerInst) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onGroupAction(action, groupAction, curGroupId, messengerInst);
        }
    }

    /**
     * Every listener receives every search answer, including answers to searches that another
     * screen started. searchKey is the only thing that tells the answers apart.
     */
    @Override
    public void On_SearchGroupByBuddyJids(IMProtos.SearchGroupResult result, String searchKey) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).On_SearchGroupByBuddyJids(result, searchKey);
        }
    }

    @Override
    public void On_DestroyGroup(IMProtos.ReducedGroupCallBackInfo info) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).On_DestroyGroup(info);
        }
    }

    @Override
    public void On_NotifyGroupDestroyV2(IMProtos.GroupCallBackInfo info) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).On_NotifyGroupDestroyV2(info);
        }
    }

    /**
     * As with group search, every listener receives every answer, so a listener matches reqId
     * against the id that its own searchBuddyByKeyV2 call returned.
     */
    @Override
    public void onSearchBuddyByKeyV2(String key, String filter, String reqId, int scene, MessengerInstance messengerInst) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onSearchBuddyByKeyV2(key, filter, reqId, scene, messengerInst);
        }
    }

    @Override
    public void onIndicateInfoUpdatedWithJID(String jid) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onIndicateInfoUpdatedWithJID(jid);
        }
    }

    /**
     * The only event with a result: the manager combines the answers of all listeners into one.
     */
    @Override
    public boolean onIndicateMessageReceived(String sessionId, String messageId, String reqId) {
        // Starts false, so with no listeners the message counts as unhandled.
        boolean handled = false;
        for (UiListener listener : listenerList.getAll()) {
            // The |= operator does not short-circuit, so every listener is still called after one
            // returns true, and the result is true if any listener returned true. For example,
            // answers of false, true, false give true, and all three listeners are called.
            handled |= ((IZoomMessengerUIListener) listener).onIndicateMessageReceived(sessionId, messageId, reqId);
        }
        return handled;
    }

    @Override
    public void onNotify_ChatSessionUpdate(String sessionId) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onNotify_ChatSessionUpdate(sessionId);
        }
    }

    @Override
    public void Indicate_EditMessageResultIml(String reqId, String sessionId, String messageId, long serverTime, long result, boolean isFileChange, MessengerInstance messengerInst) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_EditMessageResultIml(reqId, sessionId, messageId, serverTime, result, isFileChange, messengerInst);
        }
    }

    /**
     * The same fileIds list and extraInfo Bundle objects go to every listener without a copy, so a
     * change one listener makes is seen by the listeners called after it.
     */
    @Override
    public void Indicate_RevokeMessageResult(String reqId, String sessionId, String messageId, String logId, long result, long serverTime, boolean isFileUpload, List<String> fileIds, Bundle extraInfo, MessengerInstance messengerInst) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_RevokeMessageResult(reqId, sessionId, messageId, logId, result, serverTime, isFileUpload, fileIds, extraInfo, messengerInst);
        }
    }

    @Override
    public void Indicate_DownloadGIFFromGiphyResultIml(int result, String searchKey, String pos, String gifName, String filePath, String str) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_DownloadGIFFromGiphyResultIml(result, searchKey, pos, gifName, filePath, str);
        }
    }

    @Override
    public void onConfirmPreviewPicFileDownloaded(String reqId, String jid, long result, int fileIndex) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onConfirmPreviewPicFileDownloaded(reqId, jid, result, fileIndex);
        }
    }

    @Override
    public void Indicate_FileDownloaded(String sessionId, String messageId, String fileWebId, long fileIndex, int result) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_FileDownloaded(sessionId, messageId, fileWebId, fileIndex, result);
        }
    }

    /**
     * messageIds is the same list object for every listener, so changes made by one listener reach
     * the later ones.
     */
    @Override
    public void Notify_FetchHistoryMessagesByIDExpress(String reqId, String sessionId, List<String> messageIds) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Notify_FetchHistoryMessagesByIDExpress(reqId, sessionId, messageIds);
        }
    }

    @Override
    public void Indicate_TopPinMessage(IMProtos.PinMessageCallBackInfo info, String time) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_TopPinMessage(info, time);
        }
    }

    @Override
    public void Indicate_UnTopPinMessage(IMProtos.PinMessageCallBackInfo info, String time) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_UnTopPinMessage(info, time);
        }
    }

    @Override
    public void Indicate_RemovePinMessage(IMProtos.PinMessageCallBackInfo info, String time) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_RemovePinMessage(info, time);
        }
    }

    @Override
    public void notify_StarMessageDataUpdate() {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).notify_StarMessageDataUpdate();
        }
    }

    /**
     * The raw bytes are passed on undecoded, and every listener receives the same array. Each
     * listener decodes the bytes itself, and a write into the array changes what the later
     * listeners read.
     */
    @Override
    public void notify_StarMessagesData(String reqId, int result, byte[] data) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).notify_StarMessagesData(reqId, result, data);
        }
    }

    @Override
    public void Notify_RemovedSessionForOutdatedMsgCheck(String sessionId, int typeFlag) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Notify_RemovedSessionForOutdatedMsgCheck(sessionId, typeFlag);
        }
    }

    @Override
    public void indicate_BuddyBlockedByIB(List<String> buddyJids) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).indicate_BuddyBlockedByIB(buddyJids);
        }
    }

    /**
     * jids and extra are shared by all listeners in turn, as with the other list arguments.
     */
    @Override
    public void Indicate_BlockedUsersAdded(List<String> jids, BlockedUsersExtra extra) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_BlockedUsersAdded(jids, extra);
        }
    }

    @Override
    public void Indicate_BlockedUsersRemoved(List<String> jids) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_BlockedUsersRemoved(jids);
        }
    }

    @Override
    public void Indicate_BlockedUsersUpdated() {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_BlockedUsersUpdated();
        }
    }

    @Override
    public void NotifyInfoBarriesMsg(String sessionId, String messageId) {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).NotifyInfoBarriesMsg(sessionId, messageId);
        }
    }

    @Override
    public void Notify_ComposeShortcutsUpdate() {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Notify_ComposeShortcutsUpdate();
        }
    }

    @Override
    public void Notify_MyDeviceListInfoReady() {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Notify_MyDeviceListInfoReady();
        }
    }

    @Override
    public void Notify_MyDeviceListPresenceChange() {
        for (UiListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Notify_MyDeviceListPresenceChange();
        }
    }
}
