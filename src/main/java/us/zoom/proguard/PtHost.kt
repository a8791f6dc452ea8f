package us.zoom.proguard

import us.zoom.component.blbase.blcore.IZmBusinessLine
import us.zoom.component.blbase.blcore.ipc.platform.PT2MeetingIPCPort
import us.zoom.component.blbase.blcore.ipc.platform.PT2ZClipsIPCPort

/**
 * The platform (PT) as the business lines reach it: the native messages of the meeting and of zClips go to the
 * platform's IPC port for that business line. The platform answers no actions or queries of its own here.
 */
object PtHost : PTReceiver {
    private const val TAG = "PtHost"

    override fun onNativeMessage(from: Int, bytes: ByteArray) {
        when (from) {
            IZmBusinessLine.Meeting.ordinal -> PT2MeetingIPCPort.getInstance().onMessageReceived(bytes)
            IZmBusinessLine.Clips.ordinal -> PT2ZClipsIPCPort.getInstance().onMessageReceived(bytes)
            else -> Logger2.w(TAG, "onNativeMessage from ${IZmBusinessLine.nameOfOrdinal(from)}, no port")
        }
    }

    override fun onResponse(from: Int, requestId: String, response: ByteArray?) {
        Logger2.i(TAG, "onResponse from ${IZmBusinessLine.nameOfOrdinal(from)}, requestId=$requestId")
    }

    override fun doAction(from: Int, requestId: String, action: Int, param: ByteArray?): Boolean = false

    override fun queryBoolean(from: Int, requestId: String, query: Int, param: ByteArray?): Boolean = false

    override fun queryLong(from: Int, requestId: String, query: Int, param: ByteArray?): Long = 0

    override fun queryString(from: Int, requestId: String, query: Int, param: ByteArray?): String? = null

    override fun queryResult(from: Int, requestId: String, query: Int, param: ByteArray?): ByteArray? = null
}
