package us.zoom.proguard

import us.zoom.zmsg.view.mm.MMMessageItem

/** The user wants to join the public channel that a message previews. */
class JoinChannelEvent(private val messageItem: MMMessageItem?, private val channel: String?) {
    fun getMessageItem(): MMMessageItem? = messageItem
    fun getChannel(): String? = channel
}

/** The user tapped a link in a message. */
class OpenLinkEvent(private val link: String?) {
    fun getLink(): String? = link
}

/** The user tapped a link sent by the buddy: it may need a warning first. */
class SuspiciousLinkEvent(val url: String, val jid: String?) {
    var handled: Boolean = false
}

/** The message changed in the core and its row is to be loaded again. */
class MessageSyncEvent(val sessionId: String?, val messageId: String?)

/** Something was done on the file of a message (1: downloaded, 2: deleted, 3: shared). */
class ZmFileActionEvent(private val sessionId: String?, private val messageId: String?, private val action: Int) {
    fun getSessionId(): String? = sessionId
    fun getMessageId(): String? = messageId
    fun getAction(): Int = action
}

/** Asks the screen on top to open the chat of the message at the message. */
class JumpToMessageEvent(private val messageItem: MMMessageItem) {
    fun getMessageItem(): MMMessageItem = messageItem
}

/** Asks the chat on screen to put the text into its compose box (a chat app composed it). */
class ComposeEvent(val text: CharSequence) {
    var handled: Boolean = false
}
