/*
 * Fans fax events out to registered UI listeners, using a lazily created singleton tied to a
 * native handle through nativeInit and nativeUninit. Each protected On... entry point calls a
 * private ...Impl method. That method logs a begin line, casts each listener from the inherited
 * listener list to FaxEventListener and calls the matching lowercase callback with the same
 * arguments, then logs an end line. The entry points catch any Throwable and pass it to the
 * default uncaught exception handler, so nothing propagates out of them. FaxEventListenerAdapter
 * lets a listener override only the callbacks it needs.
 */
package com.belrozo.videobox.sip.efax;

import com.belrozo.videobox.sip.server.NativeListenerBase;

import java.util.List;

import us.zoom.proguard.Logger2;
import us.zoom.proguard.UiListener;

/**
 * Takes the listener list, the native handle accessors and initialized() from NativeListenerBase.
 * This class adds the fax callbacks and the native init and uninit bridge on top of them.
 */
public class IPBXFaxEventSinkUI extends NativeListenerBase {
    /**
     * Written only inside the synchronized getInstance, so concurrent first calls still end up
     * sharing one object.
     */
    private static IPBXFaxEventSinkUI instance = null;
    private static final String TAG = "IPBXFaxEventSinkUI";

    /**
     * Gives an empty body for every FaxEventListener method. Subclasses override only the events
     * they care about, since the dispatch loops call the matching callback on every registered
     * listener.
     */
    public static class FaxEventListenerAdapter implements FaxEventListener {
        @Override
        public void onFileTransferDownloadTimeout(String callId) {
        }

        @Override
        public void onClearAllLocalHistory() {
        }

        @Override
        public void onFileTransferProgress(String callId, int type, long transferred, long total) {
        }

        @Override
        public void onSentFaxHistoryAdded(List<String> faxItems, int update_type) {
        }

        @Override
        public void onAllFaxHistoryUpdated(List<String> faxItems, List<String> read_faxes, int update_type) {
        }

        @Override
        public void onQueryFaxHistoryDone(boolean success, String fetch_type, int duplicate_list) {
        }

        @Override
        public void onUpdateFaxReadStatusDone(boolean isReadStatus, String errorcode, List<String> items) {
        }

        @Override
        public void onReceivedFaxHistoryAdded(List<String> faxItems, int update_type) {
        }

        @Override
        public void onSendFaxDone(boolean success, String id, List<String> faxItems) {
        }

        @Override
        public void onDeleteFaxs(List<String> items) {
        }

        @Override
        public void onUnReadFaxHistoryUpdated(List<String> faxItems, List<String> unread_faxes, int update_type) {
        }

        @Override
        public void onBlockFaxNumber(boolean isBlock, String faxNumber) {
        }

        @Override
        public void onDeleteFaxDone(boolean success, String id, List<String> items) {
        }

        @Override
        public void onFileTransferDownloaded(String param, boolean hasError) {
        }

        @Override
        public void onFailedFaxHistoryAdded(List<String> faxItems, int update_type) {
        }

        @Override
        public void onUnblockFaxNumber(boolean isBlock, String faxNumber) {
        }

        @Override
        public void onResendFaxDone(boolean result, String error_code) {
        }

        @Override
        public void onDeleteSentFaxDraft(List<String> items) {
        }

        @Override
        public void onFileTransferUploaded(String param, boolean hasError) {
        }

        @Override
        public void onUpdateFaxDraft(List<String> items) {
        }

        @Override
        public void onFileTransferUploadTimeout(String callId) {
        }

        @Override
        public void onNewFaxDraftCreate(List<String> items) {
        }
    }

    /**
     * The contract a registered listener must implement. Every Impl method casts each list entry
     * to this type, so an entry that does not implement it makes the cast throw inside the loop.
     */
    public interface FaxEventListener extends UiListener {
        void onAllFaxHistoryUpdated(List<String> faxItems, List<String> read_faxes, int update_type);

        void onBlockFaxNumber(boolean isBlock, String faxNumber);

        void onClearAllLocalHistory();

        void onDeleteFaxDone(boolean success, String id, List<String> items);

        void onDeleteFaxs(List<String> items);

        void onDeleteSentFaxDraft(List<String> items);

        void onFailedFaxHistoryAdded(List<String> faxItems, int update_type);

        void onFileTransferDownloadTimeout(String param);

        void onFileTransferDownloaded(String param, boolean hasError);

