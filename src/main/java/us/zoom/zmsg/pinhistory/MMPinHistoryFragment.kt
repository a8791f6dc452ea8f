/*
 * Lists the messages pinned in the session named by ARG_SESSION_ID, page by page, through
 * PinHistoryViewModel. PinHistoryAdapter both backs the RecyclerView and serves as the base list
 * fragment's MessageDataManager, so edits and removals from the base land directly in its rows.
 * The next page is requested when the last row binds while more pages are expected; while loading,
 * a progress row is appended. For as long as the view exists, a messenger listener reacts to
 * top-pin indications for this session by running a new instance of the same closure class that
 * initViewModel hands to withStarted. emptyStateFlow drives the base's listVisibleState.
 */
package us.zoom.zmsg.pinhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.IMProtos
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.MenuItem
import us.zoom.proguard.MessageDataManager
import us.zoom.proguard.MessageLinks
import us.zoom.proguard.MessageItemData
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.NavContext
import us.zoom.proguard.NavContextProvider
import us.zoom.videomeetings.R
import us.zoom.zmsg.fragment.comm.MMCommMsgListFragment
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage
import us.zoom.zmsg.util.cuid.observeStatus
import us.zoom.zmsg.view.mm.MMMessageItem
import us.zoom.zmsg.view.mm.MessageItemAction
import us.zoom.zmsg.viewmodel.PinHistoryViewModel

/**
 * The pin history of a session (opened from its chat): the messages pinned in it, the latest pin first, a page at a
 * time, their links tappable. The list follows the pins as they change.
 */
class MMPinHistoryFragment : MMCommMsgListFragment() {

    companion object {
        private const val TAG = "MMPinHistoryFragment"
        /**
         * The argument key written by showAsActivity and read in onCreate.
         */
        const val ARG_SESSION_ID = "sessionID"

        @JvmStatic
        fun showAsActivity(fragment: Fragment, sessionId: String) {
            // Launched with request code 0.
            SimpleActivity.show(fragment, MMPinHistoryFragment::class.java.name,
                Bundle().apply { putString(ARG_SESSION_ID, sessionId) }, 0)
        }
    }

    /**
     * removeItem drops an id here whenever it removes that message's row.
     */
    internal val pinnedMsgIds = ArrayList<String>()
    /**
     * Created with the fragment, before any view; the same instance is exposed as messageManager.
     */
    internal val fragmentAdapter = PinHistoryAdapter()
    /**
     * True while the list has no rows. It starts false, so the list stays visible until a removal
     * empties it.
     */
    internal val emptyStateFlow = MutableStateFlow(false)

    /** The list is loading while it shows nothing yet. */
    internal val stateFlow: MutableStateFlow<Boolean>
        get() = loadingState

    /**
     * Set in initViewModel from onViewCreated; loadMore calls from bound rows depend on it.
     */
    internal lateinit var viewModel: PinHistoryViewModel

    private val pinListener = object : SimpleZoomMessengerUIListener() {
        override fun Indicate_TopPinMessage(info: IMProtos.PinMessageCallBackInfo?, time: String?) {
            // Only indications for this fragment's own session are acted on.
            if (info?.sessionID == sessionId) {
                MMPinHistoryFragmentInitViewModelInvokeSuspendInlinedWithStartedClosure2x1(this@MMPinHistoryFragment)()
            }
        }
    }

    /**
     * The base fragment reads and changes messages through the adapter.
     */
    override val messageManager: MessageDataManager
        get() = fragmentAdapter

    public override val messageList: List<MMMessageItem>
        get() = fragmentAdapter.getData()

    override fun getMessengerInst(): MessengerInstance = MessengerInstance.getInstance()

    override fun getNavContext(): NavContext = NavContextProvider.getNavContext()

    override fun getCurrentSessionId(): String? = sessionId

    override fun getTitleResId(): Int = R.string.zm_mm_lbl_pin_history

    override fun getEmptyText(): Int = R.string.zm_mm_lbl_no_pin_history

