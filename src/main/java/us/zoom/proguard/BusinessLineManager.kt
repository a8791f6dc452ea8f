package us.zoom.proguard

/**
 * Where the IPC ports of a process find their peers: the business-line messenger, the platform service (in a
 * business-line process) and the message sender of each business line (in the platform process).
 */
object BusinessLineManager {

    val messenger: BlMessengerImpl by lazy {
        BlMessengerImpl(BlUtils)
    }

    /** The platform service, once this business-line process is connected to it. */
    @Volatile
    var ptService: PtService? = null

    /** The sender to business line [businessLine], over the meeting binder it has made available; null if none. */
    fun getMessageSender(businessLine: Int): BlMessageSender? {
        val binder = messenger.getBinder(businessLine) as? MeetingBinder ?: return null
        return BlMessageSender { to, message, _, threadMode -> binder.sendNativeMessageToBL(to, threadMode, message) }
    }
}
