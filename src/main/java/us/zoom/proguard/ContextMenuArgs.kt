package us.zoom.proguard

/**
 * What a context menu is made for: the screen and the session of the message.
 */
class ContextMenuArgs(val context: MessageContext, val sessionId: String?)
