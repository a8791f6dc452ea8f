/*
 * Receives PT service calls through PTServiceStubs.Stub and forwards each one to the injected
 * PTReceiver, running the forwarded call through runInThreadModeBlocked with the caller's
 * threadType. Before forwarding, a null requestId becomes an empty string and a null native
 * message becomes an empty array. Methods that return a value replace a null result from
 * runInThreadModeBlocked with false or with the caller's fallback.
 */
package us.zoom.component.blbase.blcore.messenger

import us.zoom.component.blbase.blcore.utils.runInThreadModeBlocked
import us.zoom.proguard.PTReceiver
import us.zoom.proguard.PTServiceStubs

class ZmPTServiceBinder(
    private val ptReceiver: PTReceiver,
) : PTServiceStubs.Stub() {
    companion object {
        private const val TAG = "ZmPTServiceBinder"
    }

    override fun sendNativeMessageToPT(
        from: Int,
        threadType: Int,
        message: ByteArray?,
    ) {
        // A null message reaches onNativeMessage as a zero-length array, so the receiver always
        // gets a non-null buffer.
        runInThreadModeBlocked(threadType) {
            ptReceiver.onNativeMessage(from, message ?: ByteArray(0))
        }
    }

    override fun responseToPT(
        from: Int,
        threadType: Int,
        requestId: String?,
        response: ByteArray?,
    ) {
        runInThreadModeBlocked(threadType) {
            // Only requestId is defaulted here; a null response is handed to onResponse unchanged.
            ptReceiver.onResponse(from, requestId ?: "", response)
        }
    }

    override fun doActionInPT(
        from: Int,
        threadType: Int,
        requestId: String?,
        action: Int,
        param: ByteArray?,
    ): Boolean {
        // A null result from runInThreadModeBlocked is reported to the caller as false.
        return runInThreadModeBlocked(threadType) {
            ptReceiver.doAction(from, requestId ?: "", action, param)
        } ?: false
    }

    override fun queryBooleanResultInPT(
        from: Int,
        threadType: Int,
        requestId: String?,
        query: Int,
        fallback: Boolean,
        param: ByteArray?,
    ): Boolean {
        // Here the caller supplies the fallback: for example, fallback true with a null result
        // returns true.
        return runInThreadModeBlocked(threadType) {
            ptReceiver.queryBoolean(from, requestId ?: "", query, param)
        } ?: fallback
    }

    override fun queryLongResultInPT(
        from: Int,
        threadType: Int,
        requestId: String?,
        query: Int,
        fallback: Long,
        param: ByteArray?,
    ): Long {
        return runInThreadModeBlocked(threadType) {
            ptReceiver.queryLong(from, requestId ?: "", query, param)
        } ?: fallback
    }

    override fun queryStringResultInPT(from: Int, threadType: Int, requestId: String?, query: Int, fallback: String, param: ByteArray?): String {
        return runInThreadModeBlocked(threadType) {
            ptReceiver.queryString(from, requestId ?: "", query, param)
        } ?: fallback
    }

    override fun queryResultInPT(
        from: Int,
        threadType: Int,
        requestId: String?,
        query: Int,
        fallback: ByteArray,
        param: ByteArray?,
    ): ByteArray {
        return runInThreadModeBlocked(threadType) {
            ptReceiver.queryResult(from, requestId ?: "", query, param)
        } ?: fallback
    }
}