        /**
         * The transferred and total counts arrive exactly as given. This class neither scales them
         * nor checks total against zero.
         */
        void onFileTransferProgress(String callId, int type, long transferred, long total);

        void onFileTransferUploadTimeout(String callId);

        void onFileTransferUploaded(String param, boolean hasError);

        void onNewFaxDraftCreate(List<String> items);

        void onQueryFaxHistoryDone(boolean success, String fetch_type, int duplicate_list);

        void onReceivedFaxHistoryAdded(List<String> faxItems, int update_type);

        void onResendFaxDone(boolean result, String error_code);

        void onSendFaxDone(boolean success, String id, List<String> faxItems);

        void onSentFaxHistoryAdded(List<String> faxItems, int update_type);

        void onUnReadFaxHistoryUpdated(List<String> faxItems, List<String> unread_faxes, int update_type);

        void onUnblockFaxNumber(boolean isBlock, String faxNumber);

        void onUpdateFaxDraft(List<String> items);

        void onUpdateFaxReadStatusDone(boolean isReadStatus, String errorcode, List<String> items);
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private IPBXFaxEventSinkUI() {
    }

    /**
     * The first caller creates the instance and every later caller receives that same object.
     */
    public static synchronized IPBXFaxEventSinkUI getInstance() {
        if (instance == null) {
            instance = new IPBXFaxEventSinkUI();
        }
        return instance;
    }

    /**
     * Returns the handle produced by the native side. This method does not call setMNativeHandler
     * itself.
     */
    @Override
    public long nativeInit() {
        return nativeInitImpl();
    }

    @Override
    public void nativeUninit() {
        // Does nothing when initialized() reports false. Otherwise it releases the native side
        // with the current handle and only then zeroes the stored handle; zeroing first would pass
        // 0 to nativeUninitImpl.
        if (initialized()) {
            nativeUninitImpl(getMNativeHandler());
            setMNativeHandler(0);
        }
    }

    /**
     * Native counterparts of nativeInit and nativeUninit. The long given to the uninit form is the
     * handle read from getMNativeHandler.
     */
    private native long nativeInitImpl();

    private native void nativeUninitImpl(long j);

    /**
     * Passes the full list, the read subset and the update type to each listener in list order. If
     * one listener throws, the loop stops, later listeners are skipped and the end line is not
     * written.
     */
    private void OnAllFaxHistoryUpdatedImpl(List<String> faxItems, List<String> read_faxes, int update_type) {
        Logger2.e(TAG, "OnAllFaxHistoryUpdatedImpl begin");
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onAllFaxHistoryUpdated(faxItems, read_faxes, update_type);
        }
        Logger2.e(TAG, "OnAllFaxHistoryUpdatedImpl end");
    }

