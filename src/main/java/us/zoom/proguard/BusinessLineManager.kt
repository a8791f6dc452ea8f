package us.zoom.proguard

import us.zoom.component.blbase.blcore.messenger.msgsender.ZmDirectBLMessageSender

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

    /**
     * The sender to business line [businessLine]: straight to its receiver when it runs in this process, otherwise
     * over the meeting binder it has made available; null if neither.
     */
    fun getMessageSender(businessLine: Int): BlMessageSender? {
        messenger.getReceiver(businessLine)?.let { receiver ->
            val direct = ZmDirectBLMessageSender(receiver)
            return BlMessageSender { to, message, _, threadMode -> direct.sendNativeMessage(to, message, threadMode) }
        }
        val binder = MeetingBinder.Stub.asInterface(messenger.getBinder(businessLine)) ?: return null
        return BlMessageSender { to, message, _, threadMode -> binder.sendNativeMessageToBL(to, threadMode, message) }
    }
}
