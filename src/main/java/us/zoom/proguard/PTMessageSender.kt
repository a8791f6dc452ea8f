package us.zoom.proguard

/**
 * Sends native messages, actions, queries and responses from business line `from` to the platform; `flag` is the
 * thread mode the call runs in; a query gives its default value when it gets no answer.
 */
interface PTMessageSender {

    fun sendNativeMessage(from: Int, message: ByteArray, flag: Int)

    fun doAction(from: Int, requestId: String, action: Int, param: ByteArray?, flag: Int): Boolean

    fun queryBooleanResult(from: Int, requestId: String, query: Int, defValue: Boolean, param: ByteArray?, flag: Int): Boolean

    fun queryLongResult(from: Int, requestId: String, query: Int, defValue: Long, param: ByteArray?, flag: Int): Long

    fun queryStringResult(from: Int, requestId: String, query: Int, fallback: String, param: ByteArray?, flag: Int): String

    fun queryResult(from: Int, requestId: String, query: Int, fallback: ByteArray, param: ByteArray?, flag: Int): ByteArray

    fun response(from: Int, requestId: String, response: ByteArray?, flag: Int)
}
