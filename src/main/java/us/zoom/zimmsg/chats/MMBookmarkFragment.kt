/*
 * Shows the starred messages for the session passed in the "sessionID" argument in a single list,
 * and keeps that list current as messenger callbacks arrive. onActivityCreated gets the starred
 * entries from StarMessageHelper.refreshStarred, then refreshChunks posts ChunkLoader runnables to
 * a main-looper handler. Each loader hands a batch of message items to the handler, which puts
 * them in the adapter, and the final batch triggers a server sync whose reply comes back through
 * notify_StarMessagesData. The adapter also serves as the message data manager, and it shares the
 * msgIdsBySession map with the fragment. Session, pin and star callbacks either reload the chunks
 * or schedule a debounced adapter refresh.
 */
package us.zoom.zimmsg.chats

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.PTAppProtos
import com.belrozo.videobox.ptapp.ZoomPerfTelemetry
import java.util.UUID
import us.zoom.proguard.BizLinkPreviewDownloader
import us.zoom.proguard.BizPreviewDownloader
import us.zoom.proguard.BookmarkAdapter
import us.zoom.proguard.BookmarkConfig
import us.zoom.proguard.BookmarkItem
import us.zoom.proguard.BundleUtils
import us.zoom.proguard.ChatMenuManager
import us.zoom.proguard.ChatOption
import us.zoom.proguard.ChatOptionManager
import us.zoom.proguard.ContextMenuHandlerBase
import us.zoom.proguard.DefaultTrackConfig
import us.zoom.proguard.LogFormatter
import us.zoom.proguard.Logger2
import us.zoom.proguard.MenuItem
import us.zoom.proguard.MenuParamsFactory
import us.zoom.proguard.MessageDataManager
import us.zoom.proguard.MessageItemData
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.MsgOpFactory
import us.zoom.proguard.MsgOpItem
import us.zoom.proguard.NavContext
import us.zoom.proguard.PerfMetricsProvider
import us.zoom.proguard.PreferenceKeys
import us.zoom.proguard.StarMessageCallback
import us.zoom.proguard.StarMessageHelper
import us.zoom.proguard.StringUtil
import us.zoom.proguard.TrackConfig
import us.zoom.proguard.ZoomContext
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.widget.recyclerview.BaseRecyclerViewAdapter
import us.zoom.videomeetings.R
import us.zoom.zimmsg.model.IMPage
import us.zoom.zmsg.fragment.comm.MMCommMsgListFragment
import us.zoom.zmsg.model.GroupAction
import us.zoom.zmsg.model.MMZoomFile
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import us.zoom.zmsg.view.mm.MMMessageItem
import us.zoom.zmsg.view.mm.MessageItemAction
import us.zoom.zmsg.view.mm.message.menus.FileMenuActions

/**
 * Also acts as its own StarMessageCallback, and answers isStarredItem from msgIdsBySession.
 */
open class MMBookmarkFragment : MMCommMsgListFragment(), StarMessageCallback {
    companion object {
        private const val TAG = "MMBookmarkFragment"
        /**
         * These codes are handled only by the handler below, so every chunk result, sync request
         * and list clear runs on the main thread in posting order.
         */
        private const val MSG_LOAD_ITEMS = 1
        private const val MSG_SYNC_STARRED = 2
        private const val MSG_CLEAR_LIST = 3

        /**
         * The starred list is split into batches of this many entries. For example, 120 entries
         * give loaders starting at 0, 50 and 100.
         */
        private const val CHUNK_SIZE = 50

        @JvmStatic
        fun showBookmarks(fragment: Fragment, sessionId: String?) {
            // The session id is stored under the same "sessionID" key that onCreate,
            // onActivityCreated and onDestroyView read back.
            val args = BundleUtils.createWithString("sessionID", sessionId)
            SimpleActivity.show(
                fragment,
                MMBookmarkFragment::class.java.name,
                args,
                0,
                0,
                false,
                1
            )
        }
    }

