/*
 * Forwards each BLMessageSender call to the one BLReceiver given at construction, running every
 * forwarded call through runInThreadModeBlocked with the caller's flag. The target id, request id,
 * action or query code and param reach the receiver unchanged, while the flag is used only by the
 * wrapper. When the wrapper yields null, the value-returning calls substitute a result: false for
 * doAction, and the caller's default or fallback for the queries, so each returns a non-null
 * value.
 */
package us.zoom.component.blbase.blcore.messenger.msgsender

import us.zoom.component.blbase.blcore.utils.runInThreadModeBlocked
import us.zoom.proguard.BLMessageSender
import us.zoom.proguard.BLReceiver

/**
 * The receiver is the only state; it is fixed at construction and shared by all calls.
 */
internal class ZmDirectBLMessageSender(private val blReceiver: BLReceiver): BLMessageSender {
    companion object {
        private const val TAG = "ZmDirectBLMessageSender"
    }

    /**
     * Nothing is returned, so any result from the wrapper is dropped.
     */
    override fun sendNativeMessage(to: Int, message: ByteArray, flag: Int) {
        runInThreadModeBlocked(flag) {
            blReceiver.sendNativeMessage(to, message)
        }
    }

    /**
     * If the wrapper yields null, the action reports false.
     */
    override fun doAction(to: Int, requestId: String, action: Int, param: ByteArray?, flag: Int): Boolean {
        return runInThreadModeBlocked(flag) {
            blReceiver.doAction(to, requestId, action, param)
        } ?: false
    }

    /**
     * defValue never reaches the receiver; it is used only when the wrapper yields null, so
     * defValue true turns a null result into true.
     */
    override fun queryBooleanResult(to: Int, requestId: String, query: Int, defValue: Boolean, param: ByteArray?, flag: Int): Boolean {
        return runInThreadModeBlocked(flag) {
            blReceiver.queryBooleanResult(to, requestId, query, param)
        } ?: defValue
    }

    override fun queryLongResult(to: Int, requestId: String, query: Int, defValue: Long, param: ByteArray?, flag: Int): Long {
        return runInThreadModeBlocked(flag) {
            blReceiver.queryLongResult(to, requestId, query, param)
        } ?: defValue
    }

    override fun queryStringResult(to: Int, requestId: String, query: Int, fallback: String, param: ByteArray?, flag: Int): String {
        return runInThreadModeBlocked(flag) {
            blReceiver.queryStringResult(to, requestId, query, param)
        } ?: fallback
    }

    /**
     * On a null result the caller's own fallback array is returned.
     */
    override fun queryResult(to: Int, requestId: String, query: Int, fallback: ByteArray, param: ByteArray?, flag: Int): ByteArray {
        return runInThreadModeBlocked(flag) {
            blReceiver.queryResult(to, requestId, query, param)
        } ?: fallback
    }

    /**
     * A null response payload is forwarded to the receiver as is.
     */
    override fun response(to: Int, requestId: String, response: ByteArray?, flag: Int) {
        runInThreadModeBlocked(flag) {
            blReceiver.response(to, requestId, response)
        }
    }
}
