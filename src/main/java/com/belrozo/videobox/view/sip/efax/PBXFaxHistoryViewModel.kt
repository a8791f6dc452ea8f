/*
 * Keeps the ordered list behind a fax history screen: pending drafts at the top, then fax records
 * newest first, then a load-more footer, or a single empty-state placeholder when nothing else is
 * shown. The list is filled on creation and on each filterType change from PbxFaxManager. It grows
 * page by page through loadMore and is patched by callbacks from the fax event sink and the data
 * service, which are registered in init and removed in onCleared. Most list edits end in
 * notifyChange, which swaps the placeholder in or out and passes a FaxState signal to listener so
 * the view can update only the touched rows.
 */
package com.belrozo.videobox.view.sip.efax

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.efax.IPBXFaxEventSinkUI
import com.belrozo.videobox.sip.server.CmmSIPCallManager
import com.belrozo.videobox.sip.server.IDataServiceListenerUI
import com.belrozo.videobox.view.sip.efax.EmptyState
import us.zoom.proguard.FaxDisplayItem
import us.zoom.proguard.FaxItem
import us.zoom.proguard.Event2
import us.zoom.proguard.Logger2
import com.belrozo.videobox.view.sip.efax.LoadMoreFooter
import us.zoom.proguard.PbxFaxManager
import com.belrozo.videobox.view.sip.efax.PendingFax
import us.zoom.uicommon.widget.recyclerview.RangeRemoveList
import us.zoom.videomeetings.R

class PBXFaxHistoryViewModel : ViewModel() {
    // 本地列表
    private val items = RangeRemoveList<Any>()

    // 向上层暴露的 LiveData
    private val itemsLiveData = MutableLiveData<RangeRemoveList<Any>>(items)
    /**
     * The list is handed to itemsLiveData once, and itemsLiveData is not set again in this class,
     * so observers see the same live list instance and learn of later edits only through listener.
     */
    val itemsLiveDataView: LiveData<out List<Any>> = itemsLiveData

    // 对外只读的 LiveData
    private val loadingLiveDataMutable = MutableLiveData<Boolean>()
    /**
     * Set to true by loadFirstPage when a page has to be queried from the server, and back to
     * false when onQueryFaxHistoryDone arrives for the current filter.
     */
    val loadingLiveData: LiveData<Boolean> = loadingLiveDataMutable

    private val toastLiveDataMutable = MutableLiveData<Event2<String>>()
    /**
     * postToast is the only writer; each message is wrapped in Event2 before posting.
     */
    val toastLiveData: LiveData<Event2<String>> = toastLiveDataMutable

    // 视图层订阅者回调（可选）
    var listener: ((FaxState) -> Unit)? = null

    // key 为过滤类型：0 全部、1 未读、2 已发送、3 已接收、4 失败
    private val emptyItemMap: Map<Int, EmptyState> = mapOf(
        0 to EmptyState(
            getContext().getString(R.string.zm_pbx_fax_empty_title_filter_all_695833),
            getContext().getString(R.string.zm_pbx_fax_empty_message_filter_all_695833),
            R.drawable.zm_pbx_fax_empty_all
        ),
        1 to EmptyState(
            getContext().getString(R.string.zm_pbx_fax_empty_title_filter_unread_695833),
            getContext().getString(R.string.zm_pbx_fax_empty_message_filter_unread_695833),
            R.drawable.zm_pbx_fax_empty_unread
        ),
        2 to EmptyState(
            getContext().getString(R.string.zm_pbx_fax_empty_title_filter_sent_695833),
            getContext().getString(R.string.zm_pbx_fax_empty_message_filter_sent_695833),
            R.drawable.zm_pbx_fax_empty_sent
        ),
        3 to EmptyState(
            getContext().getString(R.string.zm_pbx_fax_empty_title_filter_received_695833),
            "",
            R.drawable.zm_pbx_fax_empty_received
        ),
        4 to EmptyState(
            getContext().getString(R.string.zm_pbx_fax_empty_title_filter_failed_695833),
            getContext().getString(R.string.zm_pbx_fax_empty_message_filter_failed_695833),
            R.drawable.zm_pbx_fax_empty_failed
        )
    ).withDefault {
        // Any filter key outside 0 to 4 falls back to the all-faxes placeholder through getValue,
        // and this lambda builds a new EmptyState on each such lookup.
        EmptyState(
            getContext().getString(R.string.zm_pbx_fax_empty_title_filter_all_695833),
            getContext().getString(R.string.zm_pbx_fax_empty_message_filter_all_695833),
            R.drawable.zm_pbx_fax_empty_all
        )
    }

