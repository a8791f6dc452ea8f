/*
 * Backs a new-fax screen: it builds the list of local numbers a fax can be sent from, keeps one of
 * them selected, checks the attachment files and sends one fax contact per recipient. Results
 * reach the screen only as one-shot events in LiveData. One shared trigger fires on a successful
 * send, on an empty number list and when fax is turned off, while separate streams carry error
 * text and file errors. Listeners registered at construction and removed in onCleared reload the
 * numbers when lines change and react to feature and app events. Search callbacks and filter
 * requests are debounced through coroutines before they reach the view.
 */
package com.belrozo.videobox.view.sip.efax.newfax

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.ptapp.PTUI
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.server.CmmSIPCallManager
import com.belrozo.videobox.sip.server.IDataServiceListenerUI
import com.belrozo.videobox.sip.server.ISIPLineMgrEventSinkUI
import com.belrozo.videobox.sip.server.SipLineManager
import com.belrozo.videobox.view.sip.sms.SenderNumberItem
import us.zoom.proguard.Event2
import us.zoom.proguard.FaxAttachment
import us.zoom.proguard.FaxRecipient
import us.zoom.proguard.FileSizeFormatter
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.PBXFeatureUtil
import us.zoom.proguard.PbxFaxManager
import us.zoom.proguard.PhoneFormatter
import us.zoom.proguard.IPTUIListener
import us.zoom.proguard.StringUtil
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZmMessengerHolder
import us.zoom.zmsg.ptapp.IZoomMessengerUIListener
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PBXFaxNewFaxViewModel : ViewModel() {
    companion object {
        private const val TAG = "PBXFaxNewFaxViewModel"

        /**
         * Both delays are 300 ms, and a new filter or refresh call inside that window cancels the
         * one still pending.
         */
        private const val FILTER_DELAY_MS = 300L
        private const val REFRESH_DELAY_MS = 300L

        private const val DEFAULT_FILE_COUNT = 1

        /**
         * The screen reads this through getMaxRecipientCount.
         */
        private const val MAX_RECIPIENT_COUNT = 10

    }

    private val _noItemsTriggerLive = MutableLiveData<Event2<Unit>>()
    /**
     * The public name differs from the backing field. The same stream fires for a successful send,
     * for an empty number list in refreshItems and when fax is disabled.
     */
    val sendSuccessLive: LiveData<Event2<Unit>> = _noItemsTriggerLive

    private val _filterTriggerLive = MutableLiveData<Event2<Unit>>()
    val filterTriggerLive: LiveData<Event2<Unit>> = _filterTriggerLive

    /**
     * Carries the search key whose result triggered the refresh.
     */
    private val _refreshTriggerLive = MutableLiveData<Event2<String?>>()
    val refreshTriggerLive: LiveData<Event2<String?>> = _refreshTriggerLive

    private val _selectedItemLive = MutableLiveData<SenderNumberItem?>()
    val selectedItemLive: LiveData<SenderNumberItem?> = _selectedItemLive

    private val _errorTipLive = MutableLiveData<Event2<String>>()
    val errorTipLive: LiveData<Event2<String>> = _errorTipLive


    private val _fileErrorMsgLive = MutableLiveData<Event2<String>>()
    val fileErrorMsgLive: LiveData<Event2<String>> = _fileErrorMsgLive


    /**
     * These getters read the mutable limits, and resetFileLimits reloads those limits after each
     * failed file check.
     */
    val fileSizeLimit: Long
        get() = limitFileSize

    val fileQuantityLimit: Int
        get() = limitFileQuantity

    val minFileQuantity = DEFAULT_FILE_COUNT

    fun getMaxRecipientCount(): Int = MAX_RECIPIENT_COUNT

    /**
     * getItemList hands out this same mutable list, so callers see loadItems clear and refill it
     * in place.
     */
    private val items: MutableList<SenderNumberItem> = ArrayList()
    fun getItemList(): List<SenderNumberItem> {
        return items
    }

    /**
     * Together these identify the latest search, so onSearchBuddyByKeyV2 can drop callbacks from
     * older searches.
     */
    private var searchKey: String? = null
    private var searchResult: String? = null

    val lastNumber: String? = null

    private var filterJob: Job? = null
    private var refreshJob: Job? = null

    /**
     * These are snapshots taken at construction and are refreshed only by resetFileLimits.
     */
    private var limitFileSize: Long = PbxFaxManager.fileSizeLimit
    private var limitFileQuantity: Int = PbxFaxManager.fileQuantityLimit

    /**
     * Removes the listeners added in init and cancels pending debounce jobs, so no callback
     * touches the LiveData after clearing.
     */
    override fun onCleared() {
        super.onCleared()
        unregisterListeners()
        filterJob?.cancel()
        filterJob = null
        refreshJob?.cancel()
        refreshJob = null
    }


    /**
     * loadItems does not publish anything. This call sets selectedItemLive, which sendFax reads as
     * the sender.
     */
    fun updateSelectedItem() {
        val selected = findSelectedItem()
        _selectedItemLive.value = selected
    }

    /**
     * The last item flagged isSelected wins, and if none is flagged, item 0 is used. For example,
     * [A, B*] gives B and [A, B] gives A.
     */
    private fun findSelectedItem(): SenderNumberItem? {
        if (items.isEmpty()) {
            return null
        }
        var selected = items[0]
        for (item in items) {
            if (item.isSelected) {
                selected = item
            }
        }
        return selected
    }

    /**
     * Remembers the current selection's label before clearing. It then rebuilds the list from the
     * call manager's local numbers, treating a null list as empty and skipping blank numbers, and
     * marks an item as selected when its formatted number equals that label.
     */
    fun loadItems() {
        val selectedItem = findSelectedItem()
        val selectedNumber = selectedItem?.label

        items.clear()
        val sipNumbers = CmmSIPCallManager.getInstance().sipCallLocalNumbers ?: emptyList()
        var hasSelectedFlag = false
        for (callNumber in sipNumbers) {
            if (StringUtil.isEmptyOrNull(callNumber.number)) {
                continue
            }

            val number = PhoneFormatter.formatPhoneNumber(callNumber.number)
            val isSelected = StringUtil.isSameString(selectedNumber, number)
            if (isSelected) {
                hasSelectedFlag = true
            }
            val item = SenderNumberItem(callNumber, isSelected)
            items.add(item)
        }
        // Fall back to the first number when the previous selection is gone
        if (!hasSelectedFlag && items.size > 0) {
            items[0].isSelected = true
        }
    }

    /**
     * With no numbers left, the shared trigger fires instead of publishing a selection, so
     * selectedItemLive keeps its old value.
     */
    private fun refreshItems() {
        loadItems()
        if (items.size == 0) {
            _noItemsTriggerLive.value = Event2(Unit)
        } else {
            updateSelectedItem()
        }
    }

    private fun getAppContext(): Context {
        return VideoBoxApplication.getNonNullInstance()
    }

    private fun resetFileLimits() {
        limitFileSize = PbxFaxManager.fileSizeLimit
        limitFileQuantity = PbxFaxManager.fileQuantityLimit
    }

    /**
     * Cancelling both jobs means that among any filter and refresh calls within 300 ms, only the
     * last one emits.
     */
    fun filter() {
        Logger2.info(TAG, "[doFilter]")
        filterJob?.cancel()
        refreshJob?.cancel()
        filterJob = viewModelScope.launch {
            delay(FILTER_DELAY_MS)
            _filterTriggerLive.value = Event2(Unit)
        }
    }

    /**
     * searchKey is stored before the length check. A key of two or fewer characters sends no
     * request, but it still replaces searchKey, so callbacks for the earlier key stop matching.
     */
    fun search(key: String) {
        searchKey = key
        // Buddy index fields to search in
        val filterStr =
            buildIndexList(0, 1, 4, 6, 7, 8, 3, 2, 5, 11)

        if (StringUtil.isEmptyOrNull(key) || key.length <= 2) {
            return
        }

        val zoomMessenger = ZmMessengerHolder.getInstance().zoomMessenger
        if (zoomMessenger != null) {
            searchResult = zoomMessenger.searchBuddyByKeyV2(key, filterStr)
        }
    }

    /**
     * Joins the values with commas, for example (0, 1, 4) gives "0,1,4". The early return for no
     * values matters because deleteCharAt(-1) on an empty builder would throw.
     */
    private fun buildIndexList(vararg indexes: Int): String {
        if (indexes.size == 0) {
            return ""
        }
        val sb = StringBuilder()
        for (index in indexes) {
            sb.append(index)
            sb.append(",")
        }
        sb.deleteCharAt(sb.length - 1)
        return sb.toString()
    }

    /**
     * Reached only from the messenger search callback, with the key that matched.
     */
    private fun refresh(key: String?) {
        Logger2.info(TAG, "[doRefresh]")
        filterJob?.cancel()
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            delay(REFRESH_DELAY_MS)
            _refreshTriggerLive.value = Event2(key)
        }
    }

    /**
     * Without a published sender or a messenger, this returns after logging and emits no event.
     */
    fun sendFax(receivers: List<FaxRecipient>, attachments: List<FaxAttachment>) {
        val fromItem = selectedItemLive.value
        if (fromItem == null) {
            Logger2.error(TAG, "[sendFax] from item is null.")
            return
        }
        val zoomMessenger = ZmMessengerHolder.getInstance().zoomMessenger
        if (zoomMessenger == null) {
            Logger2.error(TAG, "[sendFax] messenger is null.")
            return
        }

        val paths = ArrayList<String>(attachments.size)
        for (item in attachments) {
            paths.add(item.filePath)
        }
        // checkUploadFiles has already emitted the file error when this returns false.
        if (!checkUploadFiles(paths)) {
            return
        }

        val fromNumber = fromItem.number.number
        val contacts = ArrayList<PhoneProtos.PBXFaxContact>(receivers.size)
        // Every contact shares the same sender number and name, and null names or a null jid
        // become empty strings.
        for (receiver in receivers) {
            val contact = PhoneProtos.PBXFaxContact.newBuilder()
                .setFromNumber(fromNumber)
                .setFromName(zoomMessenger.myself?.screenName ?: "")
                .setToNumber(receiver.phoneNumber)
                .setToName(receiver.screenName ?: "")
                .setJid(receiver.jid ?: "")
                .build()
            contacts.add(contact)
        }

        // All contacts go with the same path list, and a non-null message id is treated as
        // success.
        val messageId = PbxFaxManager.sendFax(contacts, paths)
        if (messageId != null) {
            _noItemsTriggerLive.value = Event2(Unit)
        } else {
            Logger2.error(TAG, "[sendFax] fail to send fax.")
            val errorMessage =
                getAppContext().getString(R.string.zm_pbx_fax_top_tip_send_failed_694391)
            _errorTipLive.value = Event2(errorMessage)
        }
    }

    /**
     * Any code other than 0 returns false after emitting a message. The count and size in the
     * message come from the limits as they were before resetFileLimits runs.
     */
    private fun checkUploadFiles(paths: List<String>): Boolean {
        val result = PbxFaxManager.checkFiles(paths)
        Logger2.info(TAG, "[checkUploadFile] result: $result")
        val errorMsg: String

        // 0: ok, 1: too many files, 2: empty file, 3: file too big
        if (result == 0) {
            return true
        } else if (result == 1) {
            errorMsg = getAppContext().getString(
                R.string.zm_pbx_fax_new_fax_over_file_count_msg_644913,
                fileQuantityLimit
            )
        } else if (result == 2) {
            errorMsg =
                getAppContext().getString(R.string.zm_pbx_fax_new_fax_empty_file_msg_644913)
        } else if (result == 3) {
            errorMsg = getAppContext().getString(
                R.string.zm_pbx_fax_new_fax_over_file_size_msg_695833,
                FileSizeFormatter.format(
                    getAppContext(), fileSizeLimit
                )
            )
        } else {
            errorMsg = getAppContext().getString(R.string.zm_alert_unknown_error)
        }
        // Reloads the limits so the next check and the exposed getters use the fax manager's
        // current values.
        resetFileLimits()
        _fileErrorMsgLive.value = Event2(errorMsg)
        return false
    }

    /**
     * Called once from init.
     */
    private fun registerListeners() {
        IDataServiceListenerUI.instance.addListener(dataServiceListener)
        SipLineManager.getInstance().addListener(sipLineListener)
        ZmMessengerHolder.getInstance().getMessengerUIListenerMgr().addListener(messengerListener)
        PTUI.getInstance().addPTUIListener(ptuiListener)
    }

    private fun unregisterListeners() {
        IDataServiceListenerUI.instance.removeListener(dataServiceListener)
        SipLineManager.getInstance().removeListener(sipLineListener)
        ZmMessengerHolder.getInstance().getMessengerUIListenerMgr().removeListener(messengerListener)
        PTUI.getInstance().removePTUIListener(ptuiListener)
    }

    /**
     * Only event id 0 is handled. If fax is still enabled, the numbers are reloaded and the
     * selection is published, otherwise the shared trigger fires.
     */
    private val ptuiListener: IPTUIListener = object : IPTUIListener {
        override fun onPTAppEvent(eventId: Int, param: Long) {
            if (eventId == 0) {
                if (!PBXFeatureUtil.isFaxEnabled()) {
                    _noItemsTriggerLive.value = Event2(Unit)
                } else {
                    loadItems()
                    updateSelectedItem()
                }
            }
        }

        override fun onDataNetworkStatusChanged(connected: Boolean) {
        }

        override fun onPTAppCustomEvent(eventId: Int, param: Long) {
        }
    }

    private val messengerListener: IZoomMessengerUIListener =
        object : SimpleZoomMessengerUIListener() {
            override fun onSearchBuddyByKeyV2(
                innerKey: String?,
                innerFilter: String?,
                result: String?,
                scene: Int,
                messengerInst: MessengerInstance,
            ) {
                // Refreshes only when scene is 0 and both the key and the returned result match
                // the latest search. A stale or unrelated callback is ignored.
                if (scene == 0 && searchKey == innerKey &&
                    searchResult == result
                ) {
                    refresh(innerKey)
                }
            }
        }

    /**
     * Every line event leads to the same full reload through refreshItems.
     */
    private val sipLineListener: ISIPLineMgrEventSinkUI.LineEventListener =
        object : ISIPLineMgrEventSinkUI.LineEventAdapter() {
            override fun onLineStatusChanged(enabled: Boolean, code: Int) {
                refreshItems()
            }

            override fun onLineFlagsChanged(flags: Long) {
                refreshItems()
            }

            override fun onSharedUsersChanged(
                addUsers: List<String>,
                removedUser: List<String>,
                updatedUsers: List<String>,
            ) {
                refreshItems()
            }

            override fun onLineUpdated(lineId: String) {
                refreshItems()
            }

            override fun onLineRegisterStatusChanged(lineId: String) {
                refreshItems()
            }

            override fun onLineRegisterResult(lineId: String, enabled: Boolean, code: Int) {
                refreshItems()
            }
        }

    private val dataServiceListener: IDataServiceListenerUI.DefaultListener =
        object : IDataServiceListenerUI.DefaultListener() {
            override fun OnPBXFeatureOptionsChanged(changedOptions: List<PhoneProtos.CmmPBXFeatureOptionBit>?) {
                super.OnPBXFeatureOptionsChanged(changedOptions)
                if (changedOptions == null || changedOptions.isEmpty()) {
                    return
                }

                // This reacts only when fax has become disabled. Fax being enabled causes no
                // action here.
                if (PBXFeatureUtil.hasFeatureOption(
                        changedOptions,
                        109
                    )
                ) {
                    if (!PBXFeatureUtil.isFaxEnabled()) {
                        _noItemsTriggerLive.value = Event2(Unit)
                    }
                }
            }
        }

    /**
     * This block sits after the listener properties because Kotlin runs initializers in source
     * order. Placed earlier, it would register listeners that are still null.
     */
    init {
        registerListeners()
    }
}
