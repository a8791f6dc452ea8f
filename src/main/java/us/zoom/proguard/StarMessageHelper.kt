package us.zoom.proguard

import android.content.Context
import us.zoom.zmsg.view.mm.MMMessageItem

/**
 * Reads the starred messages from the team chat core and loads them for a list.
 */
object StarMessageHelper {

    /**
     * Reads again the starred messages of the session (of every session when null) into msgIdsBySession, telling
     * the callback first; returns them, the oldest first.
     */
    fun refreshStarred(
        sessionId: String?,
        msgIdsBySession: HashMap<String, Set<Long>>,
        callback: () -> Any?
    ): List<BookmarkItem> {
        callback()
        msgIdsBySession.clear()
        val messenger = ZoomContext.getZoomMessenger() ?: return emptyList()
        val sessionIds = if (sessionId != null) listOf(sessionId) else
            (0 until messenger.chatSessionCount).mapNotNull { messenger.getChatSessionAt(it)?.sessionId }
        val items = ArrayList<BookmarkItem>()
        for (id in sessionIds) {
            val times = messenger.getAllStarredMessages(id).orEmpty().mapNotNull { it.toLongOrNull() }.toSet()
            if (times.isNotEmpty()) {
                msgIdsBySession[id] = times
                times.forEach { items.add(BookmarkItem(id, it)) }
            }
        }
        return items.sortedBy { it.msgId }
    }

    fun isStarred(msg: MMMessageItem, msgIdsBySession: Map<String, Set<Long>>): Boolean =
        msgIdsBySession[msg.sessionId]?.contains(msg.serverSideTime) == true

    /**
     * The items of the starred messages from start to end that the core has here; the others go to extraItems,
     * to be asked from the server.
     */
    fun loadChunk(
        items: List<BookmarkItem>,
        extraItems: List<BookmarkItem>,
        start: Int,
        end: Int,
        context: Context?,
        sessionId: String?,
        manager: MessageDataManager
    ): List<MMMessageItem> {
        val messenger = ZoomContext.getZoomMessenger() ?: return emptyList()
        val result = ArrayList<MMMessageItem>()
        for (item in items.subList(start.coerceAtMost(items.size), end.coerceAtMost(items.size))) {
            val message = messenger.getSessionById(item.sessionId)?.getMessageByServerTime(item.msgId, true)
            val messageItem = message?.messageID?.let { manager.loadItem(item.sessionId, it) }
            if (messageItem != null) {
                result.add(messageItem)
            } else if (extraItems is MutableList<BookmarkItem>) {
                extraItems.add(item)
            }
        }
        return result
    }
}