    // 当前过滤类型
    var filterType: Int = 0
        set(value) {
            // The field must be set before reloadFilter runs, because updateEmptyState and
            // removeEmptyItem pick the placeholder from the field, not from the argument;
            // assigning the same value again still clears and reloads.
            field = value
            reloadFilter(value)
        }

    // 请求当前过滤类型的传真历史
    fun queryFaxHistory(): Boolean = PbxFaxManager.queryFaxHistory(filterType)

    // 分页 Loading 控制
    var searchPending: Boolean = false
        /**
         * Set while a loadMore page request is outstanding; cleared when a page is appended or
         * when onQueryFaxHistoryDone for the current filter arrives.
         */
        private set

    // 事件订阅
    private val faxEventListener = object : IPBXFaxEventSinkUI.FaxEventListenerAdapter() {
        // Drafts are shown only under filter 0, so draft events are dropped on other filters; new
        // drafts go to index 0, ahead of everything.
        override fun onNewFaxDraftCreate(draftIds: MutableList<String>?) {
            if (filterType != 0) {
                return
            }
            val newDrafts = PbxFaxManager.toPendingFaxes(draftIds)
            if (newDrafts.isNotEmpty()) {
                prependItems(newDrafts)
            }
        }

        // Removal by id runs on any filter; ids not in the list are skipped.
        override fun onDeleteSentFaxDraft(draftIds: MutableList<String>?) {
            if (draftIds.isNullOrEmpty()) {
                return
            }
            removeItemsById(draftIds)
        }

        // On success, the records for recordJids replace list entries carrying the same ids; ids
        // with no match in the list add nothing.
        override fun onSendFaxDone(isSuccess: Boolean, reqId: String?, recordJids: MutableList<String>?) {
            if (!isSuccess) {
                return
            }

            val notSentDrafts = PbxFaxManager.toFaxItems(recordJids)
            replaceItemsById(notSentDrafts)

        }

        // The filter number passed here (4, and 1, 0, 3 and 2 in the handlers below) must equal
        // filterType, or dispatchFaxChange ignores the event.
        override fun onFailedFaxHistoryAdded(faxHistoryIds: MutableList<String>?, numberResponse: Int) {
            dispatchFaxChange(4, faxHistoryIds, null, numberResponse)
        }

        override fun onUnReadFaxHistoryUpdated(
            unreadAddHistoryIds: MutableList<String>?,
            unreadDeleteHistoryIds: MutableList<String>?,
            numberResponse: Int
        ) {
            // Only this event passes removal ids, so records leaving the unread set are dropped
            // from the list.
            dispatchFaxChange(1, unreadAddHistoryIds, unreadDeleteHistoryIds, numberResponse)
        }

        override fun onAllFaxHistoryUpdated(
            allAddHistoryIds: MutableList<String>?,
            allUpdatedHistoryIds: MutableList<String>?,
            numberResponse: Int
        ) {
            // New ids go through dispatchFaxChange, while updated ids only refresh rows already
            // shown, since replaceItemsById ignores ids not in the list.
            dispatchFaxChange(0, allAddHistoryIds, null, numberResponse)
            val recordItems = PbxFaxManager.toFaxItems(allUpdatedHistoryIds)
            replaceItemsById(recordItems)
        }

        override fun onClearAllLocalHistory() {
            // After clearing, updateEmptyState puts the placeholder in and Idle redraws; pending
            // drafts are then put back on top, which removes the placeholder again through
            // notifyChange. This runs on every filter.
            items.clear()
            updateEmptyState()
            notifyChange(FaxState.Idle)
            val newDrafts = PbxFaxManager.pendingFaxes
            if (newDrafts.isNotEmpty()) {
                prependItems(newDrafts)
            }
        }

        override fun onFileTransferUploadTimeout(reqId: String?) {
            val tip = getContext().getString(R.string.zm_pbx_fax_top_tip_timeout_644913)
            postToast(tip)
        }

        // Draft updates replace only drafts already in the list, and only under filter 0.
        override fun onUpdateFaxDraft(draftIds: MutableList<String>?) {
            if (filterType != 0) {
                return
            }
            val newDrafts = PbxFaxManager.toPendingFaxes(draftIds)
            replaceItemsById(newDrafts)
        }

        override fun onReceivedFaxHistoryAdded(recivedHistoryIds: MutableList<String>?, numberResponse: Int) {
            dispatchFaxChange(3, recivedHistoryIds, null, numberResponse)
        }

        override fun onSentFaxHistoryAdded(sentHistoryIds: MutableList<String>?, numberResponse: Int) {
            dispatchFaxChange(2, sentHistoryIds, null, numberResponse)
        }

        override fun onQueryFaxHistoryDone(isSuccess: Boolean, resultInfo: String?, numberResponse: Int) {
            // Replies for another filter are ignored, so a late reply after a filter change does
            // not end the current spinner.
            if (numberResponse != filterType) {
                return
            }
            // Loading and searchPending are reset before the success check, so a failed query
            // still ends both.
            loadingLiveDataMutable.value = false

            searchPending = false
            Logger2.e(TAG, "QueryFaxHistory: result($isSuccess), filter($numberResponse)")
            if (!isSuccess) {
                return
            }
            // The footer is touched only when at least one draft or record is listed: it is
            // removed once isAllLoaded reports everything fetched, or reset to its non-required
            // form otherwise.
            val firstFaxIndex = findFirstFaxItemIndex()
            if (firstFaxIndex >= 0) {
                if (PbxFaxManager.isAllLoaded(filterType)) {
                    removeFooter()
                } else {
                    setLoadMoreFooter(false)
                }
            }
        }

        override fun onDeleteFaxs(historyIds: MutableList<String>?) {
            if (historyIds.isNullOrEmpty()) {
                return
            }
            removeItemsById(historyIds)
        }

        override fun onUpdateFaxReadStatusDone(isSuccess: Boolean, reqId: String?, items: MutableList<String>) {
            if (isSuccess) {
                return
            }

            // 失败时用本地数据刷新对应项
            val displayItems = PbxFaxManager.toFaxItems(items)
            replaceItemsById(displayItems)
        }

        // A failure only toasts; on success the listed ids are removed and the deleted tip is
        // shown.
        override fun onDeleteFaxDone(isSuccess: Boolean, reqId: String?, deletedList: MutableList<String>?) {
            if (!isSuccess) {
                val tip = getContext().getString(R.string.zm_pbx_fax_top_tip_delete_fail_644913)
                postToast(tip)
                return
            }

            if (deletedList.isNullOrEmpty()) {
                return
            }

            removeItemsById(deletedList)
            val tip = getContext().getString(R.string.zm_pbx_fax_top_tip_deleted_644913)
            postToast(tip)
        }
    }

