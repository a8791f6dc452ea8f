package us.zoom.zmsg.model

/**
 * The message that a pinned-message notice is about.
 */
class PinMsgAction(val threadId: String?, val msgId: String?, val thrSvrTime: Long, val svrTime: Long)
