package us.zoom.proguard

import us.zoom.zmsg.view.mm.MMMessageItem

/**
 * A message I sent, as the recent sent messages page lists it: where it is in the core, the message, and the text
 * to show in place of its body (null to show the body).
 */
class DraftSentMessage(
    val sessionId: String,
    val serverMsgId: String,
    val version: Long,
    val loadMoreMsgId: String?,
    val loadMoreVersion: Long,
    val message: MMMessageItem,
    val content: String?
) {
    fun info(): SentMessageInfo = SentMessageInfo(sessionId, serverMsgId, version, loadMoreMsgId, loadMoreVersion)
}
