package us.zoom.proguard

/**
 * The receiving end of the platform (PT) process, for calls from a business line that runs in the same process:
 * native messages, actions, queries and responses sent from business line `from`.
 */
interface PTReceiver {

    fun sendNativeMessage(from: Int, message: ByteArray)

    fun doAction(from: Int, requestId: String, action: Int, param: ByteArray?): Boolean

    fun queryBooleanResult(from: Int, requestId: String, query: Int, param: ByteArray?): Boolean

    fun queryLongResult(from: Int, requestId: String, query: Int, param: ByteArray?): Long

    fun queryStringResult(from: Int, requestId: String, query: Int, param: ByteArray?): String?

    fun queryResult(from: Int, requestId: String, query: Int, param: ByteArray?): ByteArray?

    fun response(from: Int, requestId: String, response: ByteArray?)
}
