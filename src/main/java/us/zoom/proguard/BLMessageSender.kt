package us.zoom.proguard

/**
 * Sends native messages, actions, queries and responses from the platform to business line `to`; `flag` is the
 * thread mode the call runs in; a query gives its default value when it gets no answer.
 */
interface BLMessageSender {

    fun sendNativeMessage(to: Int, message: ByteArray, flag: Int)

    fun doAction(to: Int, requestId: String, action: Int, param: ByteArray?, flag: Int): Boolean

    fun queryBooleanResult(to: Int, requestId: String, query: Int, defValue: Boolean, param: ByteArray?, flag: Int): Boolean

    fun queryLongResult(to: Int, requestId: String, query: Int, defValue: Long, param: ByteArray?, flag: Int): Long

    fun queryStringResult(to: Int, requestId: String, query: Int, fallback: String, param: ByteArray?, flag: Int): String

    fun queryResult(to: Int, requestId: String, query: Int, fallback: ByteArray, param: ByteArray?, flag: Int): ByteArray

    fun response(to: Int, requestId: String, response: ByteArray?, flag: Int)
}
