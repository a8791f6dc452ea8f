/*
 * Keeps a list of chat sessions in step with the messenger. onViewCreated registers a listener
 * with the messenger's UI listener manager, and onDestroyView removes it. Each received message or
 * session update calls refresh, which reads every session from the core by index, turns it into a
 * SessionRow through createRow, keeps the rows that pass rowFilter, and replaces the adapter's
 * rows all at once. A header set by addHeaderView goes in a ConcatAdapter ahead of the sessions,
 * so the list stays visible while it has a header. addHeaderView needs listView, so it can only
 * run after onCreateView.
 */
package us.zoom.zmsg.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.NavContext
import us.zoom.proguard.ServiceLocator
import us.zoom.proguard.ThreadsChatNavService
import us.zoom.proguard.ThreadsNavParam
import us.zoom.proguard.AvatarNameUtil
import us.zoom.proguard.TimeFormatUtils
import com.belrozo.videobox.view.AvatarView
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R
import us.zoom.zmsg.model.ThreadUnreadInfo
import us.zoom.zmsg.navigation2.Host
import us.zoom.zmsg.navigation2.SessionKey
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import us.zoom.zmsg.ptapp.jnibean.ZoomChatSession
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger
import us.zoom.zmsg.view.ZmSessionBriefInfoTitleView

/**
 * The list of my chat sessions, the most recently active first: each row shows the contact's or group's name, the
 * last message and the number of unread messages. The list follows the chat core's events.
 */
abstract class BaseChatsListFragment : ZMFragment() {

    /** A row of the list: a session as the list shows it. */
    class SessionRow(
        val sessionId: String,
        val isGroup: Boolean,
        val title: String,
        val lastMessage: CharSequence,
        val time: Long,
        val unreadCount: Int
    )

    /**
     * Supplies the messenger whose sessions fill the list and whose listener manager is used on
     * view creation and destruction.
     */
    abstract fun getMessengerInst(): MessengerInstance

    /**
     * Supplies the chat list view helper that finds each bound row's title and message text views.
     */
    abstract fun getNavContext(): NavContext

    /**
     * Set in onCreateView, and refresh returns early without a view, so the lateinit views are not
     * read before they are set.
     */
    private lateinit var listView: RecyclerView
    private lateinit var emptyView: TextView
    /**
     * Created with the fragment rather than the view, so it outlives a view being recreated, and
     * each refresh swaps in new rows.
     */
    private val adapter = SessionsAdapter()
    /**
     * Non-null once addHeaderView ran, and refresh then keeps listView visible even with no rows.
     */
    private var header: View? = null

    /** Which sessions the list shows (all while null). */
    protected var rowFilter: ((SessionRow) -> Boolean)? = null

    /**
     * Both callbacks rebuild the whole list rather than patching the one session named.
     */
    private val messengerUIListener = object : SimpleZoomMessengerUIListener() {
        override fun onIndicateMessageReceived(sessionId: String?, messageId: String?, reqId: String?): Boolean {
            refresh()
            return false
        }

        override fun onNotify_ChatSessionUpdate(sessionId: String?) {
            refresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.zm_mm_chats_list_fragment, container, false)
        listView = view.requireViewById(R.id.chatsListView)
        emptyView = view.requireViewById(R.id.txtChatsEmpty)
        listView.layoutManager = LinearLayoutManager(inflater.context)
        listView.adapter = adapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the removal in onDestroyView, so the listener lives exactly as long as the
        // view.
        getMessengerInst().messengerUIListenerMgr.addListener(messengerUIListener)
        refresh()
    }

    override fun onDestroyView() {
        getMessengerInst().messengerUIListenerMgr.removeListener(messengerUIListener)
        super.onDestroyView()
    }

    /** The rows now shown. */
    fun getSessionRows(): List<SessionRow> = adapter.rows

    /** Reloads the sessions from the chat core. */
    fun refresh() {
        // Callbacks or subclass calls can come with no view, and then the lateinit views may be
        // unset.
        if (view == null) {
            return
        }
        val rows = ArrayList<SessionRow>()
        val messenger = getMessengerInst().zoomMessenger
        if (messenger != null) {
            // A null session is skipped. createRow drops sessions with no id, no group name or no
            // buddy. A null rowFilter keeps every row.
            for (i in 0 until messenger.chatSessionCount) {
                val session = messenger.getChatSessionAt(i) ?: continue
                createRow(messenger, session)?.takeIf { rowFilter?.invoke(it) ?: true }?.let { rows.add(it) }
            }
        }
        adapter.rows = rows
        // Rows are replaced as a whole set, so the adapter is told the whole data set changed.
        adapter.notifyDataSetChanged()
        // With no rows and no header, the empty text shows and the list hides. With no rows but a
        // header, both show, so the header stays reachable.
        emptyView.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        listView.visibility = if (rows.isEmpty() && header == null) View.GONE else View.VISIBLE
    }