    /**
     * On a successful user info reply, loadFirstPage(0) runs; it changes nothing once the list
     * holds any entry, the placeholder included.
     */
    private val dataServiceListener = object : IDataServiceListenerUI.DefaultListener() {
        override fun onQueryPBXUserInfoDone(success: Boolean, responseProto: PhoneProtos.CmmPBXWebResponseProto?) {
            if (!success) {
                return
            }
            Logger2.e(TAG, "OnRequestDoneForQueryPBXUserInfo")
            loadFirstPage(0)
        }
    }

    // 注册各种监听
    init {
        // Kotlin runs property initializers and init blocks in text order, so the two listener
        // properties must stay declared above this block to exist when they are registered.
        PbxFaxManager.initialize()
        IPBXFaxEventSinkUI.getInstance().addListener(faxEventListener)
        IDataServiceListenerUI.instance.addListener(dataServiceListener)

        // The first page always uses filter 0 here, because filterType starts at 0 and its setter
        // does not run during construction.
        loadFirstPage(0)

        updateEmptyState()
    }

    /**
     * Strings are read from the application instance, so the placeholder texts are fixed when this
     * model is built.
     */
    private fun getContext(): Context {
        return VideoBoxApplication.getNonNullInstance()
    }

    /**
     * Both listeners are removed so the sinks stop calling into a cleared model.
     */
    override fun onCleared() {
        super.onCleared()
        IPBXFaxEventSinkUI.getInstance().removeListener(faxEventListener)
        IDataServiceListenerUI.instance.removeListener(dataServiceListener)
    }

