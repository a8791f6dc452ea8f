/*
 * Backs the PBX call history screen. It keeps one mixed list of rows: call history entries, an
 * optional trash prompt at index 0, an empty placeholder, and a load-more footer at the end. The
 * adapter learns of each change through a single HistoryChange callback. A CmmCallLogView fetched
 * for the current CallLogFilterBean feeds that list. loadCallLogView fills the first page, and the
 * sink listeners registered in init then insert, replace, remove or clear rows as updates arrive.
 * Filter selection, edit mode, trash mode, paging and context-menu building all mutate the same
 * items list and then push button, dialog and event states through LiveData. Every row
 * notification must go through setItemsChange so that adding or removing the empty row can be
 * widened into a full reset.
 */
package com.belrozo.videobox.view.sip.history

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.model.ZmBuddyExtendInfo
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.ptapp.ZmPTApp
import com.belrozo.videobox.sip.ZMPhoneSearchHelper
import com.belrozo.videobox.sip.server.CmmRecordingTranscriptBean
import com.belrozo.videobox.sip.server.CmmSIPCallManager
import com.belrozo.videobox.sip.server.CmmSIPRecordingItemBean
import com.belrozo.videobox.sip.server.IDataServiceListenerUI
import com.belrozo.videobox.sip.server.ISIPLineMgrEventSinkUI
import com.belrozo.videobox.sip.server.SipCallUtils
import com.belrozo.videobox.sip.server.SipLineManager
import com.belrozo.videobox.sip.server.history.CallHistoryItem
import com.belrozo.videobox.sip.server.history.CmmCallLogServiceSinkUI
import com.belrozo.videobox.sip.server.history.CmmCallLogView
import com.belrozo.videobox.sip.server.history.CmmCallLogViewSinkUI
import com.belrozo.videobox.sip.server.history.CmmPBXCallHistoryNewManager
import com.belrozo.videobox.sip.server.history.CmmRecordingServiceSinkUI
import com.belrozo.videobox.view.sip.coverview.CoverExpandType
import com.belrozo.videobox.view.sip.history.HistoryChange.Insert as InsertItem
import com.belrozo.videobox.view.sip.history.HistoryChange.RangeInsert as InsertRangeItem
import com.belrozo.videobox.view.sip.history.HistoryChange.Change as NotifyItemChanged
import com.belrozo.videobox.view.sip.history.HistoryChange.Reset as RefreshAll
import com.belrozo.videobox.view.sip.history.HistoryChange.Remove as RemoveItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.proguard.AddressBookSyncManager
import us.zoom.proguard.ButtonState
import us.zoom.proguard.CallLogChangedEvent
import us.zoom.proguard.CallLogEntry
import us.zoom.proguard.CallLogFilterBean
import us.zoom.proguard.CollectionUtil
import us.zoom.proguard.ContactsCacheListener
import us.zoom.proguard.DensityUtil
import us.zoom.proguard.DisplayNameUpdater
import us.zoom.proguard.EmptyItem
import us.zoom.proguard.Event2
import us.zoom.proguard.EventBusHelper
import us.zoom.proguard.FilterItem
import us.zoom.proguard.FilterSnapshot
import us.zoom.proguard.ItemMenuData
import us.zoom.proguard.LoadMoreItem
import us.zoom.proguard.Logger
import us.zoom.proguard.MeetingActionHelper
import us.zoom.proguard.MoreMenuItem
import us.zoom.proguard.NetworkUtil
import us.zoom.proguard.PBXFeatureUtil
import us.zoom.proguard.PBXLine
import us.zoom.proguard.PbxMenuItem
import us.zoom.proguard.PhoneNumberUtils
import us.zoom.proguard.StringUtil
import us.zoom.proguard.TimeFormatUtils
import us.zoom.proguard.ToastUtils
import us.zoom.proguard.TrashPromptItem
import us.zoom.proguard.ZmLoginCallback
import us.zoom.uicommon.widget.recyclerview.RangeRemoveList
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZmMessengerHolder

/**
 * PBX Call History View Model
 */
class PhonePBXHistoryNewViewModel : ViewModel(), DefaultLifecycleObserver {

    /**
     * Receives every list change after setItemsChange has possibly widened it to RefreshAll. While
     * it is null, changes are dropped but items is still mutated, so the UI must redraw fully once
     * it attaches.
     */
    private var listener: ((HistoryChange) -> Unit)? = null
    /**
     * Set by loadNextPageData and cleared when a page arrives in order or the web side has no data
     * left. onCallLogDataDone uses it to chain the next local load, and refreshCallLog refuses to
     * run while it is true.
     */
    private var isLoading = false // 正在加载更多
    /**
     * Whether the TrashPromptItem is meant to occupy index 0. The offsets in insertItem,
     * addDataList and addDataListToTop, and the "all selected" count in toggleSelectAll and
     * updateSelectCount, all shift by one while it is true.
     */
    private var trashPromptVisible = false
    /**
     * Placeholder built by createEmptyView. showEmptyItemIfNeeded adds this instance and
     * hideEmptyItem locates it with indexOf, so a rebuilt instance replaces the old one only after
     * the next show.
     */
    private var emptyItem: EmptyItem? = null
    /**
     * Kept separately from its visibility so that setPromptText can store text while the prompt is
     * hidden; showTrashPrompt and doHideTrashPrompt overwrite or null it.
     */
    private var trashPromptItem: TrashPromptItem? = null
    /**
     * Set when an applied filter contains type 3, and cleared by loadCallLogFilter or when the
     * manager reports the filter as cleared. It suppresses the load-more footer and is passed to
     * every delete and clear request.
     */
    private var trashMode = false // 是否显示 回收站
    /**
     * The native view for the current filter. Replacing it in getOrCreateCallLogView detaches the
     * old view from the sink and deletes that view's logs through the manager.
     */
    private var callLogView: CmmCallLogView? = null
    /**
     * Number given to setPhoneNumber. contactsCacheListener looks it up in the address book after
     * a sync, and setInPermissionResult opens it.
     */
    private var phoneNumber: String? = null
    /**
     * Armed by setPhoneNumber and disarmed after one handled cache update or a denied permission.
     * As a result, a VIP group item is built at most once per request.
     */
    private var waitingForContacts = false
    /**
     * Set through markPendingRefresh. The next onPause clears the manager's call logs once and
     * resets it.
     */
    private var pendingRefresh = false
    /**
     * Resolved lazily on first access. A null result makes isWebSignedOn false, which hides every
     * menu action and toolbar state that needs web sign-on.
     */
    private val zmLoginApp: ZmLoginCallback? by lazy(ZmLoginAppSupplier)
    /**
     * Batches the buddy and phone-number lookups collected by checkRangeNeedUpdateDisplayName for
     * the visible rows.
     */
    private val displayNameUpdater = DisplayNameUpdater()


    /**
     * Handle for the debounced filter check. Each doFilterUpdate cancels the previous job before
     * launching a new one.
     */
    private var loadJob: Job? = null
    // liveData / mutableData
    private val items = RangeRemoveList<Any>()
    /**
     * Holds the items instance itself and is never assigned again. Later edits mutate that same
     * list, so observers learn about them only through the HistoryChange listener, not through new
     * LiveData values.
     */
    private val itemsState = MutableLiveData<RangeRemoveList<Any>>(items)
    private val itemsData: LiveData<out List<Any>> = itemsState

    /**
     * Overflow menu entries built by generateMoreActionsMenuData, each wrapped in a new Event2.
     */
    private val moreMenuState = MutableLiveData<Event2<List<MoreMenuItem>>>()
    private val moreMenuData: LiveData<Event2<List<MoreMenuItem>>> = moreMenuState

    /**
     * Type filter rows built by generateFilterDialogData. Types below zero are excluded, and type
     * 4 is excluded unless there are at least two lines.
     */
    private val filterDialogState = MutableLiveData<Event2<List<FilterItem>>>()
    private val filterDialogData: LiveData<Event2<List<FilterItem>>> = filterDialogState

    /**
     * One checkable row per line, built by generateLineFilterDialogData. A row is checked when its
     * id is in the current filter's lineIds.
     */
    private val lineFilterDialogState = MutableLiveData<Event2<List<FilterItem>>>()
    private val lineFilterDialogData: LiveData<Event2<List<FilterItem>>> = lineFilterDialogState

    /**
     * Set to true by applyFilterBean and back to false only by onRefreshDone, whatever that result
     * is.
     */
    private val filterLoadingState = MutableLiveData<Boolean>()
    private val filterLoadingData: LiveData<Boolean> = filterLoadingState

    /**
     * Written only by setSelectMode and read by isEditing, which treats an unset value as false.
     */
    private val editModeState = MutableLiveData<Boolean>()
    private val editModeData: LiveData<Boolean> = editModeState

    /**
     * Written only by refresh, and only in trash edit mode, with whether any call log row remains.
     */
    private val selectAllState = MutableLiveData<Boolean>()
    private val selectAllData: LiveData<Boolean> = selectAllState

    /**
     * Set by updateFilterState. It is visible when the edit or trash entry is visible and the
     * screen is not in edit mode.
     */
    private val filterVisibilityState = MutableLiveData<ButtonState>()
    private val filterVisibilityData: LiveData<ButtonState> = filterVisibilityState

    /**
     * Visible exactly while editing, and always enabled.
     */
    private val recoverAllState = MutableLiveData<ButtonState>()
    private val recoverAllData: LiveData<ButtonState> = recoverAllState

    /**
     * Text and visibility of the edit-mode title button, chosen by updateEditButtonState.
     */
    private val editButtonState = MutableLiveData<ButtonState>()
    private val editButtonData: LiveData<ButtonState> = editButtonState

    /**
     * Hidden while editing; recomputed together with clearAllState.
     */
    private val bottomBarState = MutableLiveData<ButtonState>()
    private val bottomBarData: LiveData<ButtonState> = bottomBarState

    /**
     * Visible only outside edit mode when the filter has a type other than 0 or 3.
     */
    private val clearAllState = MutableLiveData<ButtonState>()
    private val clearAllData: LiveData<ButtonState> = clearAllState

    /**
     * Enabled only when web-signed-on. It is hidden on large tablets, while editing, or in
     * restricted mode.
     */
    private val toolbarState = MutableLiveData<ButtonState>()
    private val toolbarData: LiveData<ButtonState> = toolbarState

    /**
     * Payload for the long-press menu: position, row, actions, detail lines and title.
     */
    private val itemMenuState = MutableLiveData<Event2<ItemMenuData>>()
    private val itemMenuData: LiveData<Event2<ItemMenuData>> = itemMenuState

    /**
     * Posted at the end of onCallLogsAddedInOrder with UPDATE_DELAY_MS as its value.
     */
    private val scrollState = MutableLiveData<Event2<Long>>()
    private val scrollData: LiveData<Event2<Long>> = scrollState

    /**
     * Rebuilt by updateFilterState. generateMoreActionsMenuData reads their visibility, enabled
     * flag and text to build the trash and edit entries.
     */
    private var editFilter = ButtonState(true, View.VISIBLE)
    private var trashFilter = ButtonState(true, View.VISIBLE)
    /**
     * Selection is keyed by callerNumber, not by position. Two rows sharing a callerNumber select
     * together and count once, and rows without a callerNumber can never be selected.
     */
    private var selectedPhoneNumbers: MutableSet<String> = HashSet()
    /**
     * Looked up from the application singleton on each access rather than stored in a field.
     */
    private val context: Context get() = VideoBoxApplication.getNonNullInstance()

