package us.zoom.proguard

import us.zoom.zimmsg.module.ZmMessengerHolder

/**
 * Where a message I sent is in the core: its session, its id and version (server time), and the place the page it
 * came in ends (where the next page starts).
 */
data class SentMessageInfo(
    val sessionId: String,
    val serverMsgId: String,
    val version: Long,
    val loadMoreMsgId: String?,
    val loadMoreVersion: Long
) {
    /** The latest message first. */
    val sortKey: Long get() = -version

    /** The thread the message replies to, as the core has it; null for a message of its own. */
    val threadId: String?
        get() = ZmMessengerHolder.getInstance().zoomMessenger?.getSessionById(sessionId)
            ?.getMessageById(serverMsgId)?.threadID
}