    override fun getContextMenuItems(activity: FragmentActivity, messageItem: MMMessageItem?): ArrayList<MenuItem> {
        // A null message gets no menu. A missing menuConfig also yields an empty list.
        messageItem ?: return ArrayList()
        return menuConfig?.menuItems(this, messageItem) ?: ArrayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so sessionId is already set while the base class creates
        // itself.
        sessionId = arguments?.getString(ARG_SESSION_ID)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The base inflates the layout and creates binding, so it must run before binding is used.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding.cmlListView.layoutManager = MMPinHistoryFragmentInitListViewClosure1x1(inflater.context)
        binding.cmlListView.adapter = fragmentAdapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is set up before the listener is added; both are tied to the view's
        // lifetime.
        initViewModel()
        messengerInst.messengerUIListenerMgr.addListener(pinListener)
    }

    override fun onDestroyView() {
        // Removed before the view is torn down, so no pin indication reaches a destroyed view.
        messengerInst.messengerUIListenerMgr.removeListener(pinListener)
        super.onDestroyView()
    }

    private fun initViewModel() {
        // An empty session id is passed when the argument is missing.
        val factory = PinHistoryViewModel.Factory(requireContext(), messengerInst, navContext, sessionId.orEmpty())
        // Scoped to the fragment, so the view model survives while only the view is recreated.
        viewModel = ViewModelProvider(this, factory)[PinHistoryViewModel::class.java]
        // Results are observed through the view's lifecycle; each handler is a closure built with
        // this fragment.
        viewModel.getResult().observeStatus(viewLifecycleOwner) {
            onValue(MMPinHistoryFragmentInitViewModelClosure1x1(this@MMPinHistoryFragment))
            onComplete(MMPinHistoryFragmentInitViewModelClosure1x2(this@MMPinHistoryFragment))
            onError(MMPinHistoryFragmentInitViewModelClosure1x3(this@MMPinHistoryFragment))
        }
        // Each change of the loading flag runs one of two closures, chosen by its value.
        viewModel.getLoading().observe(viewLifecycleOwner) { loading ->
            if (loading) {
                MMPinHistoryFragmentInitViewModelClosure1x4(this)()
            } else {
                MMPinHistoryFragmentInitViewModelClosure1x5(this)()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops with the view's lifecycle. An empty list hides it: emptying the
            // last row sets true, and listVisibleState becomes false.
            emptyStateFlow.collect { listVisibleState.value = !it }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // withStarted suspends until the view lifecycle is at least STARTED, then runs the
            // closure.
            viewLifecycleOwner.withStarted(MMPinHistoryFragmentInitViewModelInvokeSuspendInlinedWithStartedClosure2x1(this@MMPinHistoryFragment))
        }
    }

    /** The rows of the pinned messages, and a loading row at the end while a page loads. */
    inner class PinHistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MessageDataManager {
        private val items = ArrayList<MMMessageItem>()
        /**
         * Starts true, so binding the last row of the first page asks for more.
         */
        private var hasMore = true
        private var loading = false

        fun getData(): List<MMMessageItem> = items

        fun setHasMore(hasMore: Boolean) {
            this.hasMore = hasMore
        }

        fun setLoading(loading: Boolean) {
            // Redraws only on a change, since the flag adds or drops the progress row.
            if (this.loading != loading) {
                this.loading = loading
                notifyDataSetChanged()
            }
        }

        /** The messages of a new page leave the places they had in the list (a message pinned again moves up). */
        fun updateItems(messageIds: List<String>) {
            // With rows [a, b, c], updateItems([b]) leaves [a, c]. Nothing is redrawn here.
            items.removeAll { it.messageId in messageIds }
        }

        /** Adds the page's rows at the end, or, with replace, shows only them. */
        fun submitList(pageItems: List<MMMessageItem>, replace: Boolean) {
            // With replace, every earlier row is dropped before the page is added.
            if (replace) {
                items.clear()
            }
            items.addAll(pageItems)
            notifyDataSetChanged()
        }

        /**
         * The progress row counts as one extra: 20 rows while loading gives 21.
         */
        override fun getItemCount(): Int = items.size + if (loading) 1 else 0

        /**
         * Type 0 is a message row; any position past the rows is the progress row, type 1.
         */
        override fun getItemViewType(position: Int): Int = if (position < items.size) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = if (viewType == 0) {
                LayoutInflater.from(parent.context).inflate(R.layout.zm_mm_pin_history_item, parent, false)
            } else {
                ProgressBar(parent.context)
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The progress row has nothing to bind.
            if (position >= items.size) {
                return
            }
            val item = items[position]
            holder.itemView.requireViewById<TextView>(R.id.txtSenderName).text = item.senderName
            // Shows the message text, or the body when the message is null; links are made
            // tappable by MessageLinks.
            MessageLinks.show(holder.itemView.requireViewById(R.id.txtMessage), item.message ?: item.body, item.fromJid)
            holder.itemView.setOnClickListener {
                handleMessageAction(MessageItemAction.MessageItemClick, MessageItemData(item))
            }
            holder.itemView.setOnLongClickListener {
                // The lambda's value, the result of handleMessageAction, tells Android whether the
                // long press was consumed.
                handleMessageAction(MessageItemAction.MessageItemClickMoreOptions, MessageItemData(item))
            }
            if (position == items.size - 1 && hasMore) {
                // Posted, so the load starts after the current bind rather than inside it. It runs
                // each time the last row binds while hasMore is true.
                holder.itemView.post { viewModel.loadMore() }
            }
        }

        override fun createItem(message: ZoomMessage): MMMessageItem? = createMessageItem(message)

        /**
         * Builds a fresh item for the session and message ids.
         */
        override fun loadItem(sessionId: String, messageId: String): MMMessageItem? =
            us.zoom.zmsg.fragment.comm.MMMessageListData.from(requireContext(), messengerInst, navContext,
                sessionId, messageId)

        override fun reloadItem(sessionId: String?, messageId: String?, notify: Boolean) {
            // Stops if either id is null or no item loads. Only a row already listed is replaced,
            // and notify is not used.
            val item = loadItem(sessionId ?: return, messageId ?: return) ?: return
            updateItem(item, false)
        }

        override fun findItem(sessionId: String, messageId: String): MMMessageItem? =
            items.firstOrNull { it.sessionId == sessionId && it.messageId == messageId }

        /**
         * Matches by server-side time within the session.
         */
        override fun findMessage(sessionId: String?, serverTime: Long): MMMessageItem? =
            items.firstOrNull { it.sessionId == sessionId && it.serverSideTime == serverTime }

        override fun updateItem(item: MMMessageItem, isNewMessage: Boolean) {
            // Matched by message id only. An item not already listed is not added.
            val index = items.indexOfFirst { it.messageId == item.messageId }
            if (index >= 0) {
                items[index] = item
                notifyItemChanged(index)
            }
        }

        override fun removeItem(sessionId: String, messageId: String) {
            // Removes the first row matching both ids, keeps pinnedMsgIds in step and updates the
            // empty state.
            val index = items.indexOfFirst { it.sessionId == sessionId && it.messageId == messageId }
            if (index >= 0) {
                items.removeAt(index)
                pinnedMsgIds.remove(messageId)
                notifyItemRemoved(index)
                emptyStateFlow.value = items.isEmpty()
            }
        }

        override fun removeSessions(sessionIds: List<String>) {
            // Redraws and updates the empty state only if some row was removed.
            if (items.removeAll { it.sessionId in sessionIds }) {
                notifyDataSetChanged()
                emptyStateFlow.value = items.isEmpty()
            }
        }

        override fun removeByBuddies(buddyJids: List<String>) {
            // Removes every row sent by one of the given buddies; redraws only when something
            // went.
            if (items.removeAll { it.senderId in buddyJids }) {
                notifyDataSetChanged()
                emptyStateFlow.value = items.isEmpty()
            }
        }
    }
}
