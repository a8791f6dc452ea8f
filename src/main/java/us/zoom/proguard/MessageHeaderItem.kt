package us.zoom.proguard

import us.zoom.zmsg.view.mm.MMMessageItem

/** The row of a message I sent in the recent sent messages list. */
class MessageHeaderItem(val info: SentMessageInfo, val message: MMMessageItem, val content: String?) : ListItem(1) {
    fun message(): MMMessageItem = message

    override fun getKey(): String = info.sessionId + "/" + info.serverMsgId
}