    /**
     * Only sets the selection flag on display items; no change signal is sent, so the caller has
     * to redraw.
     */
    fun selectAllFaxes() {
        items.forEach { item ->
            if (item is FaxDisplayItem) {
                item.setSelected(true)
            }
        }
    }

    /**
     * Paging is keyed on the last display item: a FaxItem passes its id as the starting point, a
     * PendingFax asks with an empty key, and a list with neither drops the footer.
     */
    fun loadMore() {
        val lastFaxIndex = findLastFaxItemIndex()
        val lastFaxItem = items.getOrNull(lastFaxIndex)

        if (lastFaxItem is FaxItem) {
            searchPending = true
            loadFaxesByNumber(lastFaxItem.id, filterType)
        } else if (lastFaxItem is PendingFax) {
            searchPending = true
            loadFaxesByNumber("", filterType)
        } else {
            removeFooter()
        }
    }

    /**
     * Any FaxDisplayItem counts, so the placeholder and footer are skipped; returns -1 when there
     * is none.
     */
    private fun findFirstFaxItemIndex(): Int {
        items.forEachIndexed { index, item ->
            if (item is FaxDisplayItem) {
                return index
            }
        }
        return -1
    }

    /**
     * Same scan restricted to FaxItem records, so drafts at the top are passed over.
     */
    private fun findFirstFaxRecordIndex(): Int {
        items.forEachIndexed { index, item ->
            if (item is FaxItem) {
                return index
            }
        }
        return -1
    }

    /**
     * Walks back from the end; after previous(), nextIndex() is the index of the element just
     * read. Example: size 5 with a match at 3 gives previous() == items[3] and nextIndex() == 3.
     */
    private fun findLastFaxItemIndex(): Int {
        val iterator = items.listIterator(items.size)
        while (iterator.hasPrevious()) {
            val item = iterator.previous()
            if (item is FaxDisplayItem) {
                return iterator.nextIndex()
            }
        }
        return -1
    }

    private fun findLastFaxRecordIndex(): Int {
        val iterator = items.listIterator(items.size)
        while (iterator.hasPrevious()) {
            val item = iterator.previous()
            if (item is FaxItem) {
                return iterator.nextIndex()
            }
        }
        return -1
    }

    /**
     * Looks up the placeholder for the current filterType and returns whether one was removed; it
     * sends no signal because notifyChange is its caller.
     */
    private fun removeEmptyItem(): Boolean {
        val emptyItem = emptyItemMap.getValue(filterType)
        val removedIndex = items.indexOf(emptyItem)
        if (removedIndex < 0) {
            return false
        }

        items.removeAt(removedIndex)
        return true
    }

    /**
     * Only the last slot is checked, since setLoadMoreFooter adds the footer at the end and
     * appendItems inserts before it; the Completed signal may bring the placeholder back.
     */
    private fun removeFooter() {
        val footerIndex = items.lastIndex
        if (items.getOrNull(footerIndex) is LoadMoreFooter) {
            items.removeAt(footerIndex)
            notifyChange(FaxState.Completed(footerIndex))
        }
    }

    /**
     * Returns true when it adds the placeholder, either for an empty list or for a list holding
     * only the footer, which is cleared first. Example: [Footer] becomes [EmptyState], while
     * [EmptyState] stays as it is and returns false, so the placeholder is not doubled. No signal
     * is sent here.
     */
    private fun updateEmptyState(): Boolean {
        if (!items.isEmpty()) {
            if (!(items.size == 1 && items[0] is LoadMoreFooter)) {
                return false
            }

            items.clear()
        }

        val emptyItem = emptyItemMap.getValue(filterType)
        items.add(emptyItem)
        return true
    }

    /**
     * Out-of-range indexes, including -1 from failed searches, are ignored; Completed lets
     * notifyChange restore the placeholder when the list runs empty.
     */
    private fun removeItemAt(index: Int) {
        if (index in 0..<items.size) {
            items.removeAt(index)
            notifyChange(FaxState.Completed(index))
        }
    }

    private fun removeItem(item: Any) {
        val index = items.indexOf(item)
        if (index !in 0..<items.size) {
            return
        }

        items.removeAt(index)
        notifyChange(FaxState.Completed(index))
    }

