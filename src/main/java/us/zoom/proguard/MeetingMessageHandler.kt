package us.zoom.proguard

import us.zoom.component.blbase.blcore.ipc.meeting.Meeting2PTIPCPort

/**
 * The meeting business line's receiver of the platform's calls: the platform's native messages go to the meeting's
 * IPC port. The meeting answers no actions or queries of its own here.
 */
class MeetingMessageHandler : BLReceiver {
    companion object {
        private const val TAG = "MeetingMessageHandler"
    }

    override fun onNativeMessage(to: Int, bytes: ByteArray) {
        Meeting2PTIPCPort.getInstance().onMessageReceived(bytes)
    }

    override fun onResponse(to: Int, requestId: String, response: ByteArray?) {
        Logger2.i(TAG, "onResponse, requestId=$requestId")
    }

    override fun doAction(to: Int, requestId: String, action: Int, bytes: ByteArray?): Boolean = false

    override fun queryBooleanResult(to: Int, requestId: String, query: Int, bytes: ByteArray?): Boolean = false

    override fun queryLongResult(to: Int, requestId: String, query: Int, bytes: ByteArray?): Long = 0

    override fun queryStringResult(to: Int, requestId: String, query: Int, bytes: ByteArray?): String? = null

    override fun queryResult(to: Int, requestId: String, query: Int, bytes: ByteArray?): ByteArray? = null
}