    /**
     * Loads one slice of starred entries. It is posted to the main-looper handler, so it runs on
     * the main thread and then queues its result behind the loaders that are already posted.
     */
    inner class ChunkLoader(
        private val items: List<BookmarkItem>,
        private val extraItems: List<BookmarkItem>,
        private val start: Int,
        private val count: Int
    ) : Runnable {
        override fun run() {
            // The end index is passed as start + count even when that is past items.size. With 120
            // entries, the last loader asks for 100 to 150.
            val chunk = StarMessageHelper.loadChunk(
                items,
                extraItems,
                start,
                start + count,
                context,
                sessionId,
                messageManager
            )
            // The loaded batch travels as msg.obj, and MSG_LOAD_ITEMS casts it back to
            // List<MMMessageItem>.
            handler.obtainMessage(MSG_LOAD_ITEMS, chunk).sendToTarget()
            // Only the loader whose range reaches the end queues the sync step. Because of FIFO
            // order, the sync step comes after every batch message. An empty list posts no
            // loaders, so no sync step is queued.
            if (items.isNotEmpty() && start + count >= items.size) {
                handler.obtainMessage(MSG_SYNC_STARRED).sendToTarget()
            }
        }
    }

    /**
     * Bound to the main looper. onDestroyView clears all its messages and callbacks, so no queued
     * batch or refresh reaches the list after the view is gone.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_LOAD_ITEMS -> {
                    val list = msg.obj as List<MMMessageItem>
                    // The empty state follows the batch just delivered, not the adapter's total
                    // count.
                    emptyState.value = list.isEmpty()
                    adapter.setItems(list, false)
                    scrollToBottom()
                }
                MSG_SYNC_STARRED -> {
                    // With no messenger the sync step stops early, and loadingState is left
                    // unchanged.
                    val messenger = getMessengerInst().zoomMessenger ?: return
                    // When no entries are left pending, loading ends here, and
                    // onLoadFinished(true) closes the telemetry span opened in onPrepareLoad.
                    if (pendingItems.isEmpty()) {
                        loadingState.value = false
                        onLoadFinished(true)
                        return
                    }

                    // Groups the pending message ids by session. For example, (A,1), (A,2) and
                    // (B,5) become {A:[1,2], B:[5]}.
                    val ids: MutableMap<String, MutableList<Long?>> = HashMap()
                    pendingItems.forEach { item ->
                        if (ids.containsKey(item.sessionId)) {
                            ids[item.sessionId]?.add(item.msgId)
                        } else {
                            ids[item.sessionId] = mutableListOf(item.msgId)
                        }
                    }
                    // The result of this request arrives later in notify_StarMessagesData.
                    val reqId = messenger.starMessageSyncMessages(ids)

                    Logger2.debug(getLogTag(), LogFormatter.concat("starMessageSyncMessages, reqId", reqId))

                    // The spinner is shown only when the request was issued and nothing is
                    // displayed yet.
                    if (reqId != null && adapter.itemCount <= 0) {
                        loadingState.value = true
                    }
                }
                MSG_CLEAR_LIST -> {
                    adapter.clear()
                    emptyState.value = true
                    loadingState.value = false
                }
            }
        }
    }
    /**
     * Created lazily from context, so it is first touched in onActivityCreated or initListView.
     */
    private val adapter by lazy { BookmarkAdapter(context) }
    /**
     * The latest starred entries returned by refreshStarred. They are what refreshChunks slices
     * into batches.
     */
    private var starItems: List<BookmarkItem> = ArrayList()
    /**
     * This is the same list object that refreshChunks passes to every ChunkLoader as extraItems,
     * and that MSG_SYNC_STARRED later reads.
     */
    private var pendingItems: List<BookmarkItem> = ArrayList()
    /**
     * Per-session starred message ids. The map is filled through refreshStarred and handed to the
     * adapter as the same object.
     */
    private val msgIdsBySession = HashMap<String, Set<Long>>()
    /**
     * Keys the start and end telemetry calls. onPrepareLoad replaces it on every load.
     */
    private var requestId: String = ""

    override fun getConfigClassName(): String? = BookmarkConfig::class.qualifiedName

    private val messengerUIListener2: SimpleZoomMessengerUIListener =
        object : SimpleZoomMessengerUIListener() {

            // Any non-empty session update schedules a refresh. Removing the earlier callback
            // first debounces bursts, so three updates within 500 ms cause one refresh 500 ms
            // after the last one.
            override fun onNotify_ChatSessionUpdate(sessionId: String?) {
                if (sessionId.isNullOrEmpty()) {
                    return
                }
                handler.removeCallbacks(refreshTask)
                handler.postDelayed(refreshTask, 500)
            }

            // All three pin callbacks go through onPinInfoChanged, which ignores other sessions.
            override fun Indicate_RemovePinMessage(
                items: IMProtos.PinMessageCallBackInfo?,
                time: String?
            ) {
                onPinInfoChanged(items)
            }

