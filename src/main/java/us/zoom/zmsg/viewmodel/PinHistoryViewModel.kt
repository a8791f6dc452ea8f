/*
 * Pages through a session's pin history. Each loadMore asks the session for up to PAGE_SIZE pinned
 * ids after the cursor, builds their rows and publishes the page as a CacheResult. The loading
 * flag stops overlapping loads, hasMore stops them after a short or empty page, and reload clears
 * the cursor. Each page replaces the previous value.
 */
package us.zoom.zmsg.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import us.zoom.proguard.CacheResult
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.NavContext
import us.zoom.proguard.ResultEmpty
import us.zoom.proguard.ResultError
import us.zoom.proguard.ResultValue
import us.zoom.zmsg.fragment.comm.MMMessageListData
import us.zoom.zmsg.view.mm.MMMessageItem

/**
 * The pin history of a session, a page at a time: the messages pinned in it, the latest pin first.
 */
class PinHistoryViewModel(
    private val context: Context,
    private val messengerInst: MessengerInstance,
    private val navContext: NavContext,
    private val sessionId: String
) : ViewModel() {

    /** A page: the ids of its pinned messages and their rows. */
    class Data(val messages: List<String>, val pageItems: List<MMMessageItem>)

    class Factory(
        private val context: Context,
        private val messengerInst: MessengerInstance,
        private val navContext: NavContext,
        private val sessionId: String
    ) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked because modelClass is ignored and this factory always builds a
         * PinHistoryViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PinHistoryViewModel(context.applicationContext, messengerInst, navContext, sessionId) as T
    }

    companion object {
        const val PAGE_SIZE = 20
    }

    private val result = MutableLiveData<CacheResult<Data>>()
    private val loading = MutableLiveData(false)
    /**
     * Null means start at the newest pin; after each non-empty page it is that page's last id.
     */
    private var lastMessageId: String? = null
    private var hasMore = true

    fun getResult(): LiveData<CacheResult<Data>> = result

    fun getLoading(): LiveData<Boolean> = loading

    fun setLoading(isLoading: Boolean) {
        // Writes only on a change, so observers see no repeated value.
        if (loading.value != isLoading) {
            loading.value = isLoading
        }
    }

    /** Loads the history again from its latest pin. */
    fun reload() {
        lastMessageId = null
        hasMore = true
        loadMore()
    }

    /** Loads the next page, if there is one and no page is loading. */
    fun loadMore() {
        if (!hasMore || loading.value == true) {
            return
        }
        setLoading(true)
        val session = messengerInst.zoomMessenger?.getSessionById(sessionId)
        // Null when the messenger or the session is missing.
        val ids = session?.getPinMessageHistory(lastMessageId, PAGE_SIZE)
        when {
            ids == null -> {
                hasMore = false
                result.value = ResultError("no session", IllegalStateException("no chat session $sessionId"))
            }
            ids.isEmpty() -> {
                hasMore = false
                result.value = ResultEmpty()
            }
            else -> {
                // For example, a page of 20 ids means more may follow, and 13 means none do. If
                // the total is an exact multiple of 20, the last request gets no ids and publishes
                // ResultEmpty.
                hasMore = ids.size == PAGE_SIZE
                lastMessageId = ids.last()
                // Ids that yield no row are dropped, so pageItems can be shorter than messages.
                val items = ids.mapNotNull { MMMessageListData.from(context, messengerInst, navContext, sessionId, it) }
                result.value = ResultValue(Data(ids, items))
            }
        }
        // The load runs in a single synchronous call, and LiveData's value setter needs the main
        // thread.
        setLoading(false)
    }

    fun hasMore(): Boolean = hasMore
}