    /**
     * Ids are mapped first so each list entry needs one lookup; null or empty ids are skipped, and
     * with duplicate ids the later new item wins. Each match is written in place with a Progress
     * signal, so row order does not change.
     */
    private fun replaceItemsById(newItems: List<FaxDisplayItem>) {
        if (items.isEmpty() || newItems.isEmpty()) {
            return
        }

        val idMap = HashMap<String?, FaxDisplayItem>()
        newItems.forEach { item ->
            val id = item.id
            if (!id.isNullOrEmpty()) {
                idMap[id] = item
            }
        }

        items.forEachIndexed { index, item ->
            if (item is FaxDisplayItem) {
                val replactedItem = idMap[item.id]
                if (replactedItem != null) {
                    replaceItemAt(index, replactedItem)
                }
            }
        }
    }

    /**
     * Everything from the first to the last display item, inclusive, including any entries between
     * them, is swapped for newFaxTiems, and the whole list is redrawn with Idle.
     */
    private fun replaceFaxItemsRange(newFaxTiems: MutableList<FaxDisplayItem>) {
        val firstFaxIndex = findFirstFaxItemIndex()
        val lastFaxIndex = findLastFaxItemIndex()

        items.removeRange(firstFaxIndex, lastFaxIndex + 1)

        items.addAll(firstFaxIndex, newFaxTiems)
        notifyChange(FaxState.Idle)
    }

    /**
     * Only a slot already holding a display item is overwritten, so the footer and placeholder
     * cannot be replaced.
     */
    private fun replaceItemAt(index: Int, item: FaxDisplayItem) {
        if (items.getOrNull(index) is FaxDisplayItem) {
            items[index] = item
        } else {
            return
        }

        notifyChange(FaxState.Progress(index))
    }

    /**
     * Error is the signal this class sends after a single insertion; in notifyChange it may remove
     * the placeholder.
     */
    private fun appendItem(item: Any) {
        items.add(item)
        notifyChange(FaxState.Error(items.lastIndex))
    }

    /**
     * Inserting right after the last display item keeps the footer at the end. Example: [d, r1,
     * r2, Footer] has its last display item at 2, so new items start at 3 and Range(3, n) is sent;
     * with no display items they go to index 0, ahead of any placeholder.
     */
    private fun appendItems(newItems: List<FaxDisplayItem>) {
        val firstInsertPosition = findLastFaxItemIndex() + 1
        items.addAll(firstInsertPosition, newItems)
        notifyChange(FaxState.Range(firstInsertPosition, newItems.size))
    }

    private fun prependItems(newItems: List<FaxDisplayItem>) {
        items.addAll(0, newItems)
        notifyChange(FaxState.Range(0, newItems.size))
    }

    /**
     * New records go above the first FaxItem but below drafts. Example: [d1, d2, r1, Footer]
     * inserts at 2; with no records they follow the last display item, or start at 0.
     */
    private fun insertItems(newItems: List<FaxDisplayItem>) {
        val firstFaxRecordIndex = findFirstFaxRecordIndex()
        val insertPosition = if (firstFaxRecordIndex < 0) {
            findLastFaxItemIndex() + 1
        } else {
            firstFaxRecordIndex
        }

        items.addAll(insertPosition, newItems)
        notifyChange(FaxState.Range(insertPosition, newItems.size))
    }

    /**
     * Each id is searched separately, so n ids cost n scans; missing ids give -1, which
     * removeItemAt ignores, and each hit sends its own Completed signal.
     */
    private fun removeItemsById(targetIds: List<String>?) {
        if (targetIds == null) {
            return
        }

        for (id in targetIds) {
            val index = items.indexOfFirst { item ->
                item is FaxDisplayItem && item.id == id
            }

            removeItemAt(index)
        }
    }

    // 将 FAX 数据插入到合适的位置（按时间从新到旧排序）
    private fun insertRecordsSorted(newFaxItems: List<FaxItem>) {
        // Each record goes before the first FaxItem whose createTime is at most its own, keeping
        // newest first, with ties placed above existing records. Example: times [300, 200, 100]
        // and a new 250 give the index of 200, which is 1; a new 50 matches nothing and goes after
        // the last display item, before the footer. One Error signal is sent per insert.
        newFaxItems.forEach { item ->
            var index = items.indexOfFirst { tmp ->
                tmp is FaxItem && tmp.createTime <= item.createTime
            }

            if (index == -1) {
                index = findLastFaxItemIndex() + 1
            }

            items.add(index, item)
            notifyChange(FaxState.Error(index))
        }
    }