            override fun Indicate_TopPinMessage(
                items: IMProtos.PinMessageCallBackInfo?,
                time: String?
            ) {
                onPinInfoChanged(items)
            }

            override fun Indicate_UnTopPinMessage(
                items: IMProtos.PinMessageCallBackInfo?,
                time: String?
            ) {
                onPinInfoChanged(items)
            }

            override fun Notify_RemovedSessionForOutdatedMsgCheck(
                sessionID: String?,
                typeFlag: Int
            ) {
                // Only the flag value that onCreate registered with is handled. The refresh uses
                // the fragment's own sessionId rather than the callback parameter, and its
                // returned list is not kept.
                if (typeFlag == 1) {
                    StarMessageHelper.refreshStarred(
                        sessionId,
                        msgIdsBySession,
                        MMBookmarkFragmentMessengerUIListenerNotifyRemovedSessionForOutdatedMsgCheckClosure1x1(this@MMBookmarkFragment)
                    )
                    handler.removeCallbacks(refreshTask)
                    handler.postDelayed(refreshTask, 500)
                }
            }

            override fun notify_StarMessageDataUpdate() {
                // Unlike the other refreshStarred calls, this one stores its result, so later
                // chunk loads use the new entries.
                starItems = StarMessageHelper.refreshStarred(
                    sessionId,
                    msgIdsBySession,
                    MMBookmarkFragmentMessengerUIListenerNotifyStarMessageDataUpdateClosure1x1(this@MMBookmarkFragment)
                )
                // Once no starred entries remain, the list is cleared through the handler instead
                // of being reloaded.
                if (starItems.isEmpty()) {
                    handler.sendEmptyMessage(MSG_CLEAR_LIST)
                    return
                }
                // True when any item now shown is missing from the new starred entries, compared
                // by session id and server time.
                val isOnlyChanges = adapter.anyMatch { anyItem ->
                    !starItems.contains(BookmarkItem(anyItem?.sessionId, anyItem?.serverSideTime ?: 0L))
                }

                // A fresh list replaces the old one, so entries still pending from an earlier load
                // are dropped.
                pendingItems = ArrayList()
                // When every displayed item is still starred, the list is reloaded in chunks.
                // Otherwise only an immediate adapter refresh is posted.
                if (!isOnlyChanges) {
                    refreshChunks(
                        starItems,
                        pendingItems,
                    )
                } else {
                    handler.removeCallbacks(refreshTask)
                    handler.post(refreshTask)
                }
            }

            override fun notify_StarMessagesData(
                reqID: String?,
                result: Int,
                value: ByteArray?
            ) {
                Logger2.debug(
                    getLogTag(),
                    "notify_StarMessagesData: reqID = [$reqID], result = [$result]"
                )
                // Any non-zero result skips parsing, but it still clears loading and scrolls.
                if (result == 0) {
                    try {
                        // A parse failure throws and is handled by the catch below.
                        val starredMsgList = IMProtos.StarredGuidList.parseFrom(value) ?: return
                        val newList = mutableListOf<MMMessageItem>()
                        for (starredGuid in starredMsgList.starredGuidInfoList) {
                            for (guid in starredGuid.valueList) {
                                // Guids the adapter cannot resolve to a message are skipped.
                                val messageById =
                                    messageManager.loadItem(starredGuid.key, guid) ?: continue
                                PreferenceKeys.saveStarred(
                                    context,
                                    getMessengerInst(),
                                    messageById.sessionId,
                                    messageById.chatFlags,
                                    messageById.ownerId,
                                    messageById.replyStatus
                                )
                                newList.add(messageById)
                            }
                        }
                        // This is evaluated before setItems, so it uses the item count from before
                        // the new list goes in.
                        emptyState.value = adapter.itemCount == 0 && newList.isEmpty()
                        adapter.setItems(newList, false)
                    } catch (e: Exception) {
                        // On failure the current list is kept, and it counts as empty only when it
                        // has no items.
                        emptyState.value = adapter.itemCount == 0
                    }
                }
                // Loading is cleared on every path, including non-zero results and parse failures.
                loadingState.value = false
                scrollToBottom()
                ZoomPerfTelemetry.addPerfTelemetry(
                    PTAppProtos.PerfMetricsEvents.newBuilder()
                        .setPlatformEvent(12)
                        .build()
                )
            }
        }

    private val refreshTask = Runnable {
        // Does nothing while the fragment is not resumed. onResume performs the same refresh
        // anyway.
        if (isResumed) {
            adapter.refreshData()
            adapter.notifyDataSetChanged()
        }
    }

