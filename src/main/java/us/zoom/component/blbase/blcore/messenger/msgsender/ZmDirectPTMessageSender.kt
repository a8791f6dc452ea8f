/*
 * Mirrors the BL sender for the PT direction: each PTMessageSender call is passed to the one
 * PTReceiver held from construction, wrapped in runInThreadModeBlocked with the caller's flag. The
 * source id, request id, code and param go through unchanged, and the flag stays with the wrapper.
 * A null from the wrapper becomes false for doAction and the supplied default or fallback for each
 * query, so callers of those methods never get null.
 */
package us.zoom.component.blbase.blcore.messenger.msgsender

import us.zoom.component.blbase.blcore.utils.runInThreadModeBlocked
import us.zoom.proguard.PTMessageSender
import us.zoom.proguard.PTReceiver

/**
 * ptReceiver is the only state, set once and used by every method.
 */
internal class ZmDirectPTMessageSender(private val ptReceiver: PTReceiver): PTMessageSender {
    companion object {
        private const val TAG = "ZmDirectPTMessageSender"
    }

    /**
     * Any value the wrapper produces here is discarded.
     */
    override fun sendNativeMessage(from: Int, message: ByteArray, flag: Int) {
        runInThreadModeBlocked(flag) {
            ptReceiver.sendNativeMessage(from, message)
        }
    }

    /**
     * A null from the wrapper is reported as a failed action, false.
     */
    override fun doAction(from: Int, requestId: String, action: Int, param: ByteArray?, flag: Int): Boolean {
        return runInThreadModeBlocked(flag) {
            ptReceiver.doAction(from, requestId, action, param)
        } ?: false
    }

    /**
     * defValue stays local; for example defValue false with a null wrapper result returns false.
     */
    override fun queryBooleanResult(from: Int, requestId: String, query: Int, defValue: Boolean, param: ByteArray?, flag: Int): Boolean {
        return runInThreadModeBlocked(flag) {
            ptReceiver.queryBooleanResult(from, requestId, query, param)
        } ?: defValue
    }

    override fun queryLongResult(from: Int, requestId: String, query: Int, defValue: Long, param: ByteArray?, flag: Int): Long {
        return runInThreadModeBlocked(flag) {
            ptReceiver.queryLongResult(from, requestId, query, param)
        } ?: defValue
    }

    /**
     * fallback is not passed to the receiver; it is returned only when the wrapper yields null.
     */
    override fun queryStringResult(from: Int, requestId: String, query: Int, fallback: String, param: ByteArray?, flag: Int): String {
        return runInThreadModeBlocked(flag) {
            ptReceiver.queryStringResult(from, requestId, query, param)
        } ?: fallback
    }

    /**
     * The fallback array itself is returned on null, not a new array.
     */
    override fun queryResult(from: Int, requestId: String, query: Int, fallback: ByteArray, param: ByteArray?, flag: Int): ByteArray {
        return runInThreadModeBlocked(flag) {
            ptReceiver.queryResult(from, requestId, query, param)
        } ?: fallback
    }

    /**
     * A null response payload is passed through to the receiver unchanged.
     */
    override fun response(from: Int, requestId: String, response: ByteArray?, flag: Int) {
        runInThreadModeBlocked(flag) {
            ptReceiver.response(from, requestId, response)
        }
    }
}