    fun reloadFilterPlaceholderGuard() = Unit

    /**
     * Clearing comes first because loadFirstPage does nothing on a non-empty list.
     */
    private fun reloadFilter(filterType: Int) {
        items.clear()
        notifyChange(FaxState.Idle)
        loadFirstPage(filterType)
    }

    /**
     * Returns null for the footer, the placeholder and out-of-range positions, including -1.
     */
    fun getItemAt(position: Int): FaxDisplayItem? {
        val item = items.getOrNull(position)
        return item as? FaxDisplayItem
    }

    fun indexOfFaxItem(id: String?): Int {
        if (id.isNullOrEmpty()) {
            return -1
        }

        items.forEachIndexed { index, item ->
            if (item is FaxDisplayItem && id == item.id) {
                return index
            }
        }

        return -1
    }

    /**
     * A FaxItem is only sent for deletion and leaves the list when onDeleteFaxDone or onDeleteFaxs
     * reports it. A PendingFax is removed here, with a toast, once deletePendingFax returns true.
     * Other entries are ignored.
     */
    fun deleteItemAt(position: Int) {
        val item = items.getOrNull(position)
        if (item is FaxItem) {
            if (item.id.isNullOrEmpty()) {
                return
            }

            val removedList = listOf(item.id)
            PbxFaxManager.deleteFaxes(removedList)
        } else if (item is PendingFax) {
            if (item.id.isNullOrEmpty()) {
                return
            }

            if (!PbxFaxManager.deletePendingFax(item.id)) {
                return
            }
            removeItemAt(position)

            val tip = getContext().getString(R.string.zm_pbx_fax_top_tip_deleted_644913)
            postToast(tip)
        }
    }

    /**
     * The send-failed tip is shown for a FaxItem that isSentOk rejects, or for a PendingFax whose
     * status is not 3 and that isPendingFaxValid rejects.
     */
    fun showSendFailure(position: Int) {
        val item = items.getOrNull(position)
        if (item is FaxItem) {
            if (PbxFaxManager.isSentOk(item.webId)) {
                return
            }
            val tip = getContext().getString(R.string.zm_pbx_fax_top_tip_send_failed_694391)
            postToast(tip)
        } else if (item is PendingFax) {
            if (item.status == 3) {
                return
            }

            if (PbxFaxManager.isPendingFaxValid(item.id, item.fileToken)) {
                return
            }

            val tip = getContext().getString(R.string.zm_pbx_fax_top_tip_send_failed_694391)
            postToast(tip)
        }
    }

    /**
     * Only FaxItem records can be blocked; one param with a fixed reason and an empty comment is
     * sent as a single-item list.
     */
    fun blockFaxAt(position: Int) {
        val item = items.getOrNull(position)
        if (item !is FaxItem) {
            return
        }

        val param = PhoneProtos.PBXFaxBlockNumberParam.newBuilder()
            .setFaxNumber(item.getPeerPhoneNumber())
            .setWebId(item.webId)
            .setOwnerName(item.ownerName)
            .setReason("Other Reasons")
            .setComment("")
            .build()
        PbxFaxManager.blockNumbers(listOf(param))
    }

    /**
     * An existing footer at the end is replaced in place with a Progress signal; otherwise a new
     * one is appended with Error, which in notifyChange may remove the placeholder and turn the
     * signal into Idle.
     */
    private fun setLoadMoreFooter(required: Boolean) {
        val footerSignal = LoadMoreFooter(required)
        val lastItemIndex = items.lastIndex
        val lastItem = items.getOrNull(lastItemIndex)
        val signal: FaxState
        if (lastItem is LoadMoreFooter) {
            items[lastItemIndex] = footerSignal
            signal = FaxState.Progress(lastItemIndex)
        } else {
            items.add(footerSignal)
            signal = FaxState.Error(items.lastIndex)
        }
        notifyChange(signal)
    }