    private fun scrollToBottom() {
        // Moves to the last adapter position.
        binding.cmlListView.scrollToPosition(adapter.itemCount - 1)
    }

    private fun initListView() {
        binding.cmlListView.run {
            adapter = this@MMBookmarkFragment.adapter
            setHasFixedSize(true)
            layoutManager = MMBookmarkFragmentInitListViewClosure1x1(context)
        }
    }

    /**
     * Each access builds a new downloader around the adapter's linkPreviewReqIds map.
     */
    override val bizPreviewDownloader: BizPreviewDownloader get() {
        val binding: HashMap<String, MMMessageItem> =
            adapter.linkPreviewReqIds
        return BizLinkPreviewDownloader(binding, getMessengerInst())
    }

    override fun getEmptyText(): Int? = R.string.zm_mm_starred_message_empty_owp40_283018

    override fun getTrackConfig(): TrackConfig {
        return DefaultTrackConfig(IMPage.BOOKMARK, needTrackSessionID = true)
    }

    override fun getTitleResId(): Int {
        return R.string.zm_mme_starred_message_title_name_274700
    }

    override fun isSingleMode() = true

    /**
     * The adapter is the data manager used by ChunkLoader and notify_StarMessagesData to load
     * items.
     */
    override val messageManager: MessageDataManager get() {
        return adapter
    }

    override fun getContextMenuItems(
        activity: FragmentActivity, msg: MMMessageItem?
    ): ArrayList<MenuItem> {
        // A null message gets an empty menu.
        msg ?: return ArrayList()
        val param = MenuParamsFactory.create(msg, this)
        // Menus are built only for a ZMActivity host. Any other activity gets an empty list.
        if (activity is ZMActivity) {
            return ChatMenuManager(param).let {
                it.buildMenu(
                    MsgOpFactory.create(
                        msg.messageType(), msg, activity, deepLinkViewModel?.isFromDeepLink()
                    )
                )
            }.get()
        }
        return ArrayList()
    }

    fun getFileMenuItems(
        msg: MMMessageItem,
        activity: FragmentActivity?,
        file: MMZoomFile
    ): List<MsgOpItem?>? {
        // For a host that is not a ZMActivity, this returns null rather than an empty list.
        if (activity is ZMActivity) {
            return ChatMenuManager(MenuParamsFactory.create(msg, this))
                .buildFileMenu(FileMenuActions.MessageMenuAction(msg, activity, file))
                .get()
        }
        return null
    }

    override val messageList: List<MMMessageItem> get() {
        return adapter.data
    }

    override fun getLogTag(): String {
        return TAG
    }

    override fun getChatOption(): ChatOption {
        return ChatOptionManager.getInstance()
    }

    override fun getMessengerInst(): MessengerInstance {
        return ZoomContext.getMessengerInst()
    }

    override fun getNavContext(): NavContext {
        return ZoomContext.getNavContext()
    }

    override fun onPrepareLoad() {
        super.onPrepareLoad()
        // A new random id per load pairs this start call with the matching end call in
        // onLoadFinished.
        requestId = UUID.randomUUID().toString()
        ZoomPerfTelemetry.addPerfTelemetryStartWStack(
            PerfMetricsProvider.getEvent(11),
            requestId
        )
    }