    /**
     * Logs the isBlock flag through the %b placeholder, then passes it and the number to each
     * listener's onBlockFaxNumber.
     */
    private void OnBlockFaxNumberImpl(boolean isBlock, String faxNumber) {
        Logger2.e(TAG, "OnBlockFaxNumberImpl begin, success: %b", isBlock);
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onBlockFaxNumber(isBlock, faxNumber);
        }
        Logger2.e(TAG, "OnBlockFaxNumberImpl end");
    }

    /**
     * Carries no data; listeners are only told that local history was cleared.
     */
    private void OnClearAllLocalHistoryImpl() {
        Logger2.e(TAG, "OnClearAllLocalHistoryImpl begin");
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onClearAllLocalHistory();
        }
        Logger2.e(TAG, "OnClearAllLocalHistoryImpl end");
    }

    /**
     * Logs the success flag, then forwards the flag, the id and the affected items unchanged.
     */
    private void OnDeleteFaxDoneImpl(boolean isSuccess, String id, List<String> items) {
        Logger2.e(TAG, "OnDeleteFaxDoneImpl begin, success: %b", isSuccess);
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onDeleteFaxDone(isSuccess, id, items);
        }
        Logger2.e(TAG, "OnDeleteFaxDoneImpl end");
    }

    /**
     * It is reached from OnDeleteFaxs and calls onDeleteFaxs, while its own name is spelled Faxes,
     * so a search by one spelling will not find the others.
     */
    private void OnDeleteFaxesImpl(List<String> items) {
        Logger2.e(TAG, "OnDeleteFaxesImpl begin");
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onDeleteFaxs(items);
        }
        Logger2.e(TAG, "OnDeleteFaxesImpl end");
    }

    /**
     * Passes the deleted draft items straight to each listener's onDeleteSentFaxDraft.
     */
    private void OnDeleteSentFaxDraftImpl(List<String> items) {
        Logger2.e(TAG, "OnDeleteSentFaxDraftImpl begin");
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onDeleteSentFaxDraft(items);
        }
        Logger2.e(TAG, "OnDeleteSentFaxDraftImpl end");
    }

    /**
     * Forwards the failed-history items with their update type; nothing is filtered or
     * deduplicated here.
     */
    private void OnFailedFaxHistoryAddedImpl(List<String> faxItems, int update_type) {
        Logger2.e(TAG, "OnFailedFaxHistoryAddedImpl begin");
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onFailedFaxHistoryAdded(faxItems, update_type);
        }
        Logger2.e(TAG, "OnFailedFaxHistoryAddedImpl end");
    }

    /**
     * The timed-out download is identified only by the string param, which listeners receive
     * unchanged.
     */
    private void OnFileTransferDownloadTimeoutImpl(String param) {
        Logger2.e(TAG, "OnFileTransferDownloadTimeoutImpl begin");
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onFileTransferDownloadTimeout(param);
        }
        Logger2.e(TAG, "OnFileTransferDownloadTimeoutImpl end");
    }

    /**
     * hasError is forwarded but not logged, so the begin and end lines alone do not show whether
     * the download failed.
     */
    private void OnFileTransferDownloadedImpl(String param, boolean hasError) {
        Logger2.e(TAG, "OnFileTransferDownloadedImpl begin");
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onFileTransferDownloaded(param, hasError);
        }
        Logger2.e(TAG, "OnFileTransferDownloadedImpl end");
    }

    /**
     * Writes a begin and an end line for every progress report, so a stream of progress events
     * produces two log lines each.
     */
    private void OnFileTransferProgressImpl(String callId, int type, long transferred, long total) {
        Logger2.e(TAG, "OnFileTransferProgressImpl begin");
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onFileTransferProgress(callId, type, transferred, total);
        }
        Logger2.e(TAG, "OnFileTransferProgressImpl end");
    }

    /**
     * Follows the download timeout path but for uploads, passing only the call id.
     */
    private void OnFileTransferUploadTimeoutImpl(String callId) {
        Logger2.e(TAG, "OnFileTransferUploadTimeoutImpl begin");
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onFileTransferUploadTimeout(callId);
        }
        Logger2.e(TAG, "OnFileTransferUploadTimeoutImpl end");
    }

    /**
     * Forwards the upload result flag with its string parameter. As in the download case, the flag
     * is not logged.
     */
    private void OnFileTransferUploadedImpl(String param, boolean hasError) {
        Logger2.e(TAG, "OnFileTransferUploadedImpl begin");
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onFileTransferUploaded(param, hasError);
        }
        Logger2.e(TAG, "OnFileTransferUploadedImpl end");
    }

    /**
     * Tells each listener which draft items were newly created, passing the list unchanged.
     */
    private void OnNewFaxDraftCreateImpl(List<String> items) {
        Logger2.e(TAG, "OnNewFaxDraftCreateImpl begin");
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onNewFaxDraftCreate(items);
        }
        Logger2.e(TAG, "OnNewFaxDraftCreateImpl end");
    }

    /**
     * Logs success, then passes success, fetch_type and the duplicate_list count to each listener.
     */
    private void OnQueryFaxHistoryDoneImpl(boolean success, String fetch_type, int duplicate_list) {
        Logger2.e(TAG, "OnQueryFaxHistoryDoneImpl begin, success: %b", success);
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onQueryFaxHistoryDone(success, fetch_type, duplicate_list);
        }
        Logger2.e(TAG, "OnQueryFaxHistoryDoneImpl end");
    }

    /**
     * Forwards the received-history items together with their update type.
     */
    private void OnReceivedFaxHistoryAddedImpl(List<String> faxItems, int update_type) {
        Logger2.e(TAG, "OnReceivedFaxHistoryAddedImpl begin");
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onReceivedFaxHistoryAdded(faxItems, update_type);
        }
        Logger2.e(TAG, "OnReceivedFaxHistoryAddedImpl end");
    }

    /**
     * Only result is logged; error_code reaches listeners but never appears in the log.
     */
    private void OnResendFaxDoneImpl(boolean result, String error_code) {
        Logger2.e(TAG, "OnResendFaxDoneImpl begin, success: %b", result);
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onResendFaxDone(result, error_code);
        }
        Logger2.e(TAG, "OnResendFaxDoneImpl end");
    }

    /**
     * Logs success, then forwards success, the id and the item list to onSendFaxDone.
     */
    private void OnSendFaxDoneImpl(boolean success, String id, List<String> faxItems) {
        Logger2.e(TAG, "OnSendFaxDoneImpl begin, success: %b", success);
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onSendFaxDone(success, id, faxItems);
        }
        Logger2.e(TAG, "OnSendFaxDoneImpl end");
    }

    /**
     * Forwards the sent-history items with their update type, in the same shape as the received
     * and failed variants.
     */
    private void OnSentFaxHistoryAddedImpl(List<String> faxItems, int update_type) {
        Logger2.e(TAG, "OnSentFaxHistoryAddedImpl begin");
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onSentFaxHistoryAdded(faxItems, update_type);
        }
        Logger2.e(TAG, "OnSentFaxHistoryAddedImpl end");
    }

    /**
     * Passes the full list, the unread subset and the update type. It matches
     * OnAllFaxHistoryUpdatedImpl except for the callback it calls.
     */
    private void OnUnReadFaxHistoryUpdatedImpl(List<String> faxItems, List<String> unread_faxes, int update_type) {
        Logger2.e(TAG, "OnUnReadFaxHistoryUpdatedImpl begin");
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onUnReadFaxHistoryUpdated(faxItems, unread_faxes, update_type);
        }
        Logger2.e(TAG, "OnUnReadFaxHistoryUpdatedImpl end");
    }

    /**
     * Logs isBlock under the label success, then forwards it with the number to
     * onUnblockFaxNumber.
     */
    private void OnUnblockFaxNumberImpl(boolean isBlock, String faxNumber) {
        Logger2.e(TAG, "OnUnblockFaxNumberImpl begin, success: %b", isBlock);
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onUnblockFaxNumber(isBlock, faxNumber);
        }
        Logger2.e(TAG, "OnUnblockFaxNumberImpl end");
    }

    /**
     * Forwards the updated draft items to each listener unchanged.
     */
    private void OnUpdateFaxDraftImpl(List<String> items) {
        Logger2.e(TAG, "OnUpdateFaxDraftImpl begin");
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onUpdateFaxDraft(items);
        }
        Logger2.e(TAG, "OnUpdateFaxDraftImpl end");
    }

    /**
     * Logs isReadStatus as the success value, then passes it, errorcode and the items along.
     */
    private void OnUpdateFaxReadStatusDoneImpl(boolean isReadStatus, String errorcode, List<String> items) {
        Logger2.e(TAG, "OnUpdateFaxReadStatusDoneImpl begin, success: %b", isReadStatus);
        for (UiListener iListener : getMListenerList().getAll()) {
            ((FaxEventListener) iListener).onUpdateFaxReadStatusDone(isReadStatus, errorcode, items);
        }
        Logger2.e(TAG, "OnUpdateFaxReadStatusDoneImpl end");
    }

    /**
     * Runs the dispatch inside try/catch, so a listener's exception or a failed cast goes to the
     * default handler instead of out of this method.
     */
    protected void OnAllFaxHistoryUpdated(List<String> faxItems, List<String> read_faxes, int update_type) {
        try {
            OnAllFaxHistoryUpdatedImpl(faxItems, read_faxes, update_type);
        } catch (Throwable thr) {
            // Catching Throwable also covers Errors, not just exceptions. The handler receives the
            // current thread together with the throwable.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }

    /**
     * Uses the same guard for block events; a failure stops delivery to the listeners that come
     * after the failing one.
     */
    protected void OnBlockFaxNumber(boolean isBlock, String faxNumber) {
        try {
            OnBlockFaxNumberImpl(isBlock, faxNumber);
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }

    /**
     * Guards the clear-history event, which has no arguments to forward.
     */
    protected void OnClearAllLocalHistory() {
        try {
            OnClearAllLocalHistoryImpl();
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }

    /**
     * Wraps delete completion; id and items reach the Impl method untouched.
     */
    protected void OnDeleteFaxDone(boolean isSuccess, String id, List<String> items) {
        try {
            OnDeleteFaxDoneImpl(isSuccess, id, items);
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }

    /**
     * Delegates to OnDeleteFaxesImpl despite its own spelling.
     */
    protected void OnDeleteFaxs(List<String> items) {
        try {
            OnDeleteFaxesImpl(items);
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }

    /**
     * Guards draft deletion in the same way as the other entry points.
     */
    protected void OnDeleteSentFaxDraft(List<String> items) {
        try {
            OnDeleteSentFaxDraftImpl(items);
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }

    /**
     * Wraps the failed-history event; any Throwable from the loop goes to the handler.
     */
    protected void OnFailedFaxHistoryAdded(List<String> faxItems, int update_type) {
        try {
            OnFailedFaxHistoryAddedImpl(faxItems, update_type);
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }

    /**
     * Wraps the download timeout. It has the same try/catch shape as the others, only with a
     * trailing blank line.
     */
    protected void OnFileTransferDownloadTimeout(String param) {
        try {
            OnFileTransferDownloadTimeoutImpl(param);
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }

    }

    /**
     * Guards download completion, passing param and hasError through.
     */
    protected void OnFileTransferDownloaded(String param, boolean hasError) {
        try {
            OnFileTransferDownloadedImpl(param, hasError);
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }

    /**
     * Progress reports go through the same guard, so a listener that throws on one report does not
     * stop later reports from being dispatched.
     */
    protected void OnFileTransferProgress(String callId, int type, long transferred, long total) {
        try {
            OnFileTransferProgressImpl(callId, type, transferred, total);
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }

    /**
     * Guards the upload timeout, passing only the call id.
     */
    protected void OnFileTransferUploadTimeout(String callId) {
        try {
            OnFileTransferUploadTimeoutImpl(callId);
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }

    /**
     * Wraps upload completion with the same catch-all handling.
     */
    protected void OnFileTransferUploaded(String param, boolean hasError) {
        try {
            OnFileTransferUploadedImpl(param, hasError);
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }

    /**
     * Guards the new-draft event.
     */
    protected void OnNewFaxDraftCreate(List<String> items) {
        try {
            OnNewFaxDraftCreateImpl(items);
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }

    /**
     * Wraps query completion, forwarding success, fetch_type and duplicate_list.
     */
    protected void OnQueryFaxHistoryDone(boolean success, String fetch_type, int duplicate_list) {
        try {
            OnQueryFaxHistoryDoneImpl(success, fetch_type, duplicate_list);
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }

    /**
     * Guards the received-history event.
     */
    protected void OnReceivedFaxHistoryAdded(List<String> faxItems, int update_type) {
        try {
            OnReceivedFaxHistoryAddedImpl(faxItems, update_type);
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }

    /**
     * Wraps resend completion; result and error_code pass through unchanged.
     */
    protected void OnResendFaxDone(boolean result, String error_code) {
        try {
            OnResendFaxDoneImpl(result, error_code);
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }

    /**
     * Guards send completion, forwarding success, the id and the items.
     */
    protected void OnSendFaxDone(boolean success, String id, List<String> faxItems) {
        try {
            OnSendFaxDoneImpl(success, id, faxItems);
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }

    /**
     * Wraps the sent-history event with the same catch-all handling.
     */
    protected void OnSentFaxHistoryAdded(List<String> faxItems, int update_type) {
        try {
            OnSentFaxHistoryAddedImpl(faxItems, update_type);
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }

    /**
     * Guards the unread-history update, forwarding both lists and the update type.
     */
    protected void OnUnReadFaxHistoryUpdated(List<String> faxItems, List<String> unread_faxes, int update_type) {
        try {
            OnUnReadFaxHistoryUpdatedImpl(faxItems, unread_faxes, update_type);
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }

    /**
     * Wraps the unblock event.
     */
    protected void OnUnblockFaxNumber(boolean isBlock, String faxNumber) {
        try {
            OnUnblockFaxNumberImpl(isBlock, faxNumber);
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }

    /**
     * Guards the draft update event.
     */
    protected void OnUpdateFaxDraft(List<String> items) {
        try {
            OnUpdateFaxDraftImpl(items);
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }

    /**
     * Wraps the read-status completion, the last of the guarded entry points, all of which share
     * this try/catch shape.
     */
    protected void OnUpdateFaxReadStatusDone(boolean isReadStatus, String errorcode, List<String> items) {
        try {
            OnUpdateFaxReadStatusDoneImpl(isReadStatus, errorcode, items);
        } catch (Throwable thr) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
        }
    }
}
