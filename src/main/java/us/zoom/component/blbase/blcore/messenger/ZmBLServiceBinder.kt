/*
 * Serves the cross-process binder calls for a business line by forwarding each one to a
 * BusinessLineReceiver through the blocking thread-mode runner. Each result comes from the block's
 * return value. When the runner yields null, a method with a result returns its caller-supplied
 * fallback. A null request id becomes an empty string before forwarding.
 */
package us.zoom.component.blbase.blcore.messenger

import us.zoom.component.blbase.blcore.utils.runInThreadModeBlocked
import us.zoom.proguard.BusinessLineReceiver
import us.zoom.proguard.MeetingBinder

class ZmBLServiceBinder(private val blReceiver: BusinessLineReceiver) : MeetingBinder.Stub() {
    companion object {
        private const val TAG = "ZmBLServiceBinder"
    }

    override fun sendNativeMessageToBL(to: Int, threadMode: Int, bytes: ByteArray?) {
        runInThreadModeBlocked(threadMode) {
            // Null message bytes become an empty array here, but response and action bytes below
            // are forwarded as null.
            blReceiver.onNativeMessage(to, bytes ?: ByteArray(0))
        }
    }

    override fun responseToBL(to: Int, threadMode: Int, requestId: String?, response: ByteArray?) {
        runInThreadModeBlocked(threadMode) {
            blReceiver.onResponse(to, requestId ?: "", response)
        }
    }

    override fun doActionInBL(
        to: Int,
        threadMode: Int,
        requestId: String?,
        action: Int,
        bytes: ByteArray?
    ): Boolean {
        // doActionInBL has no caller fallback, so a null from the runner is reported as false.
        return runInThreadModeBlocked(threadMode) {
            blReceiver.doAction(to, requestId ?: "", action, bytes)
        } ?: false
    }

    override fun queryBooleanResultInBL(
        to: Int,
        threadMode: Int,
        requestId: String?,
        query: Int,
        fallback: Boolean,
        bytes: ByteArray?
    ): Boolean {
        // For example, if the runner yields null, a call with fallback = true returns true without
        // the receiver's answer.
        return runInThreadModeBlocked(threadMode) {
            blReceiver.queryBooleanResult(to, requestId ?: "", query, bytes)
        } ?: fallback
    }

    override fun queryLongResultInBL(
        to: Int,
        threadMode: Int,
        requestId: String?,
        query: Int,
        fallback: Long,
        bytes: ByteArray?
    ): Long {
        return runInThreadModeBlocked(threadMode) {
            blReceiver.queryLongResult(to, requestId ?: "", query, bytes)
        } ?: fallback
    }

    override fun queryStringResultInBL(
        to: Int,
        threadMode: Int,
        requestId: String?,
        query: Int,
        fallback: String,
        bytes: ByteArray?
    ): String {
        return runInThreadModeBlocked(threadMode) {
            blReceiver.queryStringResult(to, requestId ?: "", query, bytes)
        } ?: fallback
    }

    override fun queryResultInBL(
        to: Int,
        threadMode: Int,
        requestId: String?,
        query: Int,
        fallback: ByteArray,
        bytes: ByteArray?
    ): ByteArray {
        return runInThreadModeBlocked(threadMode) {
            blReceiver.queryResult(to, requestId ?: "", query, bytes)
        } ?: fallback
    }
}