    override fun onLoadFinished(isLoadingFinish: Boolean) {
        super.onLoadFinished(isLoadingFinish)
        // The span is closed only when loading actually finished.
        if (isLoadingFinish) {
            ZoomPerfTelemetry.addPerfTelemetryEndWStack(
                PerfMetricsProvider.getEvent(11),
                requestId
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        sessionId = arguments?.getString("sessionID")
        // Fills msgIdsBySession before the adapter receives the map, so isStarredItem has data
        // from the first bind.
        starItems = StarMessageHelper.refreshStarred(
            sessionId,
            msgIdsBySession,
            MMBookmarkFragmentOnActivityCreatedClosure(this)
        )
        // A fresh list is created for the first load, and refreshChunks receives this same object.
        pendingItems = ArrayList()

        // The adapter shares the fragment's session, navigation, messenger and id map.
        adapter.run {
            fragment = this@MMBookmarkFragment
            sessionId = this@MMBookmarkFragment.sessionId
            navContext = this@MMBookmarkFragment.getNavContext()
            messengerInst = this@MMBookmarkFragment.getMessengerInst()
            msgIdsBySession = this@MMBookmarkFragment.msgIdsBySession
            setOnRecyclerViewListener(object : BaseRecyclerViewAdapter.OnRecyclerViewListener {
                // A tap opens the more-options action for the tapped item.
                override fun onItemClick(view: View?, adapterPosition: Int) {
                    this@MMBookmarkFragment.handleMessageAction(
                        MessageItemAction.MessageItemClickMoreOptions, MessageItemData(
                            adapter.getItem(adapterPosition)
                        )
                    )
                }

                override fun onItemLongClick(view: View?, adapterPosition: Int): Boolean {
                    // Returning false leaves long presses unconsumed.
                    return false
                }
            })
        }

        // A session with no starred entries shows the empty text at once and no spinner.
        emptyState.value = starItems.isEmpty()
        loadingState.value = starItems.isNotEmpty()

        refreshChunks(starItems, pendingItems)

        // Pin info is loaded at start only when pinning is enabled. Later pin callbacks update it
        // without this check.
        ZoomContext.getZoomMessenger()?.also { zoomMessenger ->
            if (zoomMessenger.isPinMessageEnabled) {
                updateTopPin()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the session with flag 1, the flag that
        // Notify_RemovedSessionForOutdatedMsgCheck checks. It is unregistered in onDestroyView.
        ZoomContext.getZoomMessenger()?.also { zoomMessenger ->
            zoomMessenger.addSessionForOutdatedMsgCheck(
                arguments?.getString("sessionID"),
                1
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Paired with removeListener in onDestroyView, so callbacks reach the fragment only while
        // its view exists.
        getMessengerInst().messengerUIListenerMgr.addListener(messengerUIListener2)
        // Pull-to-refresh is off, because reloads are driven by messenger callbacks.
        binding.cmlSwipeRefresh.isEnabled = false
        initListView()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (findHandler(ContextMenuHandlerBase::class.java) as? ContextMenuHandlerBase)
            ?.clearHandler()
        ZoomContext.getZoomMessenger()?.also { zoomMessenger ->
            zoomMessenger.removeSessionForOutdatedMsgCheck(
                arguments?.getString("sessionID"),
                1
            )
        }
        getMessengerInst().messengerUIListenerMgr.removeListener(messengerUIListener2)
        // Drops queued loaders, sync steps and debounced refreshes, so none of them touch the
        // destroyed binding.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Updates pin info
     */
    private fun updateTopPin() {
        withTopPinMessage {
            adapter.updatePinInfo(it)
        }
    }

    /**
     * Updates pin info if the callback belongs to this session
     */
    private fun onPinInfoChanged(items: IMProtos.PinMessageCallBackInfo?) {
        items ?: return
        // Callbacks for other sessions are ignored.
        if (!StringUtil.isSameSession(sessionId, items.sessionID)) {
            return
        }
        updateTopPin()
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row on resume, which also covers refreshes skipped while the fragment was
        // paused.
        adapter.refreshData()
        adapter.notifyDataSetChanged()
    }

    private fun refreshChunks(
        newStarItems: List<BookmarkItem>,
        newPendingItems: List<BookmarkItem>
    ) {
        // Posts one loader per CHUNK_SIZE block, in order. A total of 0 posts nothing, so the sync
        // step never runs for an empty list.
        var i = 0
        val total = newStarItems.size
        while (i < total) {
            handler.post(ChunkLoader(newStarItems, newPendingItems, i, CHUNK_SIZE))
            i += CHUNK_SIZE
        }
    }

    override fun isStarredItem(msg: MMMessageItem): Boolean {
        // The check relies on msgIdsBySession being current. The refreshStarred calls keep it
        // filled.
        return StarMessageHelper.isStarred(msg, msgIdsBySession)
    }

    override fun handleGroupAction(groupAction: GroupAction) {
        Logger2.debugFormat(getLogTag(), "onGroupAction: %s, isMeInBuddies: %s", groupAction.actionType, groupAction.isMeInBuddies)
        // Only action type 4 is handled, and only when the current user is among the buddies. The
        // refreshStarred result is discarded, and a debounced adapter refresh follows.
        if (groupAction.actionType == 4 && groupAction.isMeInBuddies) {
            StarMessageHelper.refreshStarred(
                sessionId,
                msgIdsBySession,
                MMBookmarkFragmentOnGroupActionClosure(this)
            )
            handler.removeCallbacks(refreshTask)
            handler.postDelayed(refreshTask, 500)
        }
    }
}