    /**
     * Reports outcomes of server requests. Failures only show a toast and never touch items; row
     * changes come through callLogViewListener instead.
     */
    private val callLogServiceListener = object : CmmCallLogServiceSinkUI.CallLogListenerAdapter() {

        override fun onRequestDeleteCallLogDone(callLogId: String?, result: Int, deleteData: MutableList<String>) {
            Logger.e(LOG_TAG, "[onRequestDeleteCallLogDone] errorCode = $result")
            // A nonzero result is a failure. Only the toast is shown, and rows removed locally
            // beforehand are not put back here.
            if (result != 0) {
                val msg = context.getString(R.string.zm_pbx_trash_tips_remove_network_error_232709)
                CmmSIPCallManager.getInstance().showErrorToast(msg)
            }
        }

        override fun onMarkPhoneNumbersNotSpamDone(
            errorCode: Int,
            paramList: PhoneProtos.CmmSIPCallUnblockNumberParamList?
        ) {
            Logger.e(LOG_TAG, "[onMarkPhoneNumbersNotSpamDone] retCode = $errorCode")
            // With no params, or a first param without a number, there is nothing to name, so no
            // toast is shown even when the request failed.
            if (paramList == null || paramList.paramsCount == 0) return
            val param0 = paramList.getParams(0)
            if (param0.phoneNumber.isNullOrEmpty()) return
            // Only the first param is reported. A nonempty owner name is prefixed, so owner
            // "Sales" gives "Sales " followed by the formatted number.
            val name = param0.ownerName
            var number = PhoneNumberUtils.formatPhoneNumber(param0.phoneNumber)
            if (name.isNotEmpty()) {
                number = "$name $number"
            }
            // A successful unmark stays silent; only failures produce a message.
            if (errorCode != 0) {
                val msg =
                    context.getString(R.string.zm_sip_unmark_spam_number_fail_183009, number)
                CmmSIPCallManager.getInstance().showErrorToast(msg)
            }
        }

        // Same handling as the single recover callback, with the recover-failure text.
        override fun onRequestRecoverAllCallLogDone(callLogId: String?, result: Int) {
            Logger.e(LOG_TAG, "[onRequestRecoverAllCallLogDone] errorCode = $result")
            if (result != 0) {
                val msg = context.getString(R.string.zm_pbx_trash_tips_recover_network_error_232709)
                CmmSIPCallManager.getInstance().showErrorToast(msg)
            }
        }

        // Only logged; no unread state is kept in this class.
        override fun onRequestClearUnreadCountDone(callLogId: String?, result: Int) {
            Logger.e(LOG_TAG, "[onRequestClearUnreadCountDone] errorCode = $result")
        }

        override fun onRequestRecoverCallLogDone(callLogId: String?, result: Int) {
            Logger.e(LOG_TAG, "[onRequestRecoverCallLogDone] errorCode = $result")
            if (result != 0) {
                val msg =
                    context.getString(R.string.zm_pbx_trash_tips_recover_network_error_232709)
                CmmSIPCallManager.getInstance().showErrorToast(msg)
            }
        }

        override fun onRequestClearCallLogDone(callLogId: String?, result: Int) {
            Logger.e(LOG_TAG, "[onRequestClearCallLogDone] errorCode = $result")
            if (result != 0) {
                val msg = context.getString(R.string.zm_pbx_trash_tips_remove_network_error_232709)
                CmmSIPCallManager.getInstance().showErrorToast(msg)
            }
        }

        // Whether old logs exist decides the placeholder text, so the placeholder is rebuilt. If
        // it currently heads the list, showEmptyItemIfNeeded swaps the new instance in; that call
        // shows the footer instead when web data remains.
        override fun onOldCallLogInfoUpdated(hasOldCallLog: Boolean) {
            createEmptyView()
            if (items.isNotEmpty() && items[0] is EmptyItem) {
                showEmptyItemIfNeeded()
                refresh()
            }
        }

        override fun onBlockPhoneNumberDone(
            errorCode: Int,
            paramList: PhoneProtos.CmmSIPCallBlockNumberParamList?
        ) {
            Logger.e(LOG_TAG, "[onBlockPhoneNumberDone] retCode = $errorCode")
            if (paramList == null || paramList.paramsCount == 0) return
            val param0 = paramList.getParams(0)
            if (param0.phoneNumber.isNullOrEmpty()) return
            val name = param0.ownerName
            var number = PhoneNumberUtils.formatPhoneNumber(param0.phoneNumber)
            if (name.isNotEmpty()) {
                number = "$name $number"
            }
            // Unlike the unmark case, both success and failure produce a toast naming the number.
            val msg = if (errorCode == 0) {
                context.getString(R.string.zm_sip_block_number_success_125232, number)
            } else {
                context.getString(R.string.zm_sip_block_number_fail_125232, number)
            }
            CmmSIPCallManager.getInstance().showToast(msg)
        }

        override fun onUnblockPhoneNumberDone(
            errorCode: Int,
            paramList: PhoneProtos.CmmSIPCallUnblockNumberParamList?
        ) {
            Logger.e(LOG_TAG, "[onUnblockPhoneNumberDone] retCode = $errorCode")
            if (paramList == null || paramList.paramsCount == 0) return
            val param0 = paramList.getParams(0)
            if (param0.phoneNumber.isNullOrEmpty()) return
            val name = param0.ownerName
            var number = PhoneNumberUtils.formatPhoneNumber(param0.phoneNumber)
            if (name.isNotEmpty()) {
                number = "$name $number"
            }
            val msg = if (errorCode == 0) {
                context.getString(R.string.zm_sip_unblock_number_success_183009, number)
            } else {
                context.getString(R.string.zm_sip_unblock_number_fail_183009, number)
            }
            CmmSIPCallManager.getInstance().showToast(msg)
        }

    }

    /**
     * Applies list updates reported through CmmCallLogViewSinkUI for the attached view. Each
     * handler ends by refreshing selectAll and the filter states, because the edit entry's
     * visibility depends on whether any call log rows remain.
     */
    private val callLogViewListener = object : CmmCallLogViewSinkUI.DefaultCallLogViewListener() {

        // Replaces existing rows that match by callerNumber and never inserts. A log whose number
        // is not listed yet is ignored, and an empty items list ignores all of them.
        override fun onCallLogsUpdated(callLogs: MutableList<CallHistoryItem>?) {
            Logger.e(LOG_TAG, "[onCallLogViewUpdate] callLogList.size = ${callLogs?.size ?: -1}")
            addDataListOf(callLogs)
            refresh()
            updateFilterState()
        }

        override fun onCallLogsAddedInOrder(callLogs: MutableList<CallHistoryItem>, order: Int) {
            Logger.e(
                LOG_TAG,
                "[onCallLogViewAddInOrder] callLogList.size = ${callLogs.size}, order = $order"
            )
            // The loading footer is dropped before insertion and rebuilt afterwards by
            // showLoadMore, so it reflects hasWebDataRemained after this page.
            isLoading = false
            hideLoadMore()
            // Placed before the insertion so the prompt is already at index 0 when
            // addDataListToTop offsets by one.
            showTrashPromptIfNeeded()
            // Order 1 appends after the last call log row, and order 2 prepends below the prompt.
            // Any other value inserts nothing, but the footer, filter state and scroll event are
            // still updated.
            if (order == 1) {
                addDataList(callLogs)
            } else if (order == 2) {
                addDataListToTop(callLogs)
            }
            // The footer is restored only when at least one call log row exists after the
            // insertion.
            if (firstCallLogIndex >= 0) {
                showLoadMore(false)
            }
            updateFilterState()
            refresh()
            scrollState.value = Event2(UPDATE_DELAY_MS)
        }

        // Each entry's index is relative to the call log slots, and insertItem shifts it past a
        // visible prompt. Entries are applied in list order, so later indices already see earlier
        // insertions. Entries without a call log are skipped.
        override fun onCallLogsAdded(callLogs: MutableList<CallLogEntry>) {
            Logger.e(LOG_TAG, "[onCallLogViewAdd] callLogList.size = ${callLogs.size}")
            for (entry in callLogs) {
                val callLog = entry.callLog
                if (callLog != null) {
                    insertItem(entry.index, callLog)
                }
            }
            refresh()
            updateFilterState()
        }

        override fun onCallLogDataDone(id: String?, result: Int) {
            Logger.e(LOG_TAG, "[onRequestCallLogDataDone] errorCode = $result")
            // A finished web fetch during paging re-runs loadNextPageData so the newly fetched
            // logs are read locally. Outside paging the callback only logs.
            if (isLoading) {
                loadNextPageData()
            }
        }

        override fun onCallLogsCleared() {
            Logger.e(LOG_TAG, "[onCallLogViewClear]")
            // clearData already posts a full reset, so no per-row removals are needed.
            clearData()
            refresh()
            updateFilterState()
        }

        override fun onRefreshDone(id: String?, result: Int) {
            Logger.e(LOG_TAG, "[onRequestRefreshDone] errorCode = $result")
            // Ends the loading indicator started by applyFilterBean, even when the refresh failed.
            filterLoadingState.value = false
        }

        override fun onCallLogsDeleted(callLogIds: List<String>?) {
            Logger.e(LOG_TAG, "[onCallLogViewDelete] callLogList.size = ${callLogIds?.size ?: -1}")
            // Ids are matched against callerNumber, the same key used by selection and recording
            // updates.
            removeDataList(callLogIds)
            refresh()
            updateFilterState()
        }
    }

    /**
     * Completes a pending VIP add. After setPhoneNumber and a contacts sync, the synced contact
     * for phoneNumber is sent as one item of the messenger's VIP group.
     */
    private val contactsCacheListener = object : ContactsCacheListener {
        override fun onContactsCacheUpdated() {
            // Cache updates with no pending request are ignored, even though init keeps this
            // listener registered.
            if (!waitingForContacts) {
                return
            }
            Logger.e(LOG_TAG, "[onContactsCacheUpdated]")
            // Returning here keeps waitingForContacts set and the listener attached, so a later
            // cache update can retry.
            val messenger =
                ZmMessengerHolder.getInstance().getZoomMessenger() ?: return
            val vipGroup = CmmSIPCallManager.getInstance().getVipGroup(messenger) ?: return
            val contact = AddressBookSyncManager.getInstance().getContact(phoneNumber)
            // If the contact is still not found, the wait ends anyway and nothing is added.
            if (contact != null) {
                val itemBuilder = IMProtos.VipGroupItem.newBuilder()
                    .setFirstName(contact.displayName)
                    .putAllLabelPhones(CmmSIPCallManager.getInstance().getLabelPhones(contact))
                    .setType(34)
                val group = IMProtos.VipGroup.newBuilder()
                    .setGroupId(vipGroup.xmppGroupID).addItems(itemBuilder.build())
                messenger.requestVipGroupAddItems(group.build())
            }
            waitingForContacts = false
            // Detaches itself after one handled attempt. setPhoneNumber adds the listener back for
            // the next request.
            AddressBookSyncManager.getInstance().removeListener(this)
        }
    }

