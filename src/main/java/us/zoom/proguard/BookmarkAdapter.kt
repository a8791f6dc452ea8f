/*
 * Keeps the rows of the starred messages sorted by server time, and marks the one whose server
 * time matches the session's top pinned message. setItems merges incoming items by message id.
 * refreshData reloads every row through loadItem and then drops rows that msgIdsBySession no
 * longer lists as starred. The MessageDataManager methods find, update and remove rows by session,
 * message id, server time or sender. Loading needs context, messengerInst and navContext all set;
 * until then loadItem returns null.
 */
package us.zoom.proguard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.uicommon.widget.recyclerview.BaseRecyclerViewAdapter
import us.zoom.videomeetings.R
import us.zoom.zmsg.fragment.comm.MMMessageListData
import us.zoom.zmsg.ptapp.jnibean.ZoomMessage
import us.zoom.zmsg.view.mm.MMMessageItem

/**
 * The rows of the starred messages, the oldest first; the session's top pinned message is marked.
 */
class BookmarkAdapter(context: Context?) :
    BaseRecyclerViewAdapter<MMMessageItem, RecyclerView.ViewHolder>(context), MessageDataManager {

    var fragment: Fragment? = null
    var sessionId: String? = null
    /**
     * loadItem returns null while this or messengerInst is null, so createItem, reloadItem and the
     * reload in refreshData change nothing before both are set.
     */
    var navContext: NavContext? = null
    var messengerInst: MessengerInstance? = null
    /**
     * refreshData checks each row against this map to decide whether it stays in the list.
     */
    var msgIdsBySession: Map<String, Set<Long>> = emptyMap()

    /** The rows waiting for a link preview, by the request id of the preview. */
    val linkPreviewReqIds = HashMap<String, MMMessageItem>()
    /**
     * Compared by server time in onBindViewHolder; replaced as a whole by updatePinInfo.
     */
    private var topPin: IMProtos.PinMessageInfo? = null

    /** Adds the items (with replace: shows only them); a message already shown is updated in its place. */
    fun setItems(items: List<MMMessageItem>, replace: Boolean) {
        if (replace) {
            data.clear()
        }
        for (item in items) {
            // Matches by message id only, not by session. For example, adding [a, b] to rows [a]
            // replaces a in its place and appends b.
            val index = data.indexOfFirst { it.messageId == item.messageId }
            if (index >= 0) data[index] = item else data.add(item)
        }
        // Sorting after the merge moves a replaced item to the place its server time calls for.
        // sortBy is stable, so rows with equal times keep their order.
        data.sortBy { it.serverSideTime }
        notifyDataSetChanged()
    }

    fun anyMatch(predicate: (MMMessageItem?) -> Boolean): Boolean = data.any(predicate)

    /** Reads the rows again from the core; the messages no longer starred leave the list. */
    fun refreshData() {
        // A row whose session or message id is null, or whose reload gives null, keeps its old
        // item.
        data.replaceAll { item -> item.sessionId?.let { s -> item.messageId?.let { loadItem(s, it) } } ?: item }
        data.removeAll { !StarMessageHelper.isStarred(it, msgIdsBySession) }
    }

    fun updatePinInfo(info: IMProtos.PinMessageInfo) {
        topPin = info
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.zm_mm_bookmark_item, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = data[position]
        holder.itemView.requireViewById<TextView>(R.id.txtSenderName).text = item.senderName
        MessageLinks.show(holder.itemView.requireViewById(R.id.txtMessage), item.message ?: item.body, item.fromJid)
        holder.itemView.requireViewById<View>(R.id.txtTopPin).visibility =
            if (topPin?.message?.svrTime == item.serverSideTime) View.VISIBLE else View.GONE
    }

    /**
     * Uses the adapter's own sessionId, not the message's. The result is null when either
     * sessionId or the message id is null.
     */
    override fun createItem(message: ZoomMessage): MMMessageItem? =
        sessionId?.let { loadItem(it, message.messageID ?: return null) }

    override fun loadItem(sessionId: String, messageId: String): MMMessageItem? {
        val ctx = context ?: return null
        return MMMessageListData.from(ctx, messengerInst ?: return null, navContext ?: return null, sessionId, messageId)
    }

    override fun reloadItem(sessionId: String?, messageId: String?, notify: Boolean) {
        // A null id or a failed load ends the call with no change. The reloaded item replaces a
        // listed row but is never added.
        updateItem(loadItem(sessionId ?: return, messageId ?: return) ?: return, false)
    }

    override fun findItem(sessionId: String, messageId: String): MMMessageItem? =
        data.firstOrNull { it.sessionId == sessionId && it.messageId == messageId }

    override fun findMessage(sessionId: String?, serverTime: Long): MMMessageItem? =
        data.firstOrNull { it.sessionId == sessionId && it.serverSideTime == serverTime }

    override fun updateItem(item: MMMessageItem, isNewMessage: Boolean) {
        val index = data.indexOfFirst { it.messageId == item.messageId }
        // An item that is not listed is ignored, and only the changed row is redrawn.
        if (index >= 0) {
            data[index] = item
            notifyItemChanged(index)
        }
    }

    override fun removeItem(sessionId: String, messageId: String) {
        // The list is redrawn only when something was actually removed.
        if (data.removeAll { it.sessionId == sessionId && it.messageId == messageId }) notifyDataSetChanged()
    }

    override fun removeSessions(sessionIds: List<String>) {
        if (data.removeAll { it.sessionId in sessionIds }) notifyDataSetChanged()
    }

    override fun removeByBuddies(buddyJids: List<String>) {
        // Matches rows by senderId against the given jids.
        if (data.removeAll { it.senderId in buddyJids }) notifyDataSetChanged()
    }
}