    /**
     * Acts only on a fully empty list. Under filter 0, pending drafts come first. fetchFaxIds then
     * has three outcomes: null adds nothing, an empty list starts a server query and turns loading
     * on, and ids become records appended after the drafts. A list with any content gets a footer;
     * otherwise it gets the placeholder.
     */
    fun loadFirstPage(filterType: Int) {
        if (!items.isEmpty()) {
            return
        }

        if (filterType == 0) {
            val pendingFaxes = PbxFaxManager.pendingFaxes
            if (pendingFaxes.isNotEmpty()) {
                prependItems(pendingFaxes)
            }
        }

        val more = PbxFaxManager.fetchFaxIds(filterType)
        if (more != null) {
            if (more.isNotEmpty()) {
                val newItems = PbxFaxManager.toFaxItems(more)
                Logger2.e(TAG, "getFirstPageFaxes: add ${more.size} new items.")

                appendItems(newItems)
            } else {
                PbxFaxManager.queryFaxHistory(filterType)

                loadingLiveDataMutable.value = true
            }
        }

        if (!items.isEmpty()) {
            setLoadMoreFooter(false)
        } else {
            updateEmptyState()
        }
    }

    /**
     * number carries the id of the last shown record, or is empty when only drafts are shown.
     * Found ids are appended and clear searchPending. An empty result is recorded through
     * markFaxNumberEmpty and, like a null result, sets the footer to its required form while
     * searchPending stays set.
     */
    private fun loadFaxesByNumber(number: String?, filterType: Int) {
        if (number == null) {
            return
        }
        val newDatas = PbxFaxManager.fetchFaxIdsByNumber(number, filterType)
        if (newDatas != null) {
            if (newDatas.isNotEmpty()) {
                val newItems = PbxFaxManager.toFaxItems(newDatas)
                appendItems(newItems)
                searchPending = false
            } else {
                PbxFaxManager.markFaxNumberEmpty(number, 0, filterType)
                setLoadMoreFooter(true)
            }
        } else {
            setLoadMoreFooter(true)
        }
    }


    /**
     * Clears the cached search name and avatar on display items whose peer number is in numbers,
     * and returns whether any changed. No signal is sent, so the caller decides whether to redraw.
     */
    fun refreshFaxesForNumbers(numbers: Set<String>): Boolean {
        var isUpdate = false
        items.forEach { item ->
            if (item is FaxDisplayItem) {
                if (item.hasDisplaySearchName()) {
                    val remoteNumberd = item.getPeerPhoneNumber()
                    if (numbers.contains(remoteNumberd)) {
                        isUpdate = true
                        item.clearDisplaySearchName()
                    }
                }

                if (item.hasDisplayAvatar()) {
                    val remoteNumberd = item.getPeerPhoneNumber()
                    if (numbers.contains(remoteNumberd)) {
                        isUpdate = true
                        item.clearDisplayAvatar()
                    }
                }
            }
        }

        return isUpdate
    }

    /**
     * When the placeholder was just added or removed, listener gets Idle instead of the narrow
     * signal, because the row count no longer matches what that signal describes. Example:
     * [EmptyState] plus Range(0, 3) leaves [a, b, c] and sends Idle. Progress and Idle pass
     * through unchanged.
     */
    private fun notifyChange(change: FaxState) {
        var signal = change
        if (signal is FaxState.Error || signal is FaxState.Range) {
            if (removeEmptyItem()) {
                signal = FaxState.Idle
            }
        } else if (signal is FaxState.Completed) {
            if (updateEmptyState()) {
                signal = FaxState.Idle
            }
        }

        // 通过 listener 通知 UI
        listener?.invoke(signal)
    }

    /**
     * LiveData setValue requires the main thread, so every path that posts a toast or sets loading
     * must run there.
     */
    private fun postToast(message: String) {
        toastLiveDataMutable.value = Event2(message)
    }

    /**
     * Clears the search name on display items for which isDisplaySearchNameInDefault is true, and
     * returns whether any was cleared; no signal is sent.
     */
    fun clearDisplaySearchNames(): Boolean {
        var isUpdated = false
        items.forEach { tmp ->
            if (tmp !is FaxDisplayItem) {
                return@forEach
            }

            if (tmp.isDisplaySearchNameInDefault()) {
                tmp.clearDisplaySearchName()
                isUpdated = true
            }
        }

        return isUpdated
    }