    /**
     * Any line change can invalidate a line filter, so every event is routed into the debounced
     * doFilterUpdate.
     */
    private val lineMgrListener = object : ISIPLineMgrEventSinkUI.LineEventAdapter() {
        override fun onLineDeleted(lineId: String) {
            doFilterUpdate()
        }

        override fun onSharedLineUsersChanged(
            addUsers: List<String>,
            removedUser: List<String>,
            updatedUsers: List<String>
        ) {
            doFilterUpdate()
        }

        override fun onLineFeatureChanged(result: Long) {
            doFilterUpdate()
        }

        override fun onLineUpdated(lineId: String) {
            doFilterUpdate()
        }

        override fun onRegisterStateChanged(added: Boolean, mode: Int) {
            doFilterUpdate()
        }

        override fun onLineRegisterResult(lineId: String, added: Boolean, errorCode: Int) {
            doFilterUpdate()
        }
    }

    /**
     * Each handler updates only the first matching row, and only on success. The media, recording
     * and transcript cases also redraw that row.
     */
    private val recordingListener = object : CmmRecordingServiceSinkUI.RecordingListenerAdapter() {
        override fun onRequestRecordingDone(
            requestId: String?,
            result: Int,
            item: CmmSIPRecordingItemBean,
            callLogId: String?
        ) {
            if (result == 0) {
                // The callback's callLogId is matched against callerNumber by updateRecording.
                updateRecording(callLogId, item)
            }
        }

        override fun onRequestRecordingTranscriptDone(
            requestId: String?,
            status: Int,
            recordingId: String?,
            transcriptBean: CmmRecordingTranscriptBean
        ) {
            // Applied regardless of status; the status itself is stored on the matching recording.
            updateTranscript(recordingId, status, transcriptBean)
        }

        override fun onMediaFileDownloadFinished(
            result: Int,
            requestType: Int,
            mediaFileId: String?
        ) {
            // Result 0 refreshes the matching row's media file. Results 201 and 219 each show
            // their own toast, and any other failure is silent.
            if (result == 0) {
                updateMediaFile(mediaFileId)
            } else if (result == 201) {
                ToastUtils.showToast(
                    context.getString(R.string.zm_pbx_voicemail_download_no_permission_msg_330349),
                    Toast.LENGTH_LONG
                )
            } else if (result == 219) {
                CmmSIPCallManager.getInstance().showMessageToast(
                    context.getString(R.string.zm_sip_recording_PII_failed_566183)
                )
            }
        }

        override fun onRequestDoneForUpdateTranscript(
            result: Int,
            recordId: String?,
            lang: String?,
            isNewEnabled: Boolean
        ) {
            // Only successful results with both a record id and a language update the stored
            // language.
            if (result == 0 && !StringUtil.isEmptyOrNull(recordId) &&
                !StringUtil.isEmptyOrNull(lang)
            ) {
                updateTransLang(recordId, lang)
            }
        }
    }

    private val dataServiceListener = object : IDataServiceListenerUI.DefaultListener() {
        override fun onRestrictByIPControl(enable: Boolean) {
            // Forces a full reset so every row is rebound.
            setItemsChange(RefreshAll)
        }
    }

    /**
     * Registers every sink before the first load, then loads the manager's saved filter. Changes
     * made during this load reach no listener because none is set yet; the UI sees those rows only
     * through itemsData.
     */
    init {
        CmmCallLogServiceSinkUI.getInstance().addListener(callLogServiceListener)
        CmmCallLogViewSinkUI.getInstance().addListener(callLogViewListener)
        AddressBookSyncManager.getInstance().addListener(contactsCacheListener)
        SipLineManager.getInstance().addListener(lineMgrListener)
        IDataServiceListenerUI.instance.addListener(dataServiceListener)
        CmmPBXCallHistoryNewManager.getInstance().addRecordingListener(recordingListener)
        loadCallLogFilter()
    }

    /**
     * Unregisters each listener added in init, so the singletons no longer call into this
     * instance.
     */
    override fun onCleared() {
        CmmCallLogServiceSinkUI.getInstance().removeListener(callLogServiceListener)
        CmmCallLogViewSinkUI.getInstance().removeListener(callLogViewListener)
        AddressBookSyncManager.getInstance().removeListener(contactsCacheListener)
        SipLineManager.getInstance().removeListener(lineMgrListener)
        IDataServiceListenerUI.instance.removeListener(dataServiceListener)
        CmmPBXCallHistoryNewManager.getInstance().removeRecordingListener(recordingListener)
    }

    //region getter
    fun getItemsData(): LiveData<out List<Any>> {
        return itemsData
    }

    fun getMoreMenuData(): LiveData<Event2<List<MoreMenuItem>>> {
        return moreMenuData
    }

    fun getFilterDialogData(): LiveData<Event2<List<FilterItem>>> {
        return filterDialogData
    }

    fun getLineFilterDialogData(): LiveData<Event2<List<FilterItem>>> {
        return lineFilterDialogData
    }

    fun getFilterLoadingData(): LiveData<Boolean> {
        return filterLoadingData
    }

    fun getEditModeData(): LiveData<Boolean> {
        return editModeData
    }

    fun getSelectAllData(): LiveData<Boolean> {
        return selectAllData
    }

    fun getFilterVisibilityData(): LiveData<ButtonState> {
        return filterVisibilityData
    }

    fun getRecoverAllData(): LiveData<ButtonState> {
        return recoverAllData
    }

    fun getClearAllData(): LiveData<ButtonState> {
        return clearAllData
    }

    fun getBottomBarData(): LiveData<ButtonState> {
        return bottomBarData
    }

    fun getEditButtonData(): LiveData<ButtonState> {
        return editButtonData
    }

    fun getToolbarData(): LiveData<ButtonState> {
        return toolbarData
    }

    fun getItemMenuData(): LiveData<Event2<ItemMenuData>> {
        return itemMenuData
    }

    fun getScrollData(): LiveData<Event2<Long>> {
        return scrollData
    }

    fun getOnItemsChangeListener(): ((HistoryChange) -> Unit)? {
        return listener
    }

    /**
     * Counts distinct selected callerNumbers, not selected rows.
     */
    fun getSelectedCount(): Int {
        return selectedPhoneNumbers.size
    }

    fun isTrashMode(): Boolean {
        return trashMode
    }
    //endregion

    //region Setter
    fun setOnItemsChangeListener(listener: ((HistoryChange) -> Unit)?) {
        this.listener = listener
    }

    fun setTrashMode(trash: Boolean) {
        // Only flips the flag. Nothing is reloaded, whereas applyFilterBean derives the flag from
        // the filter types.
        trashMode = trash
    }

    fun setSelectMode(selected: Boolean) {
        // Entering or leaving edit mode always drops the selection. The footer is hidden while
        // selecting and re-evaluated on exit, and then every row is redrawn.
        selectedPhoneNumbers.clear()
        editModeState.value = selected
        if (selected) {
            hideLoadMore()
        } else {
            showLoadMore(false)
        }
        setItemsChange(RefreshAll)
    }

    fun setPromptText(prompt: CharSequence) {
        // If the prompt is visible, it is applied to row 0 right away. Otherwise only the stored
        // item changes, and showTrashPrompt replaces it with its own text.
        trashPromptItem = TrashPromptItem(prompt)
        if (trashPromptVisible) {
            applyTrashPrompt()
        }
    }

    fun setPhoneNumber(number: String) {
        // Arms contactsCacheListener. The sync itself starts in onStart through refreshContacts or
        // after a granted permission.
        phoneNumber = number
        waitingForContacts = true
        AddressBookSyncManager.getInstance().addListener(contactsCacheListener)
    }

    fun setInPermissionResult(requestCode: Int, granted: Boolean) {
        // Only request code 12 is handled. Granting syncs contacts and opens phoneNumber; denial
        // ends the wait without detaching the listener.
        if (requestCode == 12) {
            if (granted) {
                AddressBookSyncManager.getInstance().syncContacts()
                PhoneNumberUtils.openPhone(context, phoneNumber, false)
            } else {
                waitingForContacts = false
            }
        }
    }

    fun setSelectItem(position: Int, selected: Boolean) {
        // Positions outside the first-to-last call log range, or rows without a callerNumber, are
        // ignored. Otherwise the row is redrawn with the selection as payload and the count is
        // republished.
        val item = getCallLogItem(position)
        if (item != null) {
            val phoneNumber = item.callerNumber
            if (phoneNumber != null) {
                if (selected) {
                    selectedPhoneNumbers.add(phoneNumber)
                } else {
                    selectedPhoneNumbers.remove(phoneNumber)
                }
                setItemsChange(NotifyItemChanged(position, selected))
                updateSelectCount()
            }
        }
    }

    fun updateSelectedItem(phoneNumber: String?, selected: Boolean) {
        // Same bookkeeping as setSelectItem, keyed by number. No row notification is sent; only
        // the count is republished.
        if (phoneNumber != null) {
            if (selected) {
                selectedPhoneNumbers.add(phoneNumber)
            } else {
                selectedPhoneNumbers.remove(phoneNumber)
            }
            updateSelectCount()
        }
    }

    fun toggleSelectAll() {
        // Treats the selection as complete when its size equals lastCallLogIndex plus one (no
        // prompt) or plus zero (prompt visible). With calls at 0..4, or the prompt at 0 and calls
        // at 1..5, the target is 5. A complete selection is cleared; otherwise every row's
        // callerNumber is selected.
        if (selectedPhoneNumbers.size == lastCallLogIndex + if (!trashPromptVisible) 1 else 0) {
            selectedPhoneNumbers.clear()
        } else {
            selectedPhoneNumbers.clear()
            for (item in items) {
                if (item is CallHistoryItem) {
                    val id = item.callerNumber
                    if (id != null) {
                        selectedPhoneNumbers.add(id)
                    }
                }
            }
        }
        setItemsChange(RefreshAll)
        updateSelectCount()
    }

    fun markAllNeedUpdateName() {
        // Only flags rows. The names are reset lazily when checkRangeNeedUpdateDisplayName next
        // visits each row.
        for (item in items) {
            if (item !is CallHistoryItem) {
                continue
            }
            item.setNeedUpdateName(true)
        }
    }

    fun markPendingRefresh() {
        // The effect is deferred to the next onPause.
        pendingRefresh = true
    }
    //endregion

