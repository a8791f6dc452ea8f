package us.zoom.proguard

/**
 * An event of a bot's card in a message: which element of which message, and the value it got.
 */
class TemplateData(val sessionId: String?, val messageId: String?, val elementId: String?, val value: String?)
