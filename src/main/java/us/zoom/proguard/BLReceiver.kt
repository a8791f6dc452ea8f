package us.zoom.proguard

/**
 * The receiving end of a business line, for calls from the platform when both run in the same process: native
 * messages, actions, queries and responses addressed to business line `to`.
 */
interface BLReceiver {

    fun sendNativeMessage(to: Int, message: ByteArray)

    fun doAction(to: Int, requestId: String, action: Int, param: ByteArray?): Boolean

    fun queryBooleanResult(to: Int, requestId: String, query: Int, param: ByteArray?): Boolean

    fun queryLongResult(to: Int, requestId: String, query: Int, param: ByteArray?): Long

    fun queryStringResult(to: Int, requestId: String, query: Int, param: ByteArray?): String?

    fun queryResult(to: Int, requestId: String, query: Int, param: ByteArray?): ByteArray?

    fun response(to: Int, requestId: String, response: ByteArray?)
}