    /**
     * Items are matched by getJid, not by number, and both the search name and the avatar are
     * cleared; the log line runs for every display item, matched or not.
     */
    fun clearDisplaySearchNameOnBuddyInfoUpdate(infoChangeJids: List<String>?): Boolean {
        if (infoChangeJids.isNullOrEmpty()) {
            Logger2.e(TAG, "[clearDisplaySearchNameOnBuddyInfoUpdate] infoChangeJids is empty.")
            return false
        }

        var hasChangedItem = false
        items.forEach { item ->
            if (item !is FaxDisplayItem) {
                return@forEach
            }

            val isDisplaySearchNameInDefault = item.isDisplaySearchNameInDefault()
            val hasDisplayAvatar = item.hasDisplayAvatar()
            val peerPhoneNumber = item.getPeerPhoneNumber()
            Logger2.e(TAG, "[clearDisplaySearchNameOnBuddyInfoUpdate] isDisplaySearchNameInDefault: %b, hasDisplayAvatar: %b, getPeerPhoneNumber: %s", *arrayOf(isDisplaySearchNameInDefault, hasDisplayAvatar, peerPhoneNumber))

            if (infoChangeJids.contains(item.getJid())) {
                hasChangedItem = true
                item.clearDisplaySearchName()
                item.clearDisplayAvatar()
            }
        }

        return hasChangedItem
    }

    fun isSipCallIdle(): Boolean {
        return !CmmSIPCallManager.U().c2() && !CmmSIPCallManager.U().V1()
    }

    /**
     * Under filter type 1, a batch that fits above or below the shown records is placed as one
     * block; otherwise records are inserted one by one. minCreateTime holds the first listed
     * record's time and maxCreateTime the last one's, each -1 when no record exists; start and end
     * come from the batch's first and last items.
     */
    private fun addFaxRecords(newRecords: List<FaxItem>, filterType: Int) {
        if (filterType == 1) {
            val firstFaxRecord = getItemAt(findFirstFaxRecordIndex())
            var minCreateTime = -1L
            if (firstFaxRecord != null) {
                minCreateTime = firstFaxRecord.createTime
            }

            val lastItem2 = getItemAt(findLastFaxRecordIndex())
            var maxCreateTime = -1L
            if (lastItem2 != null) {
                maxCreateTime = lastItem2.createTime
            }

            val firstItem = newRecords.firstOrNull()
            var start = -1L
            if (firstItem != null) {
                start = firstItem.createTime
            }

            val newToOld = newRecords.lastOrNull()
            var end = -1L
            if (newToOld != null) {
                end = newToOld.createTime
            }

            // Example with existing times [500, 400, 300]: batch [700, 600] has end 600 >= 500, so
            // insertItems puts it above 500. Batch [200, 100] has end 100 < 500 and start 200 <=
            // 300, so it is appended. Batch [450, 350] fits neither and goes through
            // insertRecordsSorted.
            if (end >= minCreateTime) {
                insertItems(newRecords)
            } else if (start <= maxCreateTime) {
                appendItems(newRecords)
            } else {
                insertRecordsSorted(newRecords)
            }
        } else {
            // 逐个插入
            insertRecordsSorted(newRecords)
        }
    }

    /**
     * Events for a filter not on screen are ignored. Under filter 0, added ids are removed first
     * so a record that comes back is not listed twice. numberResponse, not filterType, picks the
     * ordering mode in addFaxRecords.
     */
    private fun dispatchFaxChange(filterType: Int, addIds: MutableList<String>?, removedIds: MutableList<String>?, numberResponse: Int) {
        if (this.filterType != filterType) {
            return
        }

        if (!addIds.isNullOrEmpty()) {
            if (filterType == 0) {
                // 增删(先删除,然后增加新的数据)
                removeItemsById(addIds)
            }
            val faxItems = PbxFaxManager.toFaxItems(addIds)
            addFaxRecords(faxItems, numberResponse)
        }

        // 删除列表
        if (removedIds.isNullOrEmpty()) {
            return
        }

        // 移除已经删除的项目
        removeItemsById(removedIds)
    }

    companion object {
        private const val TAG = "PBXFaxHistoryViewModel"
    }
}