    //region 生命周期
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // While a VIP add is pending, each start asks the address book to refresh its contacts.
        onStartCheck()
    }

    private fun onStartCheck() {
        if (waitingForContacts) {
            AddressBookSyncManager.getInstance().refreshContacts()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        onPauseCheck()
    }

    private fun onPauseCheck() {
        if (pendingRefresh) {
            // The flag is reset right after clearing, so one markPendingRefresh causes exactly one
            // clear.
            CmmPBXCallHistoryNewManager.getInstance().clearCallLogs()
            pendingRefresh = false
        }
    }
    //endregion

    //region 生成业务数据
    fun generateFilterDialogData() {
        // The bottom bar is refreshed first. When the manager has no filters, no event is posted.
        Logger.e(LOG_TAG, "[generateFilterDialogData]")
        updateBottomBarState()
        val filters = CmmPBXCallHistoryNewManager.getInstance().getCallLogFilters()
        if (filters.isNullOrEmpty()) {
            return
        }
        val filterList: MutableList<FilterItem> = ArrayList()
        for (filter in filters) {
            val filterItem = FilterItem(filter)
            filterItem.setSelectable(true)
            filterItem.init(context)
            // Because && binds tighter than ||, a type is skipped when it is negative, or when it
            // is 4 and there is at most one line. With a single line, for example, the type 4 row
            // is hidden.
            if (filterItem.getFilterType() <= -1 || filterItem.getFilterType() == 4 && getLines().size <= 1) {
                continue
            }
            filterList.add(filterItem)
        }
        filterDialogState.value = Event2(filterList)
    }

    /**
     * A null list from the manager becomes an empty list, so callers can iterate and take sizes
     * without checks.
     */
    private fun getLines(): ArrayList<PBXLine> {
        return CmmPBXCallHistoryNewManager.getInstance().callerIdList ?: ArrayList()
    }

    /**
     * A null array from the manager becomes an empty array, so resetInvalidFilters can call
     * contains directly.
     */
    private fun getDisabledFilterTypes(): IntArray {
        return CmmPBXCallHistoryNewManager.getInstance().disabledFilterTypes ?: IntArray(0)
    }

    /**
     * Builds rows with FilterItem(null) plus initLine. A row whose initLine produced a
     * non-negative type is dropped. With no lines, nothing is posted.
     */
    fun generateLineFilterDialogData() {
        Logger.e(LOG_TAG, "[generateLineFilterDialogData]")
        val lines = getLines()
        if (lines.isEmpty()) {
            return
        }
        val items: MutableList<FilterItem> = ArrayList()
        val filter = callLogView?.filterParam
        val ids = filter?.lineIds
        for (line in lines) {
            val filterItem = FilterItem(null)
            filterItem.setSelectable(true)
            filterItem.initLine(context, line)
            if (filterItem.getFilterType() > -1) {
                continue
            }
            filterItem.setChecked(ids?.contains(line.id) ?: false)
            items.add(filterItem)
        }
        lineFilterDialogState.value = Event2(items)
    }

    /**
     * Recomputes editFilter and trashFilter first, so the menu reflects the current row count and
     * trash setting. The trash entry comes before the edit entry.
     */
    fun generateMoreActionsMenuData() {
        Logger.e(LOG_TAG, "[generateMoreActionsMenuData]")
        updateFilterState()
        val items: MutableList<MoreMenuItem> = ArrayList()
        if (trashFilter.visibility == View.VISIBLE) {
            val trashFilterItem = MoreMenuItem(trashFilter.text)
            trashFilterItem.setEnabled(trashFilter.enabled)
            trashFilterItem.setAction(MoreMenuAction.TRASH_FILTER)
            items.add(trashFilterItem)
        }
        if (editFilter.visibility == View.VISIBLE) {
            val editItem = MoreMenuItem(editFilter.text)
            editItem.setEnabled(editFilter.enabled)
            editItem.setAction(MoreMenuAction.EDIT)
            items.add(editItem)
        }
        moreMenuState.value = Event2(items)
    }

    /**
     * Builds the long-press menu for one row. The actions depend on trash state, network, web
     * sign-on, outbound restriction and whether a cover panel is expanded (type non-null). The
     * detail lines and title come from the call itself.
     */
    fun showItemMenu(position: Int, item: CallHistoryItem, type: CoverExpandType?) {
        val actions = ArrayList<PbxMenuItem>()
        val callRestricted =
            CmmSIPCallManager.getInstance().isOutboundCallRestricted() || PBXFeatureUtil.isRestrictedMode()
        val networkConnected = NetworkUtil.isNetworkConnected(context)
        val coverExpanded = type != null
        // Deleted rows offer only recover (15) and delete (16). Offline, an error toast is shown
        // and no menu is posted; without web sign-on, nothing is posted at all.
        if (item.isDeletedItem()) {
            if (!networkConnected) {
                CmmSIPCallManager.getInstance().showErrorToast(context.getString(R.string.zm_msg_net_error_52777))
                return
            }
            if (!isWebSignedOn()) {
                return
            }
            actions.add(PbxMenuItem(context.getString(R.string.zm_pbx_trash_btn_recover_232709), 15))
            actions.add(PbxMenuItem(context.getString(R.string.zm_lbl_delete), 16))
        } else {
            val number = item.peerPhoneNumber
            // Call back needs a visible number, network, sign-on and no outbound restriction, and
            // is hidden while a cover panel is expanded.
            if (networkConnected && !item.isHiddenNumber() && !callRestricted && isWebSignedOn() && !coverExpanded) {
                actions.add(PbxMenuItem(context.getString(R.string.zm_lbl_context_menu_call_back), 0))
            }
            val recordingType = item.recordingType
            // Playable only when the item allows it and its recording type matches an enabled
            // mode: 20 needs automatic recording and 10 needs on-demand recording.
            val canPlayRecording = !item.recordingId.isNullOrEmpty() && item.canPlayRecording() &&
                (PBXFeatureUtil.isAutomaticRecordingEnabled() && recordingType == 20 ||
                    PBXFeatureUtil.isOnDemandRecordingEnabled() && recordingType == 10)
            if (!item.recordingId.isNullOrEmpty() && isWebSignedOn() && !coverExpanded && canPlayRecording) {
                // With sharing disabled, the entry still appears but is disabled, with the reason
                // set as its icon content description.
                if (SipCallUtils.isSharingDisabled()) {
                    val playItem = PbxMenuItem(context.getString(R.string.zm_sip_play_recording_104213), 7)
                    playItem.setmDisable(true)
                    playItem.setIconContentDescription(
                        context.getString(R.string.zm_pbx_voicemail_sharing_disable_386885)
                    )
                    actions.add(playItem)
                } else {
                    actions.add(PbxMenuItem(context.getString(R.string.zm_sip_play_recording_104213), 7))
                }
            }
            // Shown whenever summaries exist outside the cover view, but disabled until a
            // summaryId is known.
            if (item.summaryCount > 0 && !coverExpanded) {
                val summaryItem = PbxMenuItem(
                    context.getString(R.string.zm_pbx_call_summary_history_view_summary_611081), 33
                )
                summaryItem.setmDisable(StringUtil.isEmptyOrNull(item.summaryId))
                actions.add(summaryItem)
            }
            // Export appears only in the cover view, where play is hidden, and it also needs a
            // downloadable recording.
            if (coverExpanded && canPlayRecording && item.recording.isCanDownload()) {
                if (SipCallUtils.isSharingDisabled()) {
                    val exportItem = PbxMenuItem(
                        context.getString(R.string.zm_pbx_history_call_menu_export_recording_711090), 34
                    )
                    exportItem.setmDisable(true)
                    exportItem.setIconContentDescription(
                        context.getString(R.string.zm_pbx_voicemail_sharing_disable_386885)
                    )
                    actions.add(exportItem)
                } else {
                    actions.add(
                        PbxMenuItem(
                            context.getString(R.string.zm_pbx_history_call_menu_export_recording_711090), 34
                        )
                    )
                }
            }
            // Every contact-related action below needs a visible number.
            if (!item.isHiddenNumber()) {
                val hasMessenger = ZmPTApp.getInstance().commonApp.hasMessenger()
                val buddy = ZMPhoneSearchHelper.getInstance().getBuddyMetaInfo(item.peerJid, number)
                val restrictedUser = zmLoginApp?.isRestrictedUser() ?: false
                // Meet and chat entries need a messenger, network, sign-on, a non-restricted user,
                // and a buddy that is neither in a shared or personal directory, nor an AAD
                // contact, nor VIP with VC disabled.
                if (networkConnected && hasMessenger && isWebSignedOn() && !restrictedUser && buddy != null &&
                    !buddy.isSharedGlobalDirectory() && !buddy.isPersonalContact() &&
                    !buddy.isAADContact() && !buddy.isVIPContactVCDisabled()
                ) {
                    val meetActionType = MeetingActionHelper.getMeetActionType()
                    // meetActionType 0 adds two meet entries for users with a meeting license
                    // whose buddy is a platform user. Type 2 adds a single invite entry, and other
                    // values add none.
                    if (meetActionType == 0 && zmLoginApp?.isNoMeetingLicenseUser() != true && buddy.getIsZoomUser()) {
                        actions.add(PbxMenuItem(context.getString(R.string.zm_sip_meet_with_video_284954), 17))
                        actions.add(PbxMenuItem(context.getString(R.string.zm_sip_meet_without_video_284954), 18))
                    } else if (meetActionType == 2) {
                        actions.add(PbxMenuItem(context.getString(R.string.zm_sip_invite_to_meeting_284954), 21))
                    }
                    if (!buddy.isZPAContact()) {
                        actions.add(PbxMenuItem(context.getString(R.string.zm_sip_chat_284954), 19))
                    }
                }
                if (networkConnected && PBXFeatureUtil.isSmsEnabled() && !callRestricted && isWebSignedOn()) {
                    // Messaging is allowed for a valid phone number, or for a buddy with external
                    // cloud numbers or contact phone numbers that is not a ZPA contact. Otherwise
                    // no entry is added.
                    val canSendMessage = if (PhoneNumberUtils.isValidPhoneNumber(number)) {
                        true
                    } else if (buddy != null) {
                        val buddyExtendInfo = buddy.getBuddyExtendInfo()
                        val hasNumbers =
                            (buddyExtendInfo is ZmBuddyExtendInfo && buddyExtendInfo.getExternalCloudNumbers().isNotEmpty()) ||
                                buddy.getContact()?.getPhoneNumberList()?.isNotEmpty() == true
                        hasNumbers && !buddy.isZPAContact()
                    } else {
                        false
                    }
                    if (canSendMessage) {
                        actions.add(PbxMenuItem(context.getString(R.string.zm_sip_send_message_117773), 11))
                    }
                }
                if (networkConnected && isWebSignedOn() && !callRestricted &&
                    ZmMessengerHolder.getInstance().isChatEnabled() && PBXFeatureUtil.isShareCallDetailsEnabled()
                ) {
                    actions.add(PbxMenuItem(context.getString(R.string.zm_pbx_share_call_details_title_502188), 24))
                }
                // Star or unstar is offered for buddies outside shared or personal directories.
                // AAD contacts qualify only when starring them is enabled.
                val zoomMessenger = ZmMessengerHolder.getInstance().getZoomMessenger()
                if (zoomMessenger != null && networkConnected && hasMessenger && isWebSignedOn() && buddy != null &&
                    !buddy.isSharedGlobalDirectory() && !buddy.isPersonalContact() &&
                    (!buddy.isAADContact() || zoomMessenger.isStarAADContactEnabled())
                ) {
                    if (zoomMessenger.isStarSession(buddy.getJid())) {
                        actions.add(PbxMenuItem(context.getString(R.string.zm_lbl_unstar_contact_312668), 23))
                    } else {
                        actions.add(PbxMenuItem(context.getString(R.string.zm_lbl_star_contact_312668), 22))
                    }
                }
                // Copy number is always offered for a visible number, even offline.
                actions.add(PbxMenuItem(context.getString(R.string.zm_sip_copy_number_85339), 5))
                if (hasMessenger && buddy != null) {
                    actions.add(PbxMenuItem(context.getString(R.string.zm_sip_view_profile_94136), 6))
                }
                // VIP entries: 29 when numbers can be added and 30 when numbers can be removed.
                // Entry 31 is a fallback add when neither applies, the number has no known
                // contact, and adding is allowed, so 29 and 31 never appear together.
                if (hasMessenger && networkConnected && CmmSIPCallManager.getInstance().isVipContactEnabled()) {
                    val addableNumbers = CmmSIPCallManager.getInstance().getAddableVipNumbers(buddy)
                    val removableNumbers = CmmSIPCallManager.getInstance().getRemovableVipNumbers(buddy)
                    if (!addableNumbers.isNullOrEmpty()) {
                        actions.add(PbxMenuItem(context.getString(R.string.zm_mi_add_vip_contact_362284), 29))
                    }
                    if (!removableNumbers.isNullOrEmpty()) {
                        actions.add(PbxMenuItem(context.getString(R.string.zm_mi_remove_vip_contact_362284), 30))
                    }
                    if (addableNumbers.isNullOrEmpty() && removableNumbers.isNullOrEmpty() &&
                        ZMPhoneSearchHelper.getInstance().getZoomContact(number) == null &&
                        CmmSIPCallManager.getInstance().canAddVipContact()
                    ) {
                        actions.add(PbxMenuItem(context.getString(R.string.zm_mi_add_vip_contact_362284), 31))
                    }
                }
                // Create and add-to-contact appear only for valid numbers without an existing
                // contact. Invite additionally needs network, sign-on and a messenger, and a buddy
                // that is absent or not yet a contact.
                if (PhoneNumberUtils.isValidPhoneNumber(number)) {
                    if (ZMPhoneSearchHelper.getInstance().getZoomContact(number) == null) {
                        actions.add(PbxMenuItem(context.getString(R.string.zm_mi_create_new_contact), 8))
                        actions.add(PbxMenuItem(context.getString(R.string.zm_mi_add_to_existing_contact), 9))
                    }
                    if (networkConnected && isWebSignedOn() && hasMessenger && (buddy == null || !buddy.isMyContact())) {
                        actions.add(PbxMenuItem(context.getString(R.string.zm_im_invite_as_zoom_contact_221346), 10))
                    }
                }
            }
            // Transcription needs network, at least one transcript language, a loaded recording
            // whose id matches recordingId, a status other than 6, and voicemail transcription
            // enabled.
            if (networkConnected && !CollectionUtil.isEmpty(SipCallUtils.getTranscriptLanguages())) {
                if (!item.recordingId.isNullOrEmpty()) {
                    val recording = item.recording
                    if (recording.getId() == item.recordingId && recording.getRecordingTransStatus() != 6 &&
                        PBXFeatureUtil.isVoicemailTranscriptionEnabled()
                    ) {
                        val transcribeItem = PbxMenuItem(
                            context.getString(R.string.zm_pbx_voicemail_transcribe_to_511356), 32, true, true
                        )
                        transcribeItem.setSubIconContentDescription(
                            context.getString(R.string.zm_accessibility_beta_354919)
                        )
                        actions.add(transcribeItem)
                    }
                }
            }
            // Delete comes last, in the destructive color, and needs network and sign-on.
            if (networkConnected && isWebSignedOn()) {
                actions.add(
                    PbxMenuItem(
                        context.getString(R.string.zm_sip_delete_item_61381), 1,
                        context.resources.getColor(R.color.zm_v2_txt_desctructive)
                    )
                )
            }
        }
        // The detail lines are, in order: park notice, duration, status (prefixed when missed),
        // park end time, and the E2EE line.
        val details = ArrayList<String>()
        if (item.isParkedCall()) {
            details.add(context.getString(R.string.zm_sip_pickup_parked_call_131324))
        }
        details.add(
            context.getString(
                R.string.zm_pbx_info_call_duration_179220,
                TimeFormatUtils.formatDuration(item.duration)
            )
        )
        val statusText = item.getStatusText(true)
        if (!statusText.isNullOrEmpty()) {
            if (item.isMissedCall()) {
                details.add("${context.getString(R.string.zm_sip_history_missed_106004)} - $statusText")
            } else {
                details.add(statusText)
            }
        }
        if (item.hasParkTime()) {
            // The sum is multiplied by 1000 before formatting. For example, parkTime 100 and
            // duration 30 give 130000.
            val parked = (item.parkTime + item.duration) * 1000L
            val parkedTime = TimeFormatUtils.formatStyleV4(context, parked)
            details.add(context.getString(R.string.zm_sip_park_time_131324, parkedTime))
        }
        if (item.isE2EECall()) {
            details.add(context.getString(R.string.zm_pbx_e2ee_call_title_267074))
        }
        // Unknown contacts with spam level 2 or 3 get a spam label instead of their name. An empty
        // name falls back to displayNumber.
        var name = item.displayName
        if (!item.isKnownContact()) {
            val spamLevel = item.spamLevel
            if (spamLevel == 2) {
                name = context.getString(R.string.zm_sip_history_spam_183009)
            } else if (spamLevel == 3) {
                name = context.getString(R.string.zm_sip_history_maybe_spam_183009)
            }
        }
        val title = if (StringUtil.isEmptyOrNull(name)) item.displayNumber else name
        itemMenuState.value = Event2(ItemMenuData(position, item, actions, details, title))
    }
    //endregion

    //region 加载更多
    fun loadMore() {
        // Pages only when the last row is a footer that reports it can load more. An empty list,
        // or one ending in the empty row, does nothing.
        val last = items.lastOrNull()
        if (last is LoadMoreItem && last.canLoadMore()) {
            Logger.e(LOG_TAG, "[loadMore]")
            loadNextPageData()
        }
    }

    /**
     * Asks the view for up to 50 cached logs. With fewer than 50, a web fetch is requested when
     * data remains (isLoading stays true and onCallLogDataDone calls back here); otherwise paging
     * stops and the footer is re-evaluated. With 50, isLoading stays true until
     * onCallLogsAddedInOrder resets it.
     */
    private fun loadNextPageData() {
        val callLogView = callLogView ?: return
        Logger.e(LOG_TAG, "[loadNextPageData]")
        isLoading = true
        showLoadMore(true)
        val loadCount = callLogView.loadCallLog(50)
        if (loadCount < 50) {
            Logger.e(
                LOG_TAG,
                "[loadNextPageData] loadCount = $loadCount, hasWebDataRemained = ${this.callLogView?.hasWebDataRemained()}"
            )
            if (callLogView.hasWebDataRemained()) {
                callLogView.requestCallLogData()
            } else {
                isLoading = false
                showLoadMore(false)
            }
        }
    }

    /**
     * A missing login callback counts as signed off.
     */
    private fun isWebSignedOn(): Boolean {
        return zmLoginApp?.isWebSignedOn() ?: false
    }
    //endregion

    //region 刷新数据
    fun refreshCallLog() {
        // Skipped with no view, while paging, or during a sync. Results arrive through the sink
        // listeners.
        Logger.e(LOG_TAG, "[refreshCallLog]")
        val callLogView = callLogView ?: return
        if (isLoading) {
            return
        }
        if (CmmSIPCallManager.getInstance().isSyncing()) {
            return
        }
        callLogView.requestRefreshCallLog()
    }

    /**
     * Debounces line events so that only the last call within FILTER_UPDATE_DELAY_MS runs. When
     * the filter had to be reset, applyFilterBean has already refreshed the layout, so it is not
     * repeated.
     */
    fun doFilterUpdate() {
        Logger.e(LOG_TAG, "[doFilterUpdate]")
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            delay(FILTER_UPDATE_DELAY_MS)
            if (!resetInvalidFilters()) {
                refreshFilterLayout()
            }
        }
    }

    /**
     * Recomputes every toolbar, filter and bar state from the current mode. Clear-all is included
     * through updateBottomBarState.
     */
    fun refreshFilterLayout() {
        Logger.e(LOG_TAG, "[refreshFilterLayout]")
        updateToolbarState()
        updateFilterState()
        updateBottomBarState()
        updateRecoverAllState()
        updateEditButtonState()
    }
    //endregion

    //region 加载数据
    fun loadCallLogFilter() {
        // Starts from the manager's saved filter but never opens in trash: a saved filter
        // containing type 3 is replaced by CallLogFilterBean(0).
        trashMode = false
        val filterBean = CmmPBXCallHistoryNewManager.getInstance().filterBean
        loadCallLogView(
            if (filterBean.types.contains(3)) CallLogFilterBean(0) else filterBean
        )
    }

    /**
     * Clears and redraws first, then fills from the view's cached logs. With logs, the prompt and
     * footer frame them; with none, the empty row is shown. A null view leaves the list empty with
     * no placeholder.
     */
    fun loadCallLogView(filterBean: CallLogFilterBean) {
        items.clear()
        setItemsChange(RefreshAll)
        val callLogView = getOrCreateCallLogView(filterBean) ?: return
        val allCallLogs = callLogView.getAllCallLogs()
        Logger.e(LOG_TAG, "[loadFirstPageData] filter={${filterBean.types}}, allCallLogs.size=${allCallLogs.size}")
        if (allCallLogs.isNotEmpty()) {
            hideEmptyItem()
            showTrashPromptIfNeeded()
            addDataList(allCallLogs)
            showLoadMore(false)
        } else {
            showEmptyItemIfNeeded()
            setItemsChange(RefreshAll)
        }
        refresh()
    }

    /**
     * Reuses the current view when its filter is equal. Otherwise the old view is detached and its
     * logs deleted before the new view is fetched and attached. The empty text is rebuilt every
     * time because it depends on trashMode.
     */
    private fun getOrCreateCallLogView(filterBean: CallLogFilterBean): CmmCallLogView? {
        val viewBefore = callLogView
        if (viewBefore != null) {
            if (viewBefore.filterParam == filterBean) {
                return viewBefore
            }
            viewBefore.removeEventSink(CmmCallLogViewSinkUI.getInstance())
            CmmPBXCallHistoryNewManager.getInstance().deleteCallLogsByFilter(viewBefore.filterParam)
        }
        val view = CmmPBXCallHistoryNewManager.getInstance().getCallLogView(
            filterBean
        )
        if (view != null) {
            view.addEventSink(CmmCallLogViewSinkUI.getInstance())
        }
        callLogView = view
        createEmptyView()
        return callLogView
    }

    /**
     * Exactly one of the two strings has text. When old logs exist, the primary is empty and the
     * secondary carries the web hint; otherwise it is the reverse.
     */
    private fun createEmptyView() {
        val oldExist = CmmPBXCallHistoryNewManager.getInstance().isOldCallLogExist(trashMode)
        val primaryString = if (oldExist) {
            ""
        } else {
            context.getString(R.string.zm_lbl_call_history_empty_14480)
        }
        val secondaryString = if (oldExist) {
            context.getString(R.string.zm_pbx_history_empty_visit_web_default_642005)
        } else {
            ""
        }
        emptyItem = EmptyItem(primaryString, secondaryString)
        Logger.e(LOG_TAG, "[createEmptyView] emptyItem = $emptyItem")
    }
    //endregion

    private fun showTrashPromptIfNeeded() {
        // Only a filter containing type 3 shows the prompt. The retention day count both selects
        // the plural form and fills its argument, so 30 formats the form for 30 with the value 30.
        Logger.e(LOG_TAG, "[showTrashPromptIfNeed]")
        val filterParam = callLogView?.filterParam
        val containsTrash =
            filterParam != null && filterParam.types != null && filterParam.types.contains(3)
        if (containsTrash) {
            val days = SipCallUtils.getTrashRetentionDays().toInt()
            val msg = context.resources
                .getQuantityString(R.plurals.zm_pbx_trash_reminder_232709, days, days)
            showTrashPrompt(msg)
        } else {
            doHideTrashPrompt()
        }
    }

    private fun showTrashPrompt(prompt: CharSequence) {
        Logger.e(LOG_TAG, "[doShowTrashPrompt] prompt = $prompt")
        trashPromptVisible = true
        trashPromptItem = TrashPromptItem(prompt)
        applyTrashPrompt()
    }

    /**
     * Removes the prompt only if it sits at index 0; a prompt anywhere else stays.
     */
    private fun doHideTrashPrompt() {
        Logger.e(LOG_TAG, "[doHideTrashPrompt]")
        trashPromptVisible = false
        trashPromptItem = null
        if (items.isNotEmpty()) {
            val first = items[0]
            if (first is TrashPromptItem) {
                items.removeAt(0)
                setItemsChange(RemoveItem(0))
            }
        }
    }

    /**
     * Row 0 is replaced when it is a prompt or the empty row, and the prompt is inserted before it
     * when it is a call log. Anything else at row 0, such as a lone footer, leaves the list
     * unchanged.
     */
    private fun applyTrashPrompt() {
        val trashPromptItem = trashPromptItem ?: return
        if (items.isEmpty()) {
            items.add(0, trashPromptItem)
            setItemsChange(InsertItem(0))
        } else {
            val first = items[0]
            if (first is TrashPromptItem || first is EmptyItem) {
                items[0] = trashPromptItem
                setItemsChange(NotifyItemChanged(0))
            } else if (first is CallHistoryItem) {
                items.add(0, trashPromptItem)
                setItemsChange(InsertItem(0))
            }
        }
    }

    //region 业务影响到的 方法
    private fun setItemsChange(change: HistoryChange) {
        // Every row notification passes through here. An insert that also removes the empty row,
        // or a removal that leaves only the empty row, shifts indices, so it becomes a full reset.
        // For example, inserting at 0 into [EmptyItem] removes the placeholder and yields
        // RefreshAll.
        Logger.e(LOG_TAG, "[handleListOperate] operate:$change")
        var resolvedChange = change
        if (change is InsertItem || change is InsertRangeItem) {
            if (hideEmptyItem()) {
                resolvedChange = RefreshAll
            }
        } else if (change is RemoveItem && showEmptyItemIfNeeded()) {
            resolvedChange = RefreshAll
        }
        listener?.invoke(resolvedChange)
    }

    /**
     * Public because updateCallLogItem reuses it. It keeps positions and swaps in the newer object
     * per callerNumber. When callLogs repeats a number, the last occurrence wins, and logs without
     * a number are ignored.
     */
    fun addDataListOf(callLogs: List<CallHistoryItem>?) {
        if (items.isEmpty()) {
            return
        }
        if (callLogs.isNullOrEmpty()) {
            return
        }
        val updateItems: MutableMap<String, CallHistoryItem> = HashMap()
        for (callLog in callLogs) {
            val callerNumber = callLog.callerNumber
            if (!callerNumber.isNullOrEmpty()) {
                updateItems[callerNumber] = callLog
            }
        }
        for (i in items.indices) {
            val item = items[i]
            if (item is CallHistoryItem) {
                val replacement = item.callerNumber?.let { updateItems[it] }
                if (replacement != null && items.getOrNull(i) is CallHistoryItem) {
                    items[i] = replacement
                    setItemsChange(NotifyItemChanged(i))
                }
            }
        }
    }

    /**
     * Appends after the last call log row. With calls at 1..4 the index is 5. With no calls and
     * the prompt visible it is 1. With no calls and no prompt it is 0, since -1 plus 1 is 0.
     */
    private fun addDataList(dataList: List<CallHistoryItem>) {
        Logger.e(LOG_TAG, "[addDataList] dataList.size = ${dataList.size}")
        var i = 1
        if (lastCallLogIndex >= 0 || !trashPromptVisible) {
            i = 1 + lastCallLogIndex
        }
        items.addAll(i, dataList)
        setItemsChange(InsertRangeItem(i, dataList.size))
    }

    /**
     * Prepends below the prompt when it is visible, otherwise at index 0.
     */
    private fun addDataListToTop(dataList: List<CallHistoryItem>) {
        Logger.e(LOG_TAG, "[addDataListToTop] dataList.size = ${dataList.size}")
        var i = 0
        if (trashPromptVisible) {
            i = 1
        }
        items.addAll(i, dataList)
        setItemsChange(InsertRangeItem(i, dataList.size))
    }

    /**
     * Only the last row can be the footer, so only that position is checked.
     */
    private fun hideLoadMore() {
        Logger.e(LOG_TAG, "[hideLoadMore]")
        val index = items.lastIndex
        val last = items.getOrNull(index)
        if (last is LoadMoreItem) {
            items.removeAt(index)
            setItemsChange(RemoveItem(index))
        }
    }

    private fun showLoadMore(isLoading: Boolean) {
        // A null view counts as no web data, and a missing filter counts as type 0.
        val hasMore = callLogView?.hasWebDataRemained() ?: false
        val filter = callLogView?.filterParam
        val filterTypes: List<Int> = filter?.types ?: listOf(0)
        Logger.e(LOG_TAG, "[showLoadMore] loading = $isLoading, hasMoreWebData = $hasMore")
        // With nothing loading and no web data left, the footer stays only if older logs exist.
        // The type-specific check is used when type 1 is in the filter; otherwise the footer is
        // removed.
        if (!isLoading && !hasMore) {
            val oldExist = if (filterTypes.contains(1)) {
                CmmPBXCallHistoryNewManager.getInstance().isOldCallLogExistForType(trashMode)
            } else {
                CmmPBXCallHistoryNewManager.getInstance().isOldCallLogExist(trashMode)
            }
            Logger.e(LOG_TAG, "[showLoadMore] isOldExist = $oldExist")
            if (!oldExist) {
                hideLoadMore()
                return
            }
        }

        // An existing footer is updated in place, or removed in trash mode. A new one is appended
        // unless the last row is the empty row or trash mode is on.
        val newItem = LoadMoreItem(isLoading, hasMore, filterTypes)
        val last = items.lastIndex
        val lastItem = items.getOrNull(last)
        if (lastItem is LoadMoreItem) {
            // the trash view never shows the load-more item
            if (trashMode) {
                hideLoadMore()
            } else {
                items[last] = newItem
                setItemsChange(NotifyItemChanged(last))
            }
        } else if (lastItem !is EmptyItem && !trashMode) {
            items.add(newItem)
            setItemsChange(InsertItem(items.lastIndex))
        }
    }
    //endregion

    private val firstCallLogIndex: Int
        get() {
            // Scans from the top and returns -1 when no call log row exists.
            for (i in items.indices) {
                if (items[i] is CallHistoryItem) {
                    return i
                }
            }
            return -1
        }

    private val lastCallLogIndex: Int
        get() {
            // Scans from the bottom, so a trailing footer or empty row is skipped. It returns -1
            // when there are no call logs.
            val list: List<Any?> = items
            for (i in list.size - 1 downTo 0) {
                if (list[i] is CallHistoryItem) {
                    return i
                }
            }
            return -1
        }

    //region 信息过滤
    fun resetInvalidFilters(): Boolean {
        // Returns true only when it replaced the filter. If no type survives the disabled list,
        // for example types [2] with 2 disabled, it resets to type 0. If a selected line id no
        // longer exists, it keeps the types and drops all line ids. Otherwise it returns false.
        val filter = callLogView?.filterParam ?: return false
        val checkedType = filter.types.firstOrNull { !getDisabledFilterTypes().contains(it) }
        if (checkedType != null && checkedType > -1) {
            val lineIds = filter.lineIds
            if (lineIds.isEmpty()) {
                return false
            }
            val deletedLineId = lineIds.firstOrNull { lineId -> getLines().none { it.id == lineId } }
            if (deletedLineId != null) {
                Logger.e(LOG_TAG, "Current checked filter Line($deletedLineId) has been deleted, reset filter")
                applyFilter(filter.types, emptyList())
                return true
            }
            return false
        }
        Logger.e(LOG_TAG, "Current checked filter($checkedType) has been disabled, reset filter")
        selectFilterByType(0, "")
        return true
    }

    /**
     * Toggles the line: removes it if present, adds it otherwise. A filter containing type 3 is
     * first turned into [0]. The current bean is mutated and passed back to applyFilterBean.
     */
    fun selectFilterLine(selectItem: FilterItem) {
        Logger.e(
            LOG_TAG, "[selectFilterLine] select filter = " + selectItem.getFilterType() +
                    ", line = " + selectItem.getLine()?.id
        )
        val filter = callLogView?.filterParam
        val lineId = selectItem.getLine()?.id ?: return
        if (filter == null) {
            selectFilterByType(0, lineId)
        } else {
            filter.setTypes(
                if (filter.types.contains(3)) mutableListOf(0) else filter.types
            )
            val lineIds = filter.lineIds
            if (!lineIds.remove(selectItem.getLine()?.id)) {
                lineIds.add(selectItem.getLine()?.id!!)
            }
            applyFilterBean(filter)
        }
    }

    /**
     * Type 3 always replaces the whole filter with trash alone. Any other type toggles within the
     * current types, or starts a new single-type filter when there is no view.
     */
    fun selectFilter(selectItem: FilterItem) {
        Logger.e(LOG_TAG, "[selectFilter] filter = " + selectItem.getFilterType())
        val filter = callLogView?.filterParam
        val filterType = selectItem.getFilterType()
        if (filterType == 3) {
            selectFilterByType(3, "")
        } else if (filter == null) {
            selectFilterByType(filterType, "")
        } else {
            if (!filter.types.remove(filterType)) {
                filter.types.add(filterType)
            }
            applyFilterBean(filter)
        }
    }

    /**
     * An empty lineId means no line restriction.
     */
    private fun selectFilterByType(filterType: Int, lineId: String) {
        applyFilter(
            listOf(filterType),
            if (lineId.isEmpty()) emptyList() else listOf(lineId)
        )
    }

    private fun applyFilter(filterTypes: List<Int>, lineIds: List<String>) {
        applyFilterBean(CallLogFilterBean(filterTypes, lineIds))
    }

    /**
     * Stamps the current ZRA flag first. A filter with type 3 enters trash mode. A filter the
     * manager reports as cleared leaves trash mode and is swapped for the manager's filterBean.
     * Any other filter keeps the current trashMode.
     */
    private fun applyFilterBean(filterBean: CallLogFilterBean) {
        val zraEnabled =
            SipCallUtils.isZRAEnabled() && PBXFeatureUtil.isZRAFeatureOn() && PBXFeatureUtil.isZRAAvailable()
        filterBean.setZRA(zraEnabled)
        var appliedFilter = filterBean
        if (filterBean.types.contains(3)) {
            trashMode = true
        } else if (CmmPBXCallHistoryNewManager.getInstance().isFilterCleared(appliedFilter) == true) {
            trashMode = false
            appliedFilter = CmmPBXCallHistoryNewManager.getInstance().filterBean
        }
        filterLoadingState.value = true
        loadCallLogView(appliedFilter)
        refreshFilterLayout()
    }

    /**
     * Reloads only when the view's ZRA flag differs from the current feature state, reusing and
     * mutating the same filter object.
     */
    fun checkCurrentZRAOption() {
        Logger.e(LOG_TAG, "[checkCurrentZRAOption]")
        val callLogView = callLogView ?: return
        val filterParam = callLogView.filterParam ?: return
        val zraEnabled =
            SipCallUtils.isZRAEnabled() && PBXFeatureUtil.isZRAFeatureOn() && PBXFeatureUtil.isZRAAvailable()
        if (filterParam.isZRA != zraEnabled) {
            Logger.e(LOG_TAG, "[checkCurrentZRAOption] need reload")
            filterParam.setZRA(zraEnabled)
            loadCallLogView(filterParam)
        }
    }
    //endregion

    fun canEditCallLogs(): Boolean {
        // Editing is refused during a sync, while already editing, or while the call manager is
        // busy.
        return !CmmSIPCallManager.getInstance().isSyncing() && !isEditing() && !CmmSIPCallManager.getInstance().isBusy()
    }

    /**
     * The range is inclusive from the first to the last call log row. -1 from firstCallLogIndex
     * makes every index invalid.
     */
    fun isIndexInCallLogRange(index: Int): Boolean {
        val first = firstCallLogIndex
        return first >= 0 && (first <= index && index <= lastCallLogIndex)
    }

    /**
     * Inside the range a row is still type-checked, so a non-call-log row returns null.
     */
    fun getCallLogItem(index: Int): CallHistoryItem? {
        if (!isIndexInCallLogRange(index)) {
            return null
        }
        val item = items[index]
        return if (item is CallHistoryItem) {
            item
        } else {
            null
        }
    }

    //region  deleteAll deleteSelect
    fun clearAllInSelectMode() {
        // Empties the list locally before the requests are sent. In trash mode, an offline attempt
        // is refused with a toast. Outside trash mode, edit mode is left first.
        Logger.e(LOG_TAG, "[clearAllInSelectMode]")
        if (trashMode && !NetworkUtil.isNetworkConnected(context)) {
            val msg = context.getString(R.string.zm_pbx_trash_tips_remove_network_error_232709)
            CmmSIPCallManager.getInstance().showErrorToast(msg)
            return
        }
        if (!trashMode) {
            setSelectMode(false)
        }
        clearData()
        val instance = CmmPBXCallHistoryNewManager.getInstance()
        instance.requestClearCallLog(trashMode)
        instance.clearCallLogs()
        showEmptyItemIfNeeded()
        refresh()
    }

    /**
     * Recovering always needs network, unlike clearing, which needs it only in trash mode.
     */
    fun recoverAllInSelectMode() {
        Logger.e(LOG_TAG, "[recoverAllInSelectMode]")
        if (!NetworkUtil.isNetworkConnected(context)) {
            val msg = context.getString(R.string.zm_pbx_trash_tips_recover_network_error_232709)
            CmmSIPCallManager.getInstance().showErrorToast(msg)
            return
        }
        if (!trashMode) {
            setSelectMode(false)
        }
        clearData()
        CmmPBXCallHistoryNewManager.getInstance().recoverAllCallLogs()
        showEmptyItemIfNeeded()
        refresh()
    }

    /**
     * For each selected number, only the first matching row is removed, and there are no per-row
     * notifications. Then deletion of the removed numbers is requested. Leaving edit mode, or a
     * trash-mode reset, redraws the list. The selection and count are cleared here only when the
     * request is accepted.
     */
    fun deleteInSelectMode() {
        Logger.e(LOG_TAG, "[deleteInSelectMode]")
        if (trashMode && !NetworkUtil.isNetworkConnected(context)) {
            val msg = context.getString(R.string.zm_pbx_trash_tips_remove_network_error_232709)
            CmmSIPCallManager.getInstance().showErrorToast(msg)
            return
        }
        if (selectedPhoneNumbers.isNotEmpty()) {
            val removeList = ArrayList<String>()
            for (phoneNumber in selectedPhoneNumbers) {
                val index = items.indexOfFirst {
                    it is CallHistoryItem && it.callerNumber == phoneNumber
                }
                if (index >= 0) {
                    items.removeAt(index)
                    removeList.add(phoneNumber)
                }
            }
            if (removeList.isNotEmpty()) {
                val instance = CmmPBXCallHistoryNewManager.getInstance()
                val result = instance.requestDeleteCallLog(removeList, trashMode)
                Logger.e(LOG_TAG, "deleteInSelectMode " + (if (result) "success" else "fail") + " size = " + removeList.size)
                if (result) {
                    showEmptyItemIfNeeded()
                    refresh()
                    selectedPhoneNumbers.clear()
                    updateSelectCount()
                }
            }
            if (!trashMode) {
                setSelectMode(false)
            } else {
                setItemsChange(RefreshAll)
            }
        }
    }

    /**
     * Mirrors deleteInSelectMode, but always needs network and sends a recover request.
     */
    fun recoverInSelectMode() {
        Logger.e(LOG_TAG, "[recoverInSelectMode]")
        if (!NetworkUtil.isNetworkConnected(context)) {
            val msg = context.getString(R.string.zm_pbx_trash_tips_recover_network_error_232709)
            CmmSIPCallManager.getInstance().showErrorToast(msg)
            return
        }
        if (selectedPhoneNumbers.isNotEmpty()) {
            val removeList = ArrayList<String>()
            for (phoneNumber in selectedPhoneNumbers) {
                val index = items.indexOfFirst {
                    it is CallHistoryItem && it.callerNumber == phoneNumber
                }
                if (index >= 0) {
                    items.removeAt(index)
                    removeList.add(phoneNumber)
                }
            }
            if (removeList.isNotEmpty()) {
                val result = CmmPBXCallHistoryNewManager.getInstance().requestRecoverCallLog(removeList)
                Logger.e(LOG_TAG, "recoverInSelectMode " + if (result) "success" else "fail")
                if (result) {
                    showEmptyItemIfNeeded()
                    refresh()
                    selectedPhoneNumbers.clear()
                    updateSelectCount()
                }
            }
            if (!trashMode) {
                setSelectMode(false)
            } else {
                setItemsChange(RefreshAll)
            }
        }
    }

    /**
     * Sends the request without changing items, then recomputes the filter states.
     */
    fun deleteCallLog(callId: String) {
        val arrayList = arrayListOf(callId)
        CmmPBXCallHistoryNewManager.getInstance().requestDeleteCallLog(arrayList, trashMode)
        updateFilterState()
    }

    /**
     * Acts only when filter type 7 is active and an id is given.
     */
    fun deleteCallLogIfTypeFiltered(callId: String?) {
        val filterTypes = callLogView?.filterParam?.types
        if (filterTypes != null && filterTypes.contains(7) && !callId.isNullOrEmpty()) {
            CmmPBXCallHistoryNewManager.getInstance().requestDeleteCallLog(arrayListOf(callId), trashMode)
            updateFilterState()
        }
    }

    /**
     * Sends the recover request without changing items.
     */
    fun recoverCallLog(callId: String) {
        CmmPBXCallHistoryNewManager.getInstance().requestRecoverCallLog(arrayListOf(callId))
        updateFilterState()
    }
    //endregion

    //region 信息 item 操作
    private fun updateRecording(
        callLogId: String?,
        recording: CmmSIPRecordingItemBean
    ) {
        // Matches the first row whose callerNumber equals callLogId.
        if (callLogId == null || callLogId.isEmpty()) return
        for (i in items.indices) {
            val callHistoryItem = items[i]
            if (callHistoryItem is CallHistoryItem) {
                val callerNumber = callHistoryItem.callerNumber
                if (callerNumber == callLogId) {
                    callHistoryItem.setRecording(recording)
                    setItemsChange(NotifyItemChanged(i))
                    return
                }
            }
        }
    }

    private fun updateTranscript(
        recordId: String?, status: Int,
        transcriptBean: CmmRecordingTranscriptBean
    ) {
        // Matches by the row's recording id, not by call id or callerNumber.
        if (recordId == null || recordId.isEmpty()) return
        for (i in items.indices) {
            val callHistoryItem = items[i]
            if (callHistoryItem is CallHistoryItem) {
                val recordingID = callHistoryItem.recording.getId()
                if (recordingID == recordId) {
                    callHistoryItem.recording.setTranscriptStatus(status)
                    callHistoryItem.recording.setTranscriptBean(transcriptBean)
                    setItemsChange(NotifyItemChanged(i))
                    return
                }
            }
        }
    }

    /**
     * Updates the language of the first row whose recordingId and loaded recording both match. No
     * row notification is sent.
     */
    private fun updateTransLang(recordId: String?, lang: String?) {
        if (StringUtil.isEmptyOrNull(recordId)) return
        if (StringUtil.isEmptyOrNull(lang)) return
        if (items.isEmpty()) return
        for (i in items) {
            if (i is CallHistoryItem) {
                if (i.recordingId == recordId) {
                    val recording = i.recording
                    if (recording.getId() == recordId) {
                        recording.setTransLang(lang)
                        return
                    }
                }
            }
        }
    }

    private fun updateMediaFile(recordingId: String?
    ) {
        // The id is compared with each row's current media file id, and the refreshed media file
        // is fetched from the manager.
        if (recordingId == null || recordingId.isEmpty()) return
        for (i in items.indices) {
            val callHistoryItem = items[i]
            if (callHistoryItem is CallHistoryItem) {
                val mediaFileID = callHistoryItem.recording.getMediaFile()?.getId()
                if (mediaFileID == recordingId) {
                    callHistoryItem.recording.setMediaFile(
                        CmmPBXCallHistoryNewManager.getInstance().getMediaFileItem(recordingId)
                    )
                    setItemsChange(NotifyItemChanged(i))
                    return
                }
            }
        }
    }

    /**
     * Looks up the changed log by event id. Every row with that callId is reloaded from the view
     * and then swapped and redrawn through addDataListOf, which matches by callerNumber.
     */
    fun updateCallLogItem(event: CallLogChangedEvent) {
        val callLog = CmmPBXCallHistoryNewManager.getInstance().getCallLog(event.id) ?: return
        if (items.isNotEmpty()) {
            for (item in items) {
                if (item is CallHistoryItem) {
                    if (item.callId == callLog.getCallId()) {
                        val view = callLogView
                        if (view != null) {
                            item.setCallLog(view.getCallLogById(item.callId))
                        }
                        addDataListOf(arrayListOf(item))
                    }
                }
            }
        }
    }

    /**
     * Clears cached search names and avatars for rows whose peer number is in numbers. It returns
     * whether anything was cleared and sends no notification.
     */
    fun updatePhoneNumberFilter(numbers: Set<String>): Boolean {
        var hasChanged = false
        for (i in items.indices) {
            val callHistoryItem = items[i]
            if (callHistoryItem is CallHistoryItem) {
                if (callHistoryItem.hasDisplaySearchName()
                    && numbers.contains(callHistoryItem.peerPhoneNumber)
                ) {
                    callHistoryItem.clearDisplaySearchName()
                    hasChanged = true
                }
                if (callHistoryItem.hasDisplayAvatar()
                    && numbers.contains(callHistoryItem.peerPhoneNumber)
                ) {
                    callHistoryItem.clearDisplayAvatar()
                    hasChanged = true
                }
            }
        }
        return hasChanged
    }

    /**
     * Clears only rows whose search name is the default one, and reports whether any changed.
     */
    fun clearDisplaySearchNameOnBuddyListUpdated(): Boolean {
        var hasChanged = false
        for (i in items.indices) {
            val callHistoryItem = items[i]
            if (callHistoryItem is CallHistoryItem) {
                if (callHistoryItem.isDisplaySearchNameInDefault) {
                    Logger.e(
                        LOG_TAG,
                        "[clearDisplaySearchNameOnBuddyListUpdated] isDisplaySearchNameInDefault: %b, getPeerPhoneNumber: %s",
                        callHistoryItem.isDisplaySearchNameInDefault,
                        callHistoryItem.peerPhoneNumber
                    )
                    callHistoryItem.clearDisplaySearchName()
                    hasChanged = true
                }
            }
        }
        return hasChanged
    }

    /**
     * A null or empty list returns false at once. Otherwise both the search name and the avatar
     * are cleared for rows whose peerJid is listed.
     */
    fun checkDisplayNames(infoChangeJids: List<String>?): Boolean {
        if (infoChangeJids == null || infoChangeJids.isEmpty()) {
            Logger.e(LOG_TAG, "[clearDisplaySearchNameOnBuddyInfoUpdate] infoChangeJids is empty.")
            return false
        }
        var hasChanged = false
        for (i in items.indices) {
            val callHistoryItem = items[i]
            if (callHistoryItem is CallHistoryItem) {
                Logger.e(
                    LOG_TAG,
                    "[clearDisplaySearchNameOnBuddyInfoUpdate] isDisplaySearchNameInDefault: %b, hasDisplayAvatar: %b, getPeerPhoneNumber: %s",
                    callHistoryItem.isDisplaySearchNameInDefault,
                    callHistoryItem.hasDisplayAvatar(),
                    callHistoryItem.peerPhoneNumber
                )
                if (infoChangeJids.contains(callHistoryItem.peerJid)) {
                    callHistoryItem.clearDisplaySearchName()
                    callHistoryItem.clearDisplayAvatar()
                    hasChanged = true
                }
            }
        }
        return hasChanged
    }

    /**
     * Clamps the visible range to call log rows, so visible 0..20 with calls at 1..15 checks
     * 1..15. Rows whose name, avatar or forced-update flag changed are redrawn one by one. Jids
     * and jid-less numbers are then requested in two batches, and a jid can be listed twice when
     * both conditions hold.
     */
    fun checkRangeNeedUpdateDisplayName(firstVisibleIndex: Int, lastVisibleIndex: Int) {
        Logger.e(LOG_TAG, "[checkRangeNeedUpdateDisplayName]%d,%d", firstVisibleIndex, lastVisibleIndex)
        val searchJids: MutableList<String> = ArrayList()
        val updateDisplayNumbers: MutableList<String> = ArrayList()
        val lastCallLogIndex = lastCallLogIndex
        if (lastCallLogIndex < 0 || firstVisibleIndex > lastVisibleIndex) {
            return
        }
        var index = Math.max(firstVisibleIndex, firstCallLogIndex)
        val end = Math.min(lastVisibleIndex, lastCallLogIndex)
        while (index <= end) {
            val data = items.get(index)
            if (data is CallHistoryItem) {
                var hasChanged = data.checkUpdateDisplayName()
                if (data.checkUpdateDisplayAvatar()) {
                    hasChanged = true
                }
                if (data.needUpdateName()) {
                    data.resetDisplayName()
                    data.setNeedUpdateName(false)
                    hasChanged = true
                }
                if (hasChanged) {
                    Logger.e(
                        LOG_TAG,
                        "[doCheckAdapterVisibleDatasetDisplayName] update position: $index, displayName: ${data.displayName}"
                    )
                    setItemsChange(NotifyItemChanged(index))
                }
                if (!data.isSharedNameUnknown() && data.isPendingNameLookup()) {
                    val jid = data.peerJid ?: ""
                    if (!StringUtil.isEmptyOrNull(jid)) {
                        searchJids.add(jid)
                    }
                }
                if (!data.isSharedNameUnknown() && data.needsDisplayRefresh()) {
                    val jid = data.peerJid ?: ""
                    if (!StringUtil.isEmptyOrNull(jid)) {
                        searchJids.add(jid)
                    }
                }
                if (StringUtil.isEmptyOrNull(data.peerJid)) {
                    val peerNumber = data.peerPhoneNumber
                    if (!StringUtil.isEmptyOrNull(peerNumber)) {
                        updateDisplayNumbers.add(peerNumber!!)
                    }
                }
            }
            if (index == end) break
            index++
        }
        if (!CollectionUtil.isEmpty(searchJids)) {
            displayNameUpdater.requestBuddyInfo(searchJids)
        }
        if (!CollectionUtil.isEmpty(updateDisplayNumbers)) {
            displayNameUpdater.requestPhoneNumberInfo(updateDisplayNumbers)
        }
    }
    //endregion

    private fun removeDataList(callLogIds: List<String>?) {
        // Removes the first matching row per id and notifies each removal separately. If that
        // leaves only the empty row, setItemsChange turns the removal into a reset.
        if (callLogIds == null) {
            return
        }
        for (callLogId in callLogIds) {
            val index = items.indexOfFirst {
                it is CallHistoryItem && it.callerNumber == callLogId
            }
            if (index >= 0) {
                val removeResult = items.removeAt(index)
                Logger.e(LOG_TAG, "[removeDataList] removeResult:$removeResult")
                setItemsChange(RemoveItem(index))
            }
        }
    }

    /**
     * The index counts from the first call log slot, and a visible prompt shifts it by one.
     * Out-of-range targets are dropped: index 3 with the prompt into a 3-row list gives 4, which
     * exceeds 3 and is skipped.
     */
    private fun insertItem(index: Int, item: CallHistoryItem) {
        var targetIndex = index
        if (trashPromptVisible) {
            targetIndex++
        }
        if (targetIndex < 0 || targetIndex > items.size) {
            return
        }
        items.add(targetIndex, item)
        setItemsChange(InsertItem(targetIndex))
    }

    /**
     * True when at least one call log row is present, whatever else the list holds.
     */
    fun hasCallLogs(): Boolean {
        return lastCallLogIndex >= 0
    }

    /**
     * A null number is never selected.
     */
    fun isItemSelected(phoneNumber: String?): Boolean {
        if (phoneNumber == null) return false
        return selectedPhoneNumbers.contains(phoneNumber)
    }

    /**
     * Returns true when the list was reset to just the placeholder. Nothing happens while any call
     * log row exists, and when the web still has data the footer is shown instead. Otherwise every
     * row is cleared, prompt and footer included, and the placeholder is added if built. Callers
     * must send the notification.
     */
    private fun showEmptyItemIfNeeded(): Boolean {
        if (lastCallLogIndex >= 0) {
            return false
        }
        val callLogView = callLogView
        if (callLogView != null && callLogView.hasWebDataRemained()) {
            showLoadMore(false)
            return false
        }
        Logger.e(LOG_TAG, "[showEmptyItemIfNeed]")
        items.clear()
        val emptyItem = emptyItem
        if (emptyItem != null) {
            items.add(emptyItem)
        }
        return true
    }

    fun refresh() {
        // Publishes selectAll only during trash-mode editing.
        if (trashMode && isEditing()) {
            selectAllState.value = hasCallLogs()
        }
    }

    /**
     * Returns true when the placeholder was present and removed. No notification is sent;
     * setItemsChange relies on the return value.
     */
    private fun hideEmptyItem(): Boolean {
        val ei = emptyItem ?: return false
        val index = items.indexOf(ei)
        if (index < 0) {
            return false
        }
        Logger.e(LOG_TAG, "[hideEmptyItem] index = $index")
        items.removeAt(index)
        return true
    }

    /**
     * Always followed by a full reset, so any prompt or footer is gone afterwards.
     */
    private fun clearData() {
        Logger.e(LOG_TAG, "[clearData]")
        items.clear()
        showEmptyItemIfNeeded()
        setItemsChange(RefreshAll)
    }

    /**
     * Posts the count and a state on the event bus: 2 when the selection equals the same row total
     * used by toggleSelectAll, 3 when nothing is selected, and 0 otherwise.
     */
    private fun updateSelectCount() {
        val filterSnapshot = FilterSnapshot()
        filterSnapshot.setCount(selectedPhoneNumbers.size)
        if (selectedPhoneNumbers.size > 0 &&
            selectedPhoneNumbers.size == lastCallLogIndex + if (!trashPromptVisible) 1 else 0
        ) {
            filterSnapshot.setState(2)
        } else if (selectedPhoneNumbers.size == 0) {
            filterSnapshot.setState(3)
        } else {
            filterSnapshot.setState(0)
        }
        EventBusHelper.getInstance().post(filterSnapshot)
    }

    /**
     * Hidden on large-screen tablets, while editing, or in restricted mode. Enabled only when
     * web-signed-on.
     */
    fun updateToolbarState() {
        val visibility =
            if (ZmDeviceUtils.isTabletNew(context) && DensityUtil.isLargeScreen(context) ||
                isEditing() ||
                PBXFeatureUtil.isRestrictedMode()
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
        toolbarState.value = ButtonState(isWebSignedOn(), visibility)
    }

    /**
     * The edit entry is visible only when call log rows exist and is enabled by sign-on. The trash
     * entry's visibility and enabled flag both follow the trash setting.
     */
    private fun updateFilterState() {
        val webSignedOn = isWebSignedOn()
        val editVisibility = if (lastCallLogIndex >= 0) View.VISIBLE else View.GONE
        val editText = context.getString(R.string.zm_pbx_new_filter_edit_history_753759)
        editFilter = ButtonState(webSignedOn, editVisibility, editText)
        val trashEnabled = CmmPBXCallHistoryNewManager.getInstance().isTrashEnabled()
        val trashVisibility = if (trashEnabled) View.VISIBLE else View.GONE
        val trashText = context.getString(R.string.zm_pbx_call_history_filter_recently_deleted_364421)
        trashFilter = ButtonState(trashEnabled, trashVisibility, trashText)
        val showFilter = (editFilter.visibility == View.VISIBLE || trashEnabled) && !isEditing()
        filterVisibilityState.value = ButtonState(true, if (showFilter) View.VISIBLE else View.GONE)
    }

    /**
     * Follows edit mode only; trash mode does not affect it.
     */
    private fun updateRecoverAllState() {
        recoverAllState.value = ButtonState(true, if (isEditing()) View.VISIBLE else View.GONE)
    }

    private fun updateEditButtonState() {
        // Hidden outside edit mode. While editing, the label is the trash title in trash mode and
        // Edit otherwise.
        val state = if (!isEditing()) {
            ButtonState(true, View.GONE, "")
        } else if (trashMode) {
            ButtonState(
                true,
                View.VISIBLE,
                context.getString(R.string.zm_pbx_call_history_filter_recently_deleted_364421)
            )
        } else {
            ButtonState(true, View.VISIBLE, context.getString(R.string.zm_btn_edit))
        }
        editButtonState.value = state
    }

    // hidden while editing or when only the "all" / "trash" filter types are checked
    private fun updateClearAllState() {
        val filterTypes = callLogView?.filterParam?.types
        // Null or empty types count as default-only.
        val onlyDefaultTypes = filterTypes.isNullOrEmpty() || filterTypes.all { it == 0 || it == 3 }
        clearAllState.value =
            ButtonState(true, if (isEditing() || onlyDefaultTypes) View.GONE else View.VISIBLE)
    }

    private fun updateBottomBarState() {
        bottomBarState.value = ButtonState(true, if (isEditing()) View.GONE else View.VISIBLE)
        // Clear-all depends on edit mode too, so it is recomputed together with the bottom bar.
        updateClearAllState()
    }

    fun isEditing(): Boolean {
        // An unset value reads as not editing.
        return editModeData.value ?: false
    }

    companion object {
        const val LOG_TAG: String = "PhonePBXHistoryNewViewModel"
        /**
         * Debounce window for doFilterUpdate.
         */
        const val FILTER_UPDATE_DELAY_MS: Long = 500L
        /**
         * Value posted through scrollState after an in-order insert.
         */
        const val UPDATE_DELAY_MS: Long = 1000L
    }
}