    /** Shows the view as the list's first row, above the sessions. */
    protected fun addHeaderView(view: View) {
        header = view
        // Wraps the header in a one-item adapter that always hands back the same view, ahead of
        // the sessions adapter. A second call replaces the earlier header.
        listView.adapter = ConcatAdapter(object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int = 1
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(view) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }, adapter)
    }

    private fun createRow(messenger: ZoomMessenger, session: ZoomChatSession): SessionRow? {
        val sessionId = session.sessionId ?: return null
        // For a group the title is its display name, and for a one-to-one chat it is the buddy's
        // display name. The row is dropped when the group or buddy is missing.
        val title = if (session.isGroup) {
            session.sessionGroup?.getGroupDisplayName(context) ?: return null
        } else {
            AvatarNameUtil.getDisplayName(session.sessionBuddy ?: return null, null)
        }
        val message = session.lastMessage
        // A session with no last message, or a message with no body, shows empty text.
        var text: CharSequence = message?.body ?: ""
        // In a group, messages from others get their sender's name in front, as "senderName:
        // body". My own messages and one-to-one chats stay as the bare body.
        if (message != null && session.isGroup && !messenger.isMyself(message.senderID)) {
            text = "${message.senderName}: $text"
        }
        // A time of 0 marks a missing last message, and the binder shows it as a blank time.
        return SessionRow(sessionId, session.isGroup, title, text, message?.serverSideTime ?: 0,
            session.unreadMessageCount)
    }

    /** The user tapped the row of a session: its chat opens. */
    protected open fun onSessionClick(row: SessionRow) {
        // Nothing opens if no ThreadsChatNavService is registered. The host is built from this
        // fragment.
        ServiceLocator.get(ThreadsChatNavService::class.java)
            ?.setParam(ThreadsNavParam(SessionKey(row.sessionId, Host.buildFragmentHost(this)), row.isGroup, null, 0, false))
            ?.navigate(context, null)
    }

    /** What of the thread's comments this list knows as read: it keeps no comments, so all of them are new. */
    fun createThreadUnreadInfo(threadId: String?, threadTime: Long): ThreadUnreadInfo =
        ThreadUnreadInfo().apply { readTime = threadTime }

    /**
     * Inner, so that binding can reach getNavContext and onSessionClick.
     */
    private inner class SessionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var rows: List<SessionRow> = emptyList()

        override fun getItemCount(): Int = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.zm_mm_chats_list_item, parent, false)
            // A bare holder with no cached views, so every bind looks its views up again.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            val view = holder.itemView
            val helper = getNavContext().chatListViewHelper
            view.findViewById<ZmSessionBriefInfoTitleView>(R.id.sessionListItemTitleView)
                ?.getTitleView(helper)?.setEllipsisText(row.title, 0)
            helper.findMessageTextView(view, R.id.subtxtMessage, R.id.inflatedtxtMessage)?.text = row.lastMessage
            // Example: a time of 0 or less gives blank, a time today gives the time of day, and
            // any other time gives a date.
            view.requireViewById<TextView>(R.id.txtTime).text = when {
                row.time <= 0 -> ""
                TimeFormatUtils.isToday(row.time) -> TimeFormatUtils.formatTodayTime(view.context, row.time)
                else -> TimeFormatUtils.formatDate(view.context, row.time)
            }
            view.requireViewById<TextView>(R.id.txtNoteBubble).apply {
                // The count text is set even at zero, but the bubble is only visible above zero.
                visibility = if (row.unreadCount > 0) View.VISIBLE else View.GONE
                text = row.unreadCount.toString()
            }
            view.requireViewById<AvatarView>(R.id.avatarView)
                .setAvatar(AvatarView.AvatarOptions(0, true).setName(row.title, row.sessionId))
            // The listener captures this bind's row, and rebinding the recycled view replaces it.
            view.setOnClickListener { onSessionClick(row) }
        }
    }
}
