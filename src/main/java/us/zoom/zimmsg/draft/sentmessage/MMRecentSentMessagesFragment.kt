/*
 * Shows the user's own sent messages, fetched page by page from the messenger core. onResume asks
 * for the first page while none has loaded, and the adapter's load-more listener asks for each
 * later page. loadPage posts the fetch to the main-thread handler, turns each found message into a
 * DraftSentMessage and passes the batch to onPageLoaded. The id and server time of the last
 * fetched message become the cursor for the next request.
 */
package us.zoom.zimmsg.draft.sentmessage

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.DraftSentMessage
import us.zoom.proguard.ZoomContext
import us.zoom.zmsg.fragment.comm.MMMessageListData

/**
 * The messages I sent lately, in all my chats, the latest first and grouped by day; "View more" loads the next page.
 */
class MMRecentSentMessagesFragment : Fragment() {
    companion object {
        private const val PAGE_SIZE = 20

        @JvmStatic
        fun showAsActivity(fragment: Fragment) {
            SimpleActivity.show(fragment, MMRecentSentMessagesFragment::class.java.name, Bundle(), 0, 0, false, 1)
        }
    }

    val loadingLiveData = MutableLiveData<Boolean>()
    lateinit var mAdapter: RecentSentMessagesAdapter
    private lateinit var listView: RecyclerView
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Receives each batch, a flag that is true only for page 1, and the page number; loadPage is
     * its only caller.
     */
    private val onPageLoaded = MMRecentSentMessagesFragmentRegisterObserversClosure1x1x3(this)
    /**
     * Counts loaded pages; 0 means nothing has loaded yet, and onResume checks it.
     */
    private var page = 0
    /**
     * Cursor for the next fetch: the id and server time of the last message of the previous page,
     * null and 0 before the first page.
     */
    private var loadMoreMsgId: String? = null
    private var loadMoreVersion = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mAdapter = RecentSentMessagesAdapter(requireContext())
        mAdapter.setLoadMoreListener { loadPage() }
        listView = RecyclerView(requireContext())
        listView.layoutManager = LinearLayoutManager(requireContext())
        listView.adapter = mAdapter
        return listView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter's loading row follows loadingLiveData only while the view exists.
        loadingLiveData.observe(viewLifecycleOwner) { mAdapter.setLoading(it) }
    }

    override fun onResume() {
        super.onResume()
        // Later resumes keep the list as it is. An empty first fetch leaves page at 0, so each
        // resume tries again.
        if (page == 0) {
            loadPage()
        }
    }

    /** Asks the core for the next page of my sent messages; it comes in on the main thread. */
    private fun loadPage() {
        loadingLiveData.value = true
        // Taken from the page count at the time of the call, before the fetch runs.
        val next = page + 1
        handler.post {
            val messenger = ZoomContext.getZoomMessenger()
            // With no messenger the batch is empty, and load-more gets turned off below.
            val found = messenger?.getMySentMessages(loadMoreMsgId, loadMoreVersion, PAGE_SIZE).orEmpty()
            // The last raw message, before any filtering, is the cursor, and every item of this
            // page also carries it.
            val last = found.lastOrNull()
            // Messages without a receiver id or a message id, or for which no list item can be
            // built, are dropped. A page may therefore show fewer than PAGE_SIZE rows while more
            // remain.
            val messages = found.mapNotNull { message ->
                val sessionId = message.receiverID ?: return@mapNotNull null
                val item = MMMessageListData.from(requireContext(), ZoomContext.getMessengerInst(),
                    ZoomContext.getNavContext(), sessionId, message.messageID ?: return@mapNotNull null)
                    ?: return@mapNotNull null
                DraftSentMessage(sessionId, message.messageID!!, message.serverSideTime, last?.messageID,
                    last?.serverSideTime ?: 0L, item, null)
            }
            // An empty fetch leaves the page count and the cursor unchanged.
            if (last != null) {
                page = next
                loadMoreMsgId = last.messageID
                loadMoreVersion = last.serverSideTime
            }
            // From page 0, next is 1 and the flag is true. From page 1, next is 2 and the flag is
            // false.
            onPageLoaded(Pair(messages, next == 1), next)
            // The raw count before filtering decides the end. 7 of 20 turns load-more off, while
            // exactly 20 leaves it on, so one more fetch may come back empty.
            if (found.size < PAGE_SIZE) {
                mAdapter.setLoadMoreEnabled(false)
            }
        }
    }

    fun onFirstPage() {
        listView.scrollToPosition(0)
    }
}
